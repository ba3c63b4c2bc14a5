/*
 * Runs the shared lifecycle of the detection-area editors, calling the subclass hooks in a fixed
 * order. onCreate reads the channel, device list, parameters and ability from the Intent. It calls
 * initDrawView before the presenter sets up devices, and calls loadDrawData only after layout.
 * Video is opened on a pool thread on resume and stopped on pause, and the volatile playing flag
 * guards each step. Saving runs saveDrawData off the UI thread and turns the string it returns
 * into a toast or an activity result.
 */
package com.milero.cftvpro.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.milero.cftvpro.R;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.mvp.presenter.InsightActivityPre;
import com.milero.cftvpro.mvp.view.InsightInterfase;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.videoWindowMannager.LiveVideoManager;
import com.milero.cftvpro.view.PandaGridViewPager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 智能侦测区域配置（区域入侵 / 绊线）的公共部分：播放所选通道的实时视频，读取 nativeSDK 传入的参数与能力集，
 * 保存时在工作线程下发到设备，成功后带结果码和参数 JSON 返回。
 */
public abstract class InsightActivity extends AppCompatActivity implements InsightInterfase, View.OnClickListener {

    protected PandaGridViewPager insight_video;
    protected TextView insight_hint;
    protected List<DeviceInfo> deviceInfoList;
    protected int channelId;
    //设备参数 JSON，整个界面只用这一个对象
    protected JSONObject objData;
    //能力集 JSON
    protected JSONObject ability;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private InsightActivityPre insightActivityPre;
    protected ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    //界面处于前台时为 true，用于在工作线程打开视频后判断是否需要关闭
    private volatile boolean playing;

    protected abstract int getLayoutId();

    protected abstract InsightActivityPre createPresenter();

    /** 参数在 Intent 中和返回结果中的名字 */
    protected abstract String getParamKey();

    /** 保存成功时返回给 nativeSDK 的结果码 */
    protected abstract int getResultCode();

    /** 找到绘制视图并按能力集设置上限 */
    protected abstract void initDrawView();

    /** 视图测量完成后，把已有的区域或绊线画出来 */
    protected abstract void loadDrawData();

    /** 在工作线程调用：下发参数，返回 JSON、""（失败）或 "-1"（启用侦测却没有有效区域） */
    protected abstract String saveDrawData(String deviceId);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //非平板限制竖屏
        if (!UIUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The presenter is made before initDrawView runs, because subclasses keep it in their own
        // field and CordonActivity uses it there.
        insightActivityPre = createPresenter();

        Intent intent = getIntent();
        // Defaults to channel 1 when no extra is given.
        channelId = intent.getIntExtra("channelId", 1);
        // The deviceInfo extra is a JSON array of DeviceInfo; saving uses only the first entry's
        // ID.
        deviceInfoList = CommUtils.getInstant().getGson().fromJson(intent.getStringExtra("deviceInfo"), new TypeToken<List<DeviceInfo>>() {
        }.getType());
        objData = parse(intent.getStringExtra(getParamKey()));
        ability = parse(intent.getStringExtra("Ability"));

        insight_video = (PandaGridViewPager) findViewById(R.id.insight_video);
        insight_hint = (TextView) findViewById(R.id.insight_hint);
        findViewById(R.id.insight_back).setOnClickListener(this);
        findViewById(R.id.insight_save).setOnClickListener(this);
        // Runs after both JSON extras are parsed, so subclasses can read their limits from
        // ability.
        initDrawView();
        insightActivityPre.initDeviceData(mAdapter, deviceInfoList, insight_video, this);
        // 区域坐标按视图宽高换算，须等布局完成
        insight_video.post(new Runnable() {
            @Override
            public void run() {
                loadDrawData();
            }
        });
    }

    /**
     * A missing extra, or text that is not a JSON object, gives an empty object, so later optInt
     * reads fall back to their defaults.
     */
    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before posting, so every queued step below can notice a pause that comes later.
        playing = true;
        // initPlayer 每个通道等待 1 秒，且要用到已布局的子窗口：布局后在工作线程打开视频
        insight_video.post(new Runnable() {
            @Override
            public void run() {
                // Each of the three checks drops the work if onPause ran in the meantime: before
                // queuing, before initPlayer, and after it returns.
                if (!playing) {
                    return;
                }
                createNormalPoolProxy.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!playing) {
                            return;
                        }
                        insightActivityPre.initPlayer(deviceInfoList, insight_video, InsightActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the screen paused while initPlayer was running, onPause
                                // stopped video before the player came up, so video is stopped
                                // again here on the UI thread.
                                if (!playing) {
                                    insightActivityPre.stopVideo(insight_video);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before stopVideo, so pending steps from onResume give up.
        playing = false;
        insightActivityPre.stopVideo(insight_video);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.insight_back:
                finish();
                break;
            case R.id.insight_save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        final String deviceId = deviceInfoList.get(0).getID();
        // saveDrawData talks to the device on a pool thread; onSaved goes back to the UI thread
        // for the toast and finish.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                final String result = saveDrawData(deviceId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSaved(result);
                    }
                });
            }
        });
    }

    private void onSaved(String result) {
        // "-1" shows the draw-first toast and "" shows setting failed. Any other string is
        // returned under the param key with the subclass result code, 13 or 14.
        if ("-1".equals(result)) {
            Toast.makeText(this, R.string.insight_draw_first, Toast.LENGTH_SHORT).show();
        } else if ("".equals(result)) {
            Toast.makeText(this, UIUtils.getString(R.string.TK_SettingFail), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra(getParamKey(), result);
            setResult(getResultCode(), intent);
            finish();
        }
    }

    @Override
    public void updateHint(String strHint) {
        insight_hint.setText(strHint);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isStartActivity = false;
        LiveVideoManager.getInstance().release();
        insightActivityPre.stopVideo(insight_video);
        // Devices are closed last, after the player manager is released and video is stopped.
        insightActivityPre.deviceManager.closeAllDevice();
    }
}

/*
 * Edits either a motion-detection grid or a list of privacy-mask rectangles for one device
 * channel, picked by the "isMoveAlarm" intent extra. onCreate binds the views, builds the bottom
 * region-list dialog and reads the intent, then hands views to RegionConfActivityPre, which fills
 * adapters and performs add, delete and save. The activity routes clicks and view callbacks to
 * that presenter and holds the selection state shared between them: selectePosition,
 * selecteColourPosition and isShowColourList. Live video starts in onResume and stops in onPause
 * and onDestroy. Add and delete results come back through changePrivacyMaskingResult, while in
 * motion mode finishActivity returns the grid region with result code 10.
 */
package com.milero.cftvpro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.RegionConfActivityManager;
import com.milero.cftvpro.adapter.PrivacyMaskingCorlorAdapter;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.Region.ChnData;
import com.milero.cftvpro.bean.VideoGridViewBean;
import com.milero.cftvpro.mvp.presenter.RegionConfActivityPre;
import com.milero.cftvpro.mvp.view.RegionConfInterfase;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.videoWindowMannager.LiveVideoManager;
import com.milero.cftvpro.view.PandaGridViewPager;
import com.milero.cftvpro.view.RetCorlorView;
import com.milero.cftvpro.view.VideoGridView;

import java.util.HashMap;
import java.util.List;

/**
 * Besides clicks, the activity receives touches on the drawn rectangle from RetCorlorView
 * (getPrivacyMaskingRegion, onClickPrivacyMaskingRegion) and list selections from
 * PrivacyMaskingCorlorAdapter (onSelectePrivacyMaskingRegion).
 */
public class RegionConfActivity extends AppCompatActivity implements RegionConfInterfase,
        RetCorlorView.PrivacyMaskingRegionListener, PrivacyMaskingCorlorAdapter.SelectPrivacyMaskingRegionListener, View.OnClickListener {

    //区域配置
    private ImageView region_cinf_back;
    private TextView region_cinf_clear, region_conf_title, region_privacy_masking_select_bt;
    private EditText region_privacy_masking_select_name_et;
    private RelativeLayout region_privacy_masking_select_layout, region_privacy_masking_select_corlor_layout, region_privacy_masking_select_enable_layout;
    private PandaGridViewPager region_cinf_view;
    private VideoGridView region_cinf_vgv;
    private List<DeviceInfo> deviceInfoList;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private TextView region_privacy_masking_select_name;
    private TextView region_privacy_masking_select_enable;
    private TextView region_privacy_masking_select_corlor;

    /**
     * Labels are set from string resources at runtime. The top-right button reads Clear in motion
     * mode and Add in privacy mode, matching the two branches of its click case. It reads
     * isMoveAlarm, so it must run after initData.
     */
    private void setLanguage() {
        if (isMoveAlarm) {
            region_conf_title.setText(UIUtils.getString(R.string.TK_AlarmMove));
            region_cinf_clear.setText(UIUtils.getString(R.string.TK_Clear));
        } else {
            region_conf_title.setText(UIUtils.getString(R.string.TK_PrivacyMasking));
            region_cinf_clear.setText(UIUtils.getString(R.string.TK_Add));
        }
        region_privacy_masking_select_name.setText(UIUtils.getString(R.string.TK_Name));
        region_privacy_masking_select_corlor.setText(UIUtils.getString(R.string.TK_Colour));
        region_privacy_masking_select_enable.setText(UIUtils.getString(R.string.TK_Enable));
        region_privacy_masking_select_bt.setText(UIUtils.getString(R.string.TK_Region));
        region_delete.setText(UIUtils.getString(R.string.TK_DeleteRegion));

        region_privacy_masking_text_step.setText(UIUtils.getString(R.string.TK_AddStep) + ":");
        region_privacy_masking_text_layout_one.setText(UIUtils.getString(R.string.TK_PrivacyMaskingStepOne));
        region_privacy_masking_text_layout_two.setText(UIUtils.getString(R.string.TK_PrivacyMaskingStepTwo));
    }

    //区域绑定Arrayadapter
    private ArrayAdapter<VideoGridViewBean> viewBeanArrayAdapter = null;

    //主要生产listview数据
    private RegionConfActivityPre regionConfActivityPre;

    //屏蔽区域配置相关
    private int channelId;
    private boolean isMoveAlarm;

    private Dialog dialog;
    private Switch region_privacy_masking_select_enable_switch;
    private RecyclerView privacy_masking_corlor_list;
    private LinearLayout region_corlor_list;
    private RetCorlorView region_privacy_masking_corlor;
    /**
     * Filled by the presenter's initColourList from the swatch row, then read by selectColour and
     * regionSave to translate between swatches and colours.
     */
    private HashMap<Integer, String> colourList = new HashMap<>();
    private TextView region_privacy_masking_select_num;
    /**
     * Result of the last presenter save. It is kept in a field so the Runnable posted in
     * regionSave can read it, and -1 shows the ModifyFail toast.
     */
    private int nRet;
    //标题
    private TextView privacy_masking_title;
    private LinearLayout region_privacy_masking_setting_layout;
    /**
     * Passed to siShowColourList so the presenter knows whether the swatch row is open. Selecting
     * a region resets it to false.
     */
    private boolean isShowColourList = false;
    /**
     * Index in the adapter list of the region being edited, used by delete and save. It starts at
     * 0, and the -1 path of onSelectePrivacyMaskingRegion does not overwrite it.
     */
    private int selectePosition = 0;
    /**
     * -1 means no colour chosen. The swatch clicks set 0 to 8 in the order black, red, orange,
     * yellow, green, qing, blue, purple, white, and selectColour can also set it when a region is
     * picked.
     */
    private int selecteColourPosition = -1;
    private boolean isShowKeyboard = false;
    private Button region_delete;
    /**
     * Pool used by changeShowColourListSelecteState to run regionSave away from the calling
     * thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    // 添加步骤
    private LinearLayout region_privacy_masking_text_step_layout;
    private TextView region_privacy_masking_text_step;
    private TextView region_privacy_masking_text_layout_one;
    private TextView region_privacy_masking_text_layout_two;

    private int type = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * message 0 runs regionSave on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 ) {
                //保存
                regionSave();
            }
        }
    };

    /**
     * Posted with a delay by the name field's TextWatcher. It only sends message 0, so the save
     * itself happens in handleMessage.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //非平板限制竖屏
        if (!UIUtils.isTablet(this)) {
            // Orientation is locked before super.onCreate, so phones never lay the screen out in
            // landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_conf);
        //添加管理器
        RegionConfActivityManager.getInstance().addRegionConfActivity(this);
        regionConfActivityPre = new RegionConfActivityPre(this, this);
        // The order matters. initView fills the view fields, and initPrivacyMaskingDialog creates
        // privacy_masking_corlor_list, which initData passes to the presenter. setLanguage runs
        // last because it needs isMoveAlarm.
        initView();
        initPrivacyMaskingDialog();
        initData();
        initViewListener();
        setLanguage();
    }

    private void initViewListener() {
        region_cinf_back.setOnClickListener(this);
        region_cinf_clear.setOnClickListener(this);
        region_privacy_masking_select_layout.setOnClickListener(this);
        region_delete.setOnClickListener(this);
        //设置 颜色选择监听
        int childCount = region_corlor_list.getChildCount();
        for (int i = 0; i < childCount; i++) {
            region_corlor_list.getChildAt(i).setOnClickListener(this);
        }
        region_privacy_masking_select_enable_switch.setOnClickListener(this);
        region_privacy_masking_select_name_et.setOnClickListener(this);
        region_privacy_masking_select_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounces saving of the name. Each change cancels the pending save and schedules
                // a new one 800 ms later, so typing "abc" quickly gives one save 800 ms after the
                // "c". EditText.setText fires this watcher too, so the setText calls in
                // onSelectePrivacyMaskingRegion also schedule a save.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 800);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        String deviceInfo = intent.getStringExtra("deviceInfo");
        Gson gson = CommUtils.getInstant().getGson();
        // Missing extras default to motion mode and channel 1.
        isMoveAlarm = intent.getBooleanExtra("isMoveAlarm", true);
        channelId = intent.getIntExtra("channelId", 1);
        // The device list arrives as JSON. The privacy branch reads its first entry, and onResume
        // hands it to the player.
        deviceInfoList = gson.fromJson(deviceInfo, new TypeToken<List<DeviceInfo>>() {
        }.getType());
        regionConfActivityPre.initDeviceData(mAdapter, deviceInfoList, region_cinf_view, this);
        if (isMoveAlarm) {
            //移动侦测
            region_cinf_vgv.setVisibility(View.VISIBLE);
            region_privacy_masking_setting_layout.setVisibility(View.GONE);
            region_privacy_masking_corlor.setVisibility(View.GONE);
            region_privacy_masking_text_step_layout.setVisibility(View.GONE);
            String areadata = intent.getStringExtra("areadata");
            // Missing sizes give a grid of 22 columns by 18 rows. The areadata string is passed
            // with these counts to the presenter, which fills the grid.
            int widthnum = intent.getIntExtra("widthnum", 22);
            int highnum = intent.getIntExtra("highnum", 18);

            region_cinf_vgv.setColCount((int) widthnum);
            region_cinf_vgv.setRowCount((int) highnum);
            regionConfActivityPre.initMoveAlarmRegionConfData(region_cinf_vgv, viewBeanArrayAdapter, areadata, (int) widthnum, (int) highnum, this);
        } else {
            //屏蔽区域配置
            region_cinf_vgv.setVisibility(View.GONE);
            region_privacy_masking_corlor.setVisibility(View.VISIBLE);
            region_privacy_masking_setting_layout.setVisibility(View.VISIBLE);
            String privacyMasking = intent.getStringExtra("privacyMasking");

            //经济型设备不显示颜色和启用设置
            DeviceInfo deviceInfo1 = deviceInfoList.get(0);
            if (deviceInfo1.getDeviceStyle().equals("Economic")) {
                region_privacy_masking_select_corlor_layout.setVisibility(View.GONE);
                region_privacy_masking_select_enable_layout.setVisibility(View.GONE);
            }

            // initPrivacyMaskingData fills the region list from the privacyMasking JSON,
            // initColourList then fills colourList, and initSwitch is given index 0, the same
            // default as selectePosition.
            regionConfActivityPre.initPrivacyMaskingData(privacy_masking_corlor_list, region_privacy_masking_select_num, region_privacy_masking_select_name_et, region_privacy_masking_setting_layout, this, privacyMasking);
            regionConfActivityPre.initColourList(region_corlor_list, privacy_masking_corlor_list,
                    colourList);
            regionConfActivityPre.initSwitch(region_privacy_masking_select_enable_switch, privacy_masking_corlor_list, 0);
        }
    }

    private void initView() {
        region_conf_title = (TextView) findViewById(R.id.region_conf_title);
        //区域配置
        region_privacy_masking_select_name = (TextView) findViewById(R.id.region_privacy_masking_select_name);
        region_privacy_masking_select_corlor = (TextView) findViewById(R.id.region_privacy_masking_select_corlor);
        region_privacy_masking_select_enable = (TextView) findViewById(R.id.region_privacy_masking_select_enable);
        region_cinf_clear = (TextView) findViewById(R.id.region_cinf_clear_or_add);
        region_cinf_back = (ImageView) findViewById(R.id.region_cinf_back);
        region_cinf_view = (PandaGridViewPager) findViewById(R.id.region_cinf_view);
        region_cinf_vgv = (VideoGridView) findViewById(R.id.region_cinf_vgv);
        region_privacy_masking_setting_layout = (LinearLayout) findViewById(R.id.region_privacy_masking_setting_layout);
        region_privacy_masking_select_bt = (TextView) findViewById(R.id.region_privacy_masking_select_bt);
        region_privacy_masking_select_name_et = (EditText) findViewById(R.id.region_privacy_masking_select_name_et);
        region_privacy_masking_select_name_et.setOnClickListener(this);
        region_privacy_masking_corlor = (RetCorlorView) findViewById(R.id.region_privacy_masking_corlor);
        region_privacy_masking_corlor.setPrivacyMaskingRegionListener(this);
        region_corlor_list = (LinearLayout) findViewById(R.id.region_corlor_list);
        region_privacy_masking_select_enable_switch = (Switch) findViewById(R.id.region_privacy_masking_select_enable_switch);
        region_delete = (Button) findViewById(R.id.region_delete);
        region_privacy_masking_select_num = (TextView) findViewById(R.id.region_privacy_masking_select_num);
        region_privacy_masking_select_layout = (RelativeLayout) findViewById(R.id.region_privacy_masking_select_layout);
        region_privacy_masking_text_step_layout = (LinearLayout) findViewById(R.id.region_privacy_masking_text_step_layout);
        region_privacy_masking_text_step = (TextView) findViewById(R.id.region_privacy_masking_text_step);
        region_privacy_masking_text_layout_one = (TextView) findViewById(R.id.region_privacy_masking_text_layout_one);
        region_privacy_masking_text_layout_two = (TextView) findViewById(R.id.region_privacy_masking_text_layout_two);

        region_privacy_masking_select_corlor_layout = (RelativeLayout) findViewById(R.id.region_privacy_masking_select_corlor_layout);
        region_privacy_masking_select_enable_layout = (RelativeLayout) findViewById(R.id.region_privacy_masking_select_enable_layout);
    }

    private void initPrivacyMaskingDialog() {
        // The inflated layout belongs to the dialog, not the activity. Its RecyclerView,
        // privacy_masking_corlor_list, is the list every presenter call and callback uses for
        // region data, even while the dialog is hidden.
        View view = getLayoutInflater().inflate(R.layout.privacy_masking_corlor, null);
        dialog = new Dialog(this, R.style.fishDialogStyle);
        privacy_masking_corlor_list = (RecyclerView) view.findViewById(R.id.privacy_masking_corlor_list);
        privacy_masking_title = (TextView) view.findViewById(R.id.privacy_masking_title);
        privacy_masking_title.setText(UIUtils.getString(R.string.TK_Region));
        dialog.setContentView(view);
        verticalScreenPrivacyMasking();
        dialog.setCancelable(true);
    }

    /**
     * Anchors the dialog at the bottom with a width equal to the display's shorter side. A
     * 1920x1080 display gives 1080 in either orientation. The height is fixed at 350dp on tablets
     * and 250dp on phones. It runs once, at creation.
     */
    private void verticalScreenPrivacyMasking() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();

        layoutParams.width = width > height ? height : width;
        if (UIUtils.isTablet(this)) {
            layoutParams.height = UIUtils.dip2px(350);
        } else {
            layoutParams.height = UIUtils.dip2px(250);
        }
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player restarts on every resume and is stopped in onPause. setInbackGround(false)
        // marks the app as being in the foreground.
        regionConfActivityPre.initPlayer(deviceInfoList, region_cinf_view, this);
        CommUtils.getInstant().setInbackGround(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        regionConfActivityPre.stopVideo(region_cinf_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isStartActivity = false;
        // Live video is released and stopped before the native devices are closed.
        LiveVideoManager.getInstance().release();
        regionConfActivityPre.stopVideo(region_cinf_view);
        closeAllDevice();
        finishActivity();
        // Pending debounced saves are removed before mHandler is nulled, because mRunnable calls
        // mHandler.
        mHandler.removeCallbacks(mRunnable);
        mHandler = null;
        deviceInfoList.clear();
        RegionConfActivityManager.getInstance().clearRegionConfActivity();
    }

    /**
     * 移动侦测时返回区域数据，然后关闭界面
     */
    private void finishActivity() {
        // Only motion mode returns data, as "areadata" with result code 10. Privacy changes go
        // through the presenter as they are made.
        if (isMoveAlarm) {
            String region = region_cinf_vgv.getRegion();
            Intent intent = new Intent();
            intent.putExtra("areadata", region);
            setResult(10, intent);
        }
        finish();
    }

    @Override
    public float[] getPrivacyMaskingRegion(float x, float y, int height, int width) {
        // The presenter works out the values from the touch point and the view size, and
        // RetCorlorView uses the returned array.
        return regionConfActivityPre.getPrivacyMaskingRegion(privacy_masking_corlor_list, x, y, height, width);
    }

    @Override
    public void onClickPrivacyMaskingRegion(int position) {
        // Shown 1-based, so position 2 displays "3".
        region_privacy_masking_select_num.setText(position + 1 + "");
        regionConfActivityPre.onClickPrivacyMaskingRegion(this, privacy_masking_corlor_list, position);
    }

    @Override
    public void onSelectePrivacyMaskingRegion(ChnData data, int selectePosition) {
        // No region: the switch goes off, number and name are emptied, the rectangle is zeroed,
        // every swatch is hidden and the settings panel is hidden.
        if (data == null || selectePosition == -1) {
            region_privacy_masking_select_enable_switch.setChecked(false);
            region_privacy_masking_select_num.setText("");
            region_privacy_masking_select_name_et.setText("");
            region_privacy_masking_corlor.setPrivacyMaskingRegion(0, 0, 0, 0);
            int childCount = region_corlor_list.getChildCount();
            for (int i = 0; i < childCount; i++) {
                region_corlor_list.getChildAt(i).setVisibility(View.GONE);
            }
            region_privacy_masking_setting_layout.setVisibility(View.GONE);
        } else {
            // A region was picked from the dialog, so the dialog closes and its index becomes the
            // target of later save and delete.
            dialog.dismiss();
            isShowKeyboard = false;
            //记录选择的项
            this.selectePosition = selectePosition;
            regionConfActivityPre.initSwitch(region_privacy_masking_select_enable_switch, privacy_masking_corlor_list, selectePosition);

            //取消颜色选择界面
            isShowColourList = false;
            //判断选择的哪个颜色
            String colourHex = String.format("#%02x%02x%02x", data.getRed(), data.getGreen(), data.getBlue());
            selecteColourPosition = regionConfActivityPre.selectColour(region_corlor_list, colourList, colourHex);
            region_privacy_masking_select_name_et.setText(data.getName());
            // The mask is drawn from the region's top-left corner, width and height.
            region_privacy_masking_corlor.setPrivacyMaskingRegion(data.getTopx(), data.getTopy(), data.getWidth(), data.getHeight());

            region_privacy_masking_select_num.setText(selectePosition + 1 + "");

            region_privacy_masking_setting_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each colour case stores its index and passes the current isShowColourList to the
        // presenter, which opens or collapses the swatch row.
        switch (v.getId()) {
            case R.id.region_privacy_masking_select_name_et:
                isShowKeyboard = true;
                break;
            case R.id.region_black:
                selecteColourPosition = 0;
                regionConfActivityPre.siShowColourList(region_corlor_list, 0, isShowColourList);
                break;
            case R.id.region_red:
                selecteColourPosition = 1;
                regionConfActivityPre.siShowColourList(region_corlor_list, 1, isShowColourList);
                break;
            case R.id.region_orange:
                selecteColourPosition = 2;
                regionConfActivityPre.siShowColourList(region_corlor_list, 2, isShowColourList);
                break;
            case R.id.region_yellow:
                selecteColourPosition = 3;
                regionConfActivityPre.siShowColourList(region_corlor_list, 3, isShowColourList);
                break;
            case R.id.region_green:
                selecteColourPosition = 4;
                regionConfActivityPre.siShowColourList(region_corlor_list, 4, isShowColourList);
                break;
            case R.id.region_qing:
                selecteColourPosition = 5;
                regionConfActivityPre.siShowColourList(region_corlor_list, 5, isShowColourList);
                break;
            case R.id.region_blue:
                selecteColourPosition = 6;
                regionConfActivityPre.siShowColourList(region_corlor_list, 6, isShowColourList);
                break;
            case R.id.region_purple:
                selecteColourPosition = 7;
                regionConfActivityPre.siShowColourList(region_corlor_list, 7, isShowColourList);
                break;
            case R.id.region_white:
                selecteColourPosition = 8;
                regionConfActivityPre.siShowColourList(region_corlor_list, 8, isShowColourList);
                break;
            case R.id.region_cinf_back:
                finishActivity();
                break;
            // One button serves both modes. Motion mode clears the grid, and privacy mode adds the
            // drawn rectangle.
            case R.id.region_cinf_clear_or_add:
                //获取屏蔽区域
                if (isMoveAlarm) {
                    region_cinf_vgv.clearRegion();
                } else {
                    float[] rectF = region_privacy_masking_corlor.getRectF();
                    // A null or all-zero rectangle means nothing has been drawn, so the user is
                    // asked to draw one first.
                    if (rectF == null || (rectF[0] == 0 && rectF[1] == 0 && rectF[2] == 0 && rectF[3] == 0)) {
                        Toast.makeText(RegionConfActivity.this, UIUtils.getString(R.string.TK_PleaseSetVideoParameters), Toast.LENGTH_SHORT).show();
                    } else {
                        //添加
                        int chairManCtrl = regionConfActivityPre.regionAdd(this, privacy_masking_corlor_list, rectF, channelId);
                        // -1 is an immediate failure. Otherwise the outcome comes back later
                        // through changePrivacyMaskingResult with type 2.
                        if (chairManCtrl == -1) {
                            Toast.makeText(RegionConfActivity.this, UIUtils.getString(R.string.TK_AddFail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.region_delete:
                //删除
                int chairManCtrl = regionConfActivityPre.regionDelete(this, privacy_masking_corlor_list, selectePosition, channelId);
                if (chairManCtrl == -1) {
                    Toast.makeText(RegionConfActivity.this, UIUtils.getString(R.string.TK_DeleteFail), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.region_privacy_masking_select_layout:
                dialog.show();
                break;
            case R.id.region_privacy_masking_select_enable_switch:
                //保存
                regionSave();
                break;
            default:
                break;
        }
    }

    /**
     * 保存选择区域的设置
     */
    private void regionSave() {
        // Collects the name, enable state, colour index and region index and hands them to the
        // presenter. It can run on the handler thread, the UI thread or the pool thread, so the
        // failure toast is posted with runOnUiThread.
        isShowKeyboard = false;
        String name = region_privacy_masking_select_name_et.getText().toString();
        boolean isChecked = region_privacy_masking_select_enable_switch.isChecked();
        nRet = regionConfActivityPre.regionSave(this, privacy_masking_corlor_list, region_corlor_list, colourList, selectePosition, name, isChecked, selecteColourPosition, channelId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nRet == -1) {
                    Toast.makeText(RegionConfActivity.this, UIUtils.getString(R.string.TK_ModifyFail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 掩码区域颜色选择是否显示的状态切换
     */
    @Override
    public void changeShowColourListSelecteState() {
        // If the swatch row is showing, a call marks it hidden and saves on the pool thread. If it
        // is hidden, a call only marks it shown. So every second call saves.
        if (isShowColourList) {
            isShowColourList = false;
            createNormalPoolProxy.execute(new Runnable() {
                @Override
                public void run() {
                    regionSave();
                }
            });
        } else {
            isShowColourList = true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back sets the motion-mode result before super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 掩码区域操作相应之后自动刷新界面的回调方法
     *
     * @param code                  返回结果
     * @param privacyAreaActionType 操作类型  1:删除  2:添加
     */
    public void changePrivacyMaskingResult(int code, int privacyAreaActionType) {
        // The body runs on the UI thread. Every branch reads the adapter's list, and nothing
        // happens when that list is empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PrivacyMaskingCorlorAdapter selfAdapter = (PrivacyMaskingCorlorAdapter) privacy_masking_corlor_list.getAdapter();
                List<ChnData> chnDataList = selfAdapter.getChnDataList();
                if (chnDataList.size() > 0) {
                    if (code != 0) {
                        // Failed delete: the list is left as it is and only a toast is shown.
                        if (privacyAreaActionType == 1) {
                            Toast.makeText(RegionConfActivity.this, UIUtils.getString(R.string.TK_DeleteFail), Toast.LENGTH_SHORT).show();
                        } else if (privacyAreaActionType == 2) {
                            // Failed add: the last entry is dropped, the same position a
                            // successful add is selected from below.
                            chnDataList.remove(chnDataList.size() - 1);
                            selfAdapter.notifyDataSetChanged();
                            Toast.makeText(RegionConfActivity.this, UIUtils.getString(R.string.TK_AddFail), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (code == 0 && privacyAreaActionType == 1) {
                            //删除
                            chnDataList.remove(selectePosition);
                            selfAdapter.notifyDataSetChanged();
                            if (chnDataList.size() > 0) {
                                onSelectePrivacyMaskingRegion(chnDataList.get(0), 0);
                            } else {
                                onSelectePrivacyMaskingRegion(null, -1);
                            }
                        } else if (code == 0 && privacyAreaActionType == 2) {
                            //添加
                            onSelectePrivacyMaskingRegion(chnDataList.get(chnDataList.size() - 1), chnDataList.size() - 1);
                        }
                    }
                }
            }
        });
    }

    //关闭所有设备
    public native void closeAllDevice();
}

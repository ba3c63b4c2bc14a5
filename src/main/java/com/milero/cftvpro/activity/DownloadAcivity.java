/*
 * Lists video download tasks in a RecyclerView and lets the user clear them all or start one
 * again. The task list comes as JSON from the native getDownloadInfoList. It is read on a pool
 * thread, then parsed with Gson on the UI thread into objList, which feeds the DownloadAdapter. A
 * DownloadActivityPre presenter handles the delete dialog and progress updates. The public methods
 * downloadProgress, notifyDataChange and getInfoList act on the first activity registered in
 * DownloadActivityManager rather than on this instance. When no activity is registered,
 * downloadProgress copies a finished file itself.
 */
package com.milero.cftvpro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.DownloadActivityManager;
import com.milero.cftvpro.adapter.DownloadAdapter;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DownloadInfoList;
import com.milero.cftvpro.bean.DownloadVideoInfo;
import com.milero.cftvpro.mvp.presenter.DownloadActivityPre;
import com.milero.cftvpro.mvp.view.DownloadActivityInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.FileUtils;
import com.milero.cftvpro.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadAcivity extends AppCompatActivity implements DownloadActivityInterface, View.OnClickListener, DownloadAdapter.DownloadAgainListener {
    @BindView(R.id.download_activity_back)
    ImageView download_activity_back;//返回
    @BindView(R.id.download_activity_clear)
    ImageView download_activity_clear;//清空任务
    @BindView(R.id.download_activity_title)
    TextView download_activity_title;//标题
    @BindView(R.id.download_activity_rv)
    RecyclerView download_activity_rv;
    @BindView(R.id.download_activity_no_task)
    TextView download_activity_no_task;
    /**
     * Worker pool from ThreadPoolProxyFactory, made in the constructor so it exists before
     * onCreate; it runs the native list read and the native clear.
     */
    private ThreadPoolProxy createNormalPoolProxy;
    /**
     * Parsed task list. It stays null until the UI-thread step of initData runs, and also when the
     * JSON yields nothing, so every reader checks it first.
     */
    private DownloadInfoList objList;

    public DownloadActivityPre downloadActivityPre;
    private DownloadAdapter downloadAdapter;

    public DownloadAcivity() {
        createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate; phones are locked to portrait while
        // tablets may rotate.
        if (!UIUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        DownloadActivityManager.getInstance().addActivity(this);
        // Binding must come after setContentView, because the views are looked up in the content,
        // and before initView, which writes to the bound fields.
        ButterKnife.bind(this);
        downloadActivityPre = new DownloadActivityPre(this, this);
        initView();
        initViewListener();
        initData();
    }

    private void initData() {
        // The native read runs off the UI thread. Parsing and all view work are posted back with
        // runOnUiThread, because views may only be touched on the main thread.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String list = getDownloadInfoList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = CommUtils.getInstant().getGson();
                        objList = gson.fromJson(list, DownloadInfoList.class);
                        // A null result or a null task list hides the RecyclerView instead of
                        // building an adapter, so downloadAdapter may stay null.
                        if (objList != null && objList.getDownloadList() != null) {
                            LinearLayoutManager manager = new LinearLayoutManager(DownloadAcivity.this);
                            manager.setOrientation(RecyclerView.VERTICAL);
                            downloadAdapter = new DownloadAdapter(DownloadAcivity.this, objList.getDownloadList());
                            downloadAdapter.setDownloadAgainListener(DownloadAcivity.this);
                            download_activity_rv.setVisibility(View.VISIBLE);
                            download_activity_rv.setLayoutManager(manager);
                            download_activity_rv.setAdapter(downloadAdapter);
                        } else {
                            download_activity_rv.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    private void initViewListener() {
        download_activity_back.setOnClickListener(this);
        download_activity_clear.setOnClickListener(this);
    }

    private void initView() {
        download_activity_title.setText(UIUtils.getString(R.string.TK_VideoDownload));
        download_activity_no_task.setText(UIUtils.getString(R.string.TK_NoDownloadTask));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_activity_back:
                finish();
                break;
            case R.id.download_activity_clear:
                // The dialog only opens once a task list has been loaded.
                if (downloadActivityPre != null) {
                    if (objList != null && objList.getDownloadList() != null) {
                        downloadActivityPre.showDeleteDialog(this, objList.getDownloadList());
                    }
                }
                break;
            // The last two cases handle the confirm dialog's cancel and OK buttons; OK clears the
            // tasks before the dialog is hidden.
            case R.id.download_clear_sure_cancel:
                if (downloadActivityPre != null) {
                    downloadActivityPre.hideDeleteDialog();
                }
                break;
            case R.id.download_clear_sure_ok:
                clearLoaclDownloadInfo();
                if (downloadActivityPre != null) {
                    downloadActivityPre.hideDeleteDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadActivityManager.getInstance().release();
    }

    public void downloadProgress(String downloadInfo) {
        // Progress goes to the presenter of the first registered download activity, which need not
        // be this one.
        ArrayList<DownloadAcivity> activityList = DownloadActivityManager.getInstance().getActivityList();
        if (activityList.size() > 0) {
            DownloadAcivity downloadAcivity = activityList.get(0);
            downloadAcivity.downloadActivityPre.updatePersent(downloadInfo);
        } else if (activityList.size() == 0) {
            try {
                Gson gson = CommUtils.getInstant().getGson();
                DownloadVideoInfo downloadVideoInfo = gson.fromJson(downloadInfo, DownloadVideoInfo.class);
                if (downloadVideoInfo != null) {
                    if (downloadVideoInfo.getDownloadState() == 2) {
                        FileUtils.copySinglePrivateToDownload(MyApplication.getContext(), downloadVideoInfo.getVideoPath(), downloadVideoInfo.getName(),
                                Environment.DIRECTORY_DOWNLOADS, UIUtils.getString(R.string.app_name), true);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void notifyDataChange() {
        // Refreshes the adapter of the first registered activity, skipping it while initData has
        // not built one.
        ArrayList<DownloadAcivity> activityList = DownloadActivityManager.getInstance().getActivityList();
        if (activityList.size() > 0) {
            if (activityList.get(0).downloadAdapter != null) {
                activityList.get(0).downloadAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the first registered activity's task list, or null when no activity is registered,
     * its list was never loaded, or the list inside is null.
     */
    public List<DownloadVideoInfo> getInfoList() {
        ArrayList<DownloadAcivity> activityList = DownloadActivityManager.getInstance().getActivityList();
        if (activityList.size() > 0) {
            if (activityList.get(0).objList != null) {
                if (activityList.get(0).objList.getDownloadList() != null) {
                    return activityList.get(0).objList.getDownloadList();
                }
            }
        }
        return null;
    }

    @Override
    public void downloadAgain(String json) {
        // The JSON handed back by the adapter goes unchanged to the native downloadVideo; the
        // toast then shows whatever the native side did with it.
        downloadVideo(json);
        Toast.makeText(this,UIUtils.getString(R.string.TK_DownloadTaskHasAdded),Toast.LENGTH_SHORT).show();
    }

    public void clearLoaclDownloadInfo() {
        // The native clearJSONList runs on the pool thread while the in-memory list is emptied at
        // once on the UI thread, so the screen goes blank without waiting for the stored list to
        // be cleared.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                clearJSONList();
            }
        });
        if (objList != null && objList.getDownloadList() != null) {
            objList.getDownloadList().clear();
        }
        if (downloadAdapter != null) {
            downloadAdapter.notifyDataSetChanged();
        }
        download_activity_rv.setVisibility(View.GONE);
    }

    /**
     * Native methods have no Java body; getDownloadInfoList returns the JSON that initData parses
     * into DownloadInfoList.
     */
    private native String getDownloadInfoList();

    private native void clearJSONList();

    private native void downloadVideo(String json);

}

/*
 * Keeps the download screen in step with progress reports and handles its delete-confirmation
 * dialog. updatePersent takes a JSON progress record and patches the matching entry in the list
 * held by the first registered DownloadAcivity. It then refreshes the view on the UI thread and,
 * once an entry reaches state 2, copies its file to the public Downloads directory on a pool
 * thread. showDeleteDialog builds its dialog once and reuses it, and hideDeleteDialog dismisses
 * that same instance.
 */
package com.milero.cftvpro.mvp.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.DownloadActivityManager;
import com.milero.cftvpro.activity.DownloadAcivity;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DownloadVideoInfo;
import com.milero.cftvpro.mvp.view.DownloadActivityInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.FileUtils;
import com.milero.cftvpro.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivityPre {

    private DownloadActivityInterface mDownloadActivityInterface;
    /**
     * Shared worker pool from the factory; the file copy after a finished download runs here, off
     * both the caller's thread and the UI thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Built on the first showDeleteDialog call and kept, so its layout, click listeners and width
     * come from the activity passed that first time.
     */
    private Dialog dialog;

    public DownloadActivityPre(Context mContext,DownloadActivityInterface mDownloadActivityInterface) {
        this.mDownloadActivityInterface = mDownloadActivityInterface;
    }

    /**
     * Only the id, percent and state of the parsed record are used. The list entry itself is
     * edited, so the activity's adapter sees the change without a new list.
     */
    public void updatePersent(String updataPersent) {

        ArrayList<DownloadAcivity> activityList = DownloadActivityManager.getInstance().getActivityList();
        // With no DownloadAcivity registered the report is dropped; with several, only the one at
        // index 0 is updated.
        if (activityList.size() > 0) {

            Gson gson = CommUtils.getInstant().getGson();
            DownloadVideoInfo downloadVideoInfo1 = gson.fromJson(updataPersent, DownloadVideoInfo.class);

            if (downloadVideoInfo1 != null) {

                List<DownloadVideoInfo> infoList = activityList.get(0).getInfoList();

                if (infoList != null) {
                    for (int i = 0; i < infoList.size(); i++) {
                        DownloadVideoInfo downloadVideoInfo = infoList.get(i);

                        // Entries are matched by calling equals on the list entry's id, so that id
                        // must be non-null; a report whose id matches nothing changes nothing.
                        if (downloadVideoInfo.getDownloadId().equals(downloadVideoInfo1.getDownloadId())) {
                            downloadVideoInfo.setDownloadPercen(downloadVideoInfo1.getDownloadPercen());
                            downloadVideoInfo.setDownloadState(downloadVideoInfo1.getDownloadState());
                            // The caller may be on any thread, so the view refresh is posted to
                            // the activity's UI thread.
                            activityList.get(0).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDownloadActivityInterface.notifyDataChange();
                                }
                            });

                            createNormalPoolProxy.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Only state 2 leads to the copy out of private storage into
                                    // the Downloads directory; every other state only refreshes
                                    // the list.
                                    if(downloadVideoInfo.getDownloadState() == 2){
                                        FileUtils.copySinglePrivateToDownload(MyApplication.getContext(), downloadVideoInfo.getVideoPath(),
                                                downloadVideoInfo.getName(), Environment.DIRECTORY_DOWNLOADS, UIUtils.getString(R.string.app_name), true);
                                    }
                                }
                            });

                            // Ids are treated as unique: the loop stops at the first match, so a
                            // later entry with the same id is never updated.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * If any entry is still downloading, the user must confirm through the dialog; otherwise the
     * activity clears its local download info at once. An empty list does nothing.
     */
    public void showDeleteDialog(final DownloadAcivity context, List<DownloadVideoInfo> infoList) {
        try {
            if (dialog == null) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.download_clear_sure_dialog, null);
                TextView tiTextView = inflate.findViewById(R.id.download_clear_sure_title);
                TextView cacle = inflate.findViewById(R.id.download_clear_sure_cancel);
                TextView ok = inflate.findViewById(R.id.download_clear_sure_ok);

                tiTextView.setText(UIUtils.getString(R.string.TK_IsDeleteVideo));
                cacle.setText(UIUtils.getString(R.string.TK_Cancel));
                ok.setText(UIUtils.getString(R.string.TK_OK));
                // Both buttons send clicks to the activity passed in, which must implement
                // View.OnClickListener; this class handles neither click itself.
                cacle.setOnClickListener(context);
                ok.setOnClickListener(context);

                dialog = new Dialog(context, R.style.DialogStyle);
                dialog.setContentView(inflate);
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                WindowManager wm = context.getWindowManager();
                Display display = wm.getDefaultDisplay();
                // The multiply runs before the integer divide: a 1080-pixel-wide display gives
                // 1080*3/5 = 648 on a tablet and 1080*3/4 = 810 on a phone.
                if (UIUtils.isTablet(context)) {
                    lp.width = (int) (display.getWidth() * 3 / 5); //设置宽度
                } else {
                    lp.width = (int) (display.getWidth() * 3 / 4); //设置宽度
                }
                dialogWindow.setAttributes(lp);
                dialog.setCancelable(true);
            }

            if (infoList.size() > 0) {
                boolean isDownLoading = false;
                for (int i = 0; i < infoList.size(); i++) {
                    DownloadVideoInfo downloadVideoInfo = infoList.get(i);

                    // State 1 marks a running download; null entries are skipped, and one running
                    // entry ends the scan.
                    if (downloadVideoInfo != null && downloadVideoInfo.getDownloadState() == 1) {
                        isDownLoading = true;
                        break;
                    }
                }

                if (isDownLoading) {
                    dialog.show();
                } else {
                    // Any exception while building or showing the dialog is caught and ignored
                    // below, leaving the screen unchanged.
                    context.clearLoaclDownloadInfo();
                }
            }
        } catch (Exception e) {

        }
    }

    public void hideDeleteDialog() {
        // Does nothing if showDeleteDialog has never built the dialog.
        if(dialog != null){
            dialog.dismiss();
        }
    }
}

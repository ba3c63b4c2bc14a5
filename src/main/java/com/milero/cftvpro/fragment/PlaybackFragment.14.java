package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    /**
     * Index of the selected playback window within mGridViewPager; 0 selects the first child.
     */
    private int mSelecteWindowID = 0;
    private Dialog downVideoDialog;
    private ImageView download_stream_hd_iv;
    private ImageView download_stream_fluency_iv;
    private LinearLayout download_stream_type_layout;
    private TextView download_stream_type;
    private TextView download_start_time_value;
    private TextView download_end_time_value;
    /**
     * This formatter writes both time values in the dialog; SimpleDateFormat is not thread-safe,
     * so it should only be used from the UI thread.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Calendar mNormalCalendar;


    private void initDownVideoDialog() {
        // The dialog and its views are built once and reused; the fields set below stay null until
        // this first call, so any code touching them must run after it.
        if (downVideoDialog == null) {
            downVideoDialog = new Dialog(getActivity(), R.style.style_dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.download_video_layout, null);
            downVideoDialog.setContentView(view);
            ImageView download_colse = (ImageView) view.findViewById(R.id.download_colse);
            TextView download_title = (TextView) view.findViewById(R.id.download_title);
            TextView download_stream_title = (TextView) view.findViewById(R.id.download_stream_title);
            TextView download_start_time_title = (TextView) view.findViewById(R.id.download_start_time_title);
            TextView download_end_time_title = (TextView) view.findViewById(R.id.download_end_time_title);
            Button download_statrtBt = (Button) view.findViewById(R.id.download_statrt_bt);
            TextView download_stream_HD_tv = (TextView) view.findViewById(R.id.download_stream_HD_tv);
            TextView download_stream_Fluency_tv = (TextView) view.findViewById(R.id.download_stream_Fluency_tv);
            TextView download_check = (TextView) view.findViewById(R.id.download_check);
            RelativeLayout download_stream_layout = (RelativeLayout) view.findViewById(R.id.download_stream_layout);
            RelativeLayout download_start_time_layout = (RelativeLayout) view.findViewById(R.id.download_start_time_layout);
            RelativeLayout download_end_time_layout = (RelativeLayout) view.findViewById(R.id.download_end_time_layout);
            download_stream_fluency_iv = (ImageView) view.findViewById(R.id.download_stream_Fluency_iv);
            download_stream_hd_iv = (ImageView) view.findViewById(R.id.download_stream_HD_iv);
            download_stream_type_layout = (LinearLayout) view.findViewById(R.id.download_stream_type_layout);
            download_stream_type = (TextView) view.findViewById(R.id.download_stream_type);
            download_start_time_value = (TextView) view.findViewById(R.id.download_start_time_value);
            download_end_time_value = (TextView) view.findViewById(R.id.download_end_time_value);
            download_title.setText(UIUtils.getString(R.string.TK_VideoDownload));
            download_stream_title.setText(UIUtils.getString(R.string.TK_Stream));
            download_stream_type.setText(UIUtils.getString(R.string.TK_Fluency));
            download_start_time_title.setText(UIUtils.getString(R.string.TK_StartTime));
            download_end_time_title.setText(UIUtils.getString(R.string.TK_EndTime));
            download_statrtBt.setText(UIUtils.getString(R.string.TK_StarDownload));
            download_check.setText(UIUtils.getString(R.string.TK_CheckDownloadProgress));
            download_stream_HD_tv.setText(UIUtils.getString(R.string.TK_HighDefinition));
            download_stream_Fluency_tv.setText(UIUtils.getString(R.string.TK_Fluency));
            // All dialog controls report to this fragment's onClick, which tells them apart by
            // view id.
            download_check.setOnClickListener(this);
            download_colse.setOnClickListener(this);
            download_statrtBt.setOnClickListener(this);
            download_stream_layout.setOnClickListener(this);
            download_start_time_layout.setOnClickListener(this);
            download_end_time_layout.setOnClickListener(this);
            download_stream_fluency_iv.setOnClickListener(this);
            download_stream_hd_iv.setOnClickListener(this);

            /**
             *获取Window对象
             */
            Window dialogWindow = downVideoDialog.getWindow();
            /**
             * 获取对话框当前的参数值
             */
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Anchors the dialog to the bottom edge of the screen.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager wm = getActivity().getWindowManager();
            Display display = wm.getDefaultDisplay();
            // The width is the shorter side of the display, so the dialog keeps the same width in
            // portrait and landscape; on a 1080x1920 display it is 1080 in either orientation.
            layoutParams.width = (display.getWidth() > display.getHeight()) ? display.getHeight() : display.getWidth();

            if (UIUtils.isTablet(getContext())) {
                // The conditional binds before the subtraction, so only the portrait branch loses
                // 100 pixels: a 1200x1920 tablet in portrait gets 1100, while in landscape
                // (1920x1200) it gets the full 1200.
                layoutParams.height = (display.getWidth() > display.getHeight()) ? display.getHeight() : display.getWidth() - 100;
            } else {
                // On phones the height matches the width, the shorter display side, giving a
                // square dialog.
                layoutParams.height = (display.getWidth() > display.getHeight()) ? display.getHeight() : display.getWidth();
            }
            dialogWindow.setAttributes(layoutParams);
            // Back-press cannot dismiss the dialog, so the close view is the only way out.
            downVideoDialog.setCancelable(false);
        }
        // The range always ends at the time held by mNormalCalendar, so that calendar must be set
        // before this runs; the values are refreshed on every call, not only when the dialog is
        // first built.
        long end = mNormalCalendar.getTime().getTime();
        // The default range is the 30 minutes before the end time: 1000 * 60 * 30 = 1,800,000 ms,
        // so an end of 10:30:00 gives a start of 10:00:00.
        long start = end - 1000 * 60 * 30;
        Date startDate = new Date(start);
        download_start_time_value.setText(simpleDateFormat.format(startDate));
        download_end_time_value.setText(simpleDateFormat.format(mNormalCalendar.getTime()));

    }


    @Override
    public void onStartSeekTime() {


    }

    /**
     * 改变码流视图状态
     */
    private void changeStreamType(boolean isfull) {
        // The selected window is looked up by child index; an index with no child returns null,
        // which is handled below.
        VideoPlaybackWindow playbackChannel = ((VideoPlaybackWindow)
                mGridViewPager.getChildAt(mSelecteWindowID));
        if (playbackChannel == null) return;
        int videoStatus = playbackChannel.getVideoStatus();
        // only update the icons while the window is playing
        if (videoStatus != 13) {
            return;
        }

        // Only qualities 1 and 2 change the icons; any other value leaves both images unchanged.
        int videoQuality = playbackChannel.getVideoQuality();
        // In the selected state both toolbars share the same icon, while the unselected state uses
        // a separate icon for the full-screen toolbar.
        if (isfull) {
            if (videoQuality == 2) {
                playback_stream.setImageResource(R.mipmap.toolbar_stream2_selected);
                playback_full_stream.setImageResource(R.mipmap.toolbar_stream2_selected);

            } else if (videoQuality == 1) {
                playback_stream.setImageResource(R.mipmap.toolbar_stream1_selected);
                playback_full_stream.setImageResource(R.mipmap.toolbar_stream1_selected);
            }

        } else {
            if (videoQuality == 2) {
                playback_stream.setImageResource(R.mipmap.toolbar_stream2);
                playback_full_stream.setImageResource(R.mipmap.full_toolbar_stream2);
            } else if (videoQuality == 1) {
                playback_stream.setImageResource(R.mipmap.toolbar_stream1);
                playback_full_stream.setImageResource(R.mipmap.full_toolbar_stream1);
            }
        }

    }

}

package com.milero.cftvpro.fragment;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.manager.MediaPlayerManager;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import java.util.Calendar;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    @BindView(R.id.playback_record)
    ImageView playback_record;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;
    @BindView(R.id.playback_qualityFluency)
    TextView playback_qualityFluency;
    @BindView(R.id.playback_qualityHD)
    TextView playback_qualityHD;
    @BindView(R.id.playback_qualityMobile)
    TextView playback_qualityMobile;

    //这个是整屏
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    @BindView(R.id.live_full_record)
    ImageView playback_full_record;
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;
    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    @BindView(R.id.live_full_qualityMobile)
    TextView playback_full_qualityMobile;

    //鱼眼模式
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;

    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;
    @BindView(R.id.playback_play)
    ImageView playback_play;
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;

    private PlaybackFragmentPre mPlaybackFragmentPre;
    /**
     * This is the index of the selected child in mGridViewPager, starting at 0. Every per-window
     * action targets this child.
     */
    private int mSelecteWindowID = 0;
    private boolean ShowScreenLayout = false;
    private boolean isClickStream = false;  //码流单击
    private boolean isAudioOpen = false;
    private boolean isRecord = false;

    /***-------------------------整屏代码---------------------------------***/
    private boolean isClickFullScreen = false;
    /**
     * The full-screen toggle and the orientation listener both read and write these flags.
     * mClickLand and mClickPort gate whether a sensor reading may override a tapped orientation.
     */
    public boolean mIsLand = false;//当前false为竖屏状态、true为横屏状态
    private boolean mClickLand = true;
    private boolean mClickPort = true;

    //鱼眼模式代码
    private boolean isOpenFish = false;
    /**
     * When false, record, quality and capture calls to the presenter are skipped while the UI
     * still updates.
     */
    private boolean isOK = true;

    private boolean isShowSynchronizeLayout = false;
    private boolean isShowSpeedUi = false;
    private boolean isShowPanorama = false;

    private Toast toast;

    private Calendar mNormalCalendar;
    private OrientationEventListener mOrientationListener;

    /**
     * These values are passed to setVideoQuality and compared with getVideoQuality in
     * showStreamType.
     */
    private static int QUALITY_HD = 1;//高清
    private static int QUALITY_FLUENCY = 2;//流畅
    private static int QUALITY_MOBILE = 3;//移动

    private Handler handler;
    private MediaPlayerManager mediaPlayerManager;


    //第二个
    public void screenModel() {

        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow == null) return;
        int status = mWindow.getVideoStatus();
        // Fish-eye and panorama are only torn down when the window status is 13. In any other
        // status the flags are left as they are, and only the layout panel toggles.
        if (status == 13) {
            if (isOpenFish) {
                isOpenFish = false;
                mWindow.openFishEye(false);
                mGridViewPager.isOpenFish = isOpenFish;
            }
            if (isShowPanorama) {
                closePanorama();
                mWindow.setPanoramicMode(0, false);
            }
        }
        if (ShowScreenLayout) {
            hideScreenModel();
            setTextViewColor(0, false);
        } else {
            showScreenModel();
            setTextViewColor(0, true);
        }
    }

    public boolean getIsShowScreenLayout() {
        return ShowScreenLayout;
    }

    /**
     * This opens the layout panel and resets every competing mode: the stream panel, fish-eye,
     * sync and speed UIs. Only one toolbar panel is active at a time.
     */
    private void showScreenModel() {
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout_selected));
        playback_screen_bt.setVisibility(View.VISIBLE);
        playback_ScalePanel.setVisibility(View.INVISIBLE);
        ShowScreenLayout = true;
        playback_screen_layout.setVisibility(View.VISIBLE);

        playback_qualitygroup.setVisibility(View.GONE);

        playback_fishmode.setVisibility(View.GONE);
        ShowScreenLayout = true;
        isClickStream = false;
        isOpenFish = false;
        mGridViewPager.isOpenFish = isOpenFish;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
        changeStreamType(false);

        isShowSynchronizeLayout = false;
        playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
        playback_synchronize_layout.setVisibility(View.GONE);
        playback_advance_retreat_ui.setVisibility(View.GONE);

        playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed));
        isShowSpeedUi = false;

    }

    /**
     * Closing the layout panel restores the scale panel and also clears stream and fish-eye state.
     */
    private void hideScreenModel() {
        //将未选中状态图片设置为默认
        playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
        playback_screen_bt.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);
        ShowScreenLayout = false;

        playback_fishmode.setVisibility(View.GONE);

        isClickStream = false;
        isOpenFish = false;
        mGridViewPager.isOpenFish = isOpenFish;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));

        changeStreamType(false);
    }

    //第三个
    public void streamModule() {
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // The stream panel only toggles for a window with status 13 that is not paused and whose
        // surface is visible. Otherwise the tap is ignored entirely.
        if (mWindow != null && mWindow.getVideoStatus() == 13 && !mWindow.getIsPause() && mWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
            if (isOpenFish) {
                isOpenFish = false;
                mWindow.openFishEye(false);
                mGridViewPager.isOpenFish = isOpenFish;
            }
            if (isShowPanorama) {
                closePanorama();
                mWindow.setPanoramicMode(0, false);
            }

            //当前按钮位于消息状态切换到高亮状态，设置标志位，显示码流选择
            if (isClickStream) {
                //当前按钮位于高亮状态，则改变回原始状态，隐藏码流的切换
                hideStreamModule();
                setTextViewColor(1, false);
            } else {
                changeStreamType(true);
                playback_qualitygroup.setVisibility(View.VISIBLE);
                playback_ScalePanel.setVisibility(View.INVISIBLE);  //把图标放大隐藏掉
                playback_screen_bt.setVisibility(View.GONE);
                showStreamModel();
                setTextViewColor(1, true);
            }
            //复位布尔标志位
            ShowScreenLayout = false;

            //将未选中状态图片设置为默认
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));

        }

    }

    public boolean getIsClickStream() {
        return isClickStream;
    }

    private void hideStreamModule() {
        changeStreamType(false);
        //将视频画质选择控件隐藏
        playback_qualitygroup.setVisibility(View.GONE);
        playback_ScalePanel.setVisibility(View.VISIBLE);

        playback_fishmode.setVisibility(View.GONE);
        playback_fishmode.setVisibility(View.GONE);

        isClickStream = false;
        isOpenFish = false;
        mGridViewPager.isOpenFish = isOpenFish;
        playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
    }

    private void showStreamType() {
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // mWindow is not null-checked here, so callers must ensure the selected slot holds a
        // window.
        int status = mWindow.getVideoStatus();

        // Stream number 1 offers only HD, and 2 offers HD and fluency. Mobile is never made
        // visible here, and other stream numbers leave visibility unchanged.
        if (status == 13 && isClickStream) {
            int streamType = mWindow.getStreamNumber();
            if (streamType == 1) {
                playback_qualityHD.setVisibility(View.VISIBLE);
                playback_qualityFluency.setVisibility(View.GONE);
                playback_qualityMobile.setVisibility(View.GONE);
                playback_full_qualityHD.setVisibility(View.VISIBLE);
                playback_full_qualityMobile.setVisibility(View.GONE);
                playback_full_qualityFluency.setVisibility(View.GONE);

            } else if (streamType == 2) {
                playback_qualityHD.setVisibility(View.VISIBLE);
                playback_qualityFluency.setVisibility(View.VISIBLE);
                playback_qualityMobile.setVisibility(View.GONE);
                playback_full_qualityHD.setVisibility(View.VISIBLE);
                playback_full_qualityFluency.setVisibility(View.VISIBLE);
                playback_full_qualityMobile.setVisibility(View.GONE);
            }

            //展示码流之前都要块并设置当前播放的码流
            int currentquality = mWindow.getVideoQuality();
            // Quality values 1 and 2 match QUALITY_HD and QUALITY_FLUENCY. Any other value leaves
            // the label colors as they were.
            if (currentquality == 2) {  //流畅
                playback_qualityHD.setTextColor(Color.WHITE);
                playback_qualityMobile.setTextColor(Color.WHITE);
                playback_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));

                playback_full_qualityHD.setTextColor(Color.WHITE);
                playback_full_qualityMobile.setTextColor(Color.WHITE);
                playback_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            } else if (currentquality == 1) { //高清
                playback_qualityFluency.setTextColor(Color.WHITE);
                playback_qualityMobile.setTextColor(Color.WHITE);
                playback_qualityHD.setTextColor(getResources().getColor(R.color.main_color));

                playback_full_qualityFluency.setTextColor(Color.WHITE);
                playback_full_qualityMobile.setTextColor(Color.WHITE);
                playback_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            }
        }
    }

    //第四个
    private void audioButton() {
        // Only one window plays audio at a time. Every window with audio on is closed before audio
        // opens on the selected window.
        if (!isAudioOpen) {  //关闭状态
            for (int i = 0; i < mGridViewPager.getChildCount(); i++) {
                VideoPlaybackWindow childAt = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                if (childAt != null) {
                    if (childAt.getIsOpenAudio()) {
                        childAt.closeAudio();
                    }
                }
            }
            openAudio();
        } else {
            clossAudio();
        }
    }

    private void openAudio() {
        //更换图片
        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio));
        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio));
        //开启音频
        mPlaybackFragmentPre.openAudio(mGridViewPager, mSelecteWindowID);
        //更换bool状态变量
        isAudioOpen = true;
    }

    private void clossAudio() {
        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
        mPlaybackFragmentPre.closeAudio(mGridViewPager, mSelecteWindowID);
        isAudioOpen = false;
    }


    /**
     * ----------------换一组按钮-------------------------------------------------------------------------------------------
     */
    private void vedioStatus() {
        // Audio is closed on every play/pause toggle, so after resuming the user must reopen it.
        if (isAudioOpen) clossAudio();
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // This throws a NullPointerException if the selected window slot is empty, because there
        // is no null check here, unlike recordeButton.
        boolean mPauseStatus = mWindow.getIsPause();
        if (mPauseStatus) {
            videoPlay();
            return;
        }
        videoPause();
    }

    private void videoPlay() {
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        mPlaybackFragmentPre.resume(mGridViewPager, mSelecteWindowID);
    }

    private void videoPause() {
        boolean mIsOpenFish = false;
        if (isOpenFish) { //首先关闭鱼眼，再暂停视频
            mIsOpenFish = true;
            fishMode();
        }

        // An active recording is stopped before pausing, so a recording never spans a paused
        // stream.
        if (isRecord) {
            stopRecorde();
        }

        //更换图片
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
        // If fish-eye was open, fishMode() has just been asked to close it. The pause is delayed
        // by 500 ms so the close can finish before playback stops; without fish-eye the pause
        // happens at once.
        if (mIsOpenFish) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //关闭了鱼眼，等待0.5秒，暂停视频
                    mPlaybackFragmentPre.pause(mGridViewPager, mSelecteWindowID);
                }
            }, 500);
        } else {
            mPlaybackFragmentPre.pause(mGridViewPager, mSelecteWindowID);
        }
    }

    public void recordeButton() {
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Recording toggles only on a status-13, unpaused window. After the toggle, the presenter
        // receives the new isRecord value to update the window's icon.
        if (mWindow != null && mWindow.getVideoStatus() == 13 && !mWindow.getIsPause()) {
            if (isRecord) {
                stopRecorde();
            } else {
                startRecorde();
            }
            mPlaybackFragmentPre.showRecordIcon(mGridViewPager, isRecord, mSelecteWindowID);
        }
    }

    private void startRecorde() {
        //更换图片
        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_selected));
        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record_selected));
        // The icon and isRecord flip even when isOK is false and no record call is made.
        if (isOK) {
            mPlaybackFragmentPre.starRecord(mGridViewPager, mSelecteWindowID);
        }
        isRecord = true;
    }

    private void stopRecorde() {
        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
        if (isOK) {
            mPlaybackFragmentPre.stopRecord(mGridViewPager, mSelecteWindowID);
        }
        isRecord = false;
    }

    public boolean getIsRecord() {
        return isRecord;
    }

    /**
     * A single Toast is reused so repeated messages replace the text instead of stacking up.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    private void setQualityHD() {
        int result = -1;
        // When isOK is false no request is sent, result stays -1 and the highlight does not move.
        // A nonzero result from setVideoQuality is treated the same way.
        if (isOK) {
            result = mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_HD);
        }
        // Inline and full-screen quality labels are recolored together so both toolbars show the
        // same selection.
        if (result == 0) {
            playback_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            playback_qualityFluency.setTextColor(Color.WHITE);
            playback_qualityMobile.setTextColor(Color.WHITE);

            playback_full_qualityHD.setTextColor(getResources().getColor(R.color.main_color));
            playback_full_qualityFluency.setTextColor(Color.WHITE);
            playback_full_qualityMobile.setTextColor(Color.WHITE);
        }

        // After a quality change the stream may be rebuilt, so audio is closed and reopened to
        // attach it to the new stream. This only runs if audio was already on.
        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }

    private void setQualityFluency() {
        int result = -1;
        if (isOK) {
            result = mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_FLUENCY);
        }
        if (result == 0) {
            playback_qualityHD.setTextColor(Color.WHITE);
            playback_qualityMobile.setTextColor(Color.WHITE);
            playback_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));

            playback_full_qualityFluency.setTextColor(getResources().getColor(R.color.main_color));
            playback_full_qualityHD.setTextColor(Color.WHITE);
            playback_full_qualityMobile.setTextColor(Color.WHITE);
        }

        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }

    private void setQualityMobile() {
        int result = -1;
        if (isOK) {
            result = mPlaybackFragmentPre.setVideoQuality(mGridViewPager, mSelecteWindowID, mNormalCalendar, QUALITY_MOBILE);
        }
        if (result == 0) {
            playback_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            playback_qualityHD.setTextColor(Color.WHITE);
            playback_qualityFluency.setTextColor(Color.WHITE);

            playback_full_qualityMobile.setTextColor(getResources().getColor(R.color.main_color));
            playback_full_qualityHD.setTextColor(Color.WHITE);
            playback_full_qualityFluency.setTextColor(Color.WHITE);
        }

        if (isAudioOpen) {
            clossAudio();
            openAudio();
        }
    }

    //第八个
    private void captureButton() {
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow != null && mWindow.getVideoStatus() == 13 && !mWindow.getIsPause()) {
            // The shutter-sound player is created lazily on the first capture and reused
            // afterward. It is not restarted while it is still playing.
            if (mediaPlayerManager == null) {
                mediaPlayerManager = new MediaPlayerManager(getActivity());
                mediaPlayerManager.initMediaPlayer();
            }

            if (!mediaPlayerManager.isPlaying()) {
                mediaPlayerManager.play();
            }
            int result = -1;
            //抓拍
            if (isOK) {
                result = mPlaybackFragmentPre.capture(mGridViewPager, mSelecteWindowID);
            }

            // Any nonzero result, including -1 when isOK is false, is reported as a capture
            // failure.
            if (result != 0) {
                //抓拍失败
                showToast(UIUtils.getString(R.string.TK_CaptureImageFail));
            } else {
                //抓拍成功
                showToast(UIUtils.getString(R.string.TK_CaptureImageSucceed));
            }
        }
    }

    //第九个
    private final void startListener() {
        mOrientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // The sensor is ignored while MainActivity reports position 0 or -1. A
                // ClassCastException or NullPointerException, for example after the fragment is
                // detached, also just drops the event.
                try {
                    if (((MainActivity) getActivity()).getPosition() == 0) {
                        return;
                    }
                    int mPosition = ((MainActivity) getActivity()).getPosition();
                    if (mPosition == -1) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                if (getActivity() == null || CommUtils.getInstant().getIsStopRotation()) {
                    return;
                }
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }

                // Tilt bands in degrees: 331–359 and 1–30 count as portrait; 61–90 and 230–300
                // count as landscape. Readings in 31–60, 91–229 and 301–329 fall through and
                // change nothing, so the screen does not flip back and forth when the device is
                // held near a band edge. An exact 0 also falls through because the lower bound is
                // exclusive.
                if ((orientation > 0 && orientation <= 30) || (orientation >= 330)) {
                    // After a tap on the full-screen button, the first matching tilt only resyncs
                    // the flags and does not rotate. This keeps the sensor from undoing the
                    // orientation the user just picked by tapping.
                    if (isClickFullScreen) {
                        if (mIsLand && !mClickLand) {
                            return;
                        }
                        mClickPort = true;
                        isClickFullScreen = false;
                        mIsLand = false;
                    } else {
                        if (mIsLand) {
                            setOrientationPortrait();
                            mIsLand = false;
                            isClickFullScreen = false;
                        }
                    }
                } else if (((orientation >= 230 && orientation <= 300)) || (orientation > 60 && orientation <= 90)) {
                    // This mirrors the portrait branch. After a tap, a landscape tilt only records
                    // mIsLand = true and clears isClickFullScreen, unless mClickPort blocks it
                    // while the screen is still in portrait.
                    if (isClickFullScreen) {
                        if (!mIsLand && !mClickPort) {
                            return;
                        }
                        mClickLand = true;
                        isClickFullScreen = false;
                        mIsLand = true;
                    } else {
                        if (!mIsLand) {
                            // The inner range reaches 310 and the side range starts above 30, both
                            // wider than the outer test. Only 230–300 and 61–90 can reach this
                            // point, so 230–300 requests normal landscape and 61–90 requests
                            // orientation 8.
                            if (orientation >= 230 && orientation <= 310) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            } else if (orientation > 30 && orientation <= 90) {
                                getActivity().setRequestedOrientation(8);
                            }
                            setOrientationLandScape();
                            mIsLand = true;
                            isClickFullScreen = false;
                        }
                    }
                }
            }
        };

        // When the device cannot detect orientation the listener stays disabled, and rotation then
        // changes only through the on-screen controls.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    public void hideBottomUIMenu() {
        // API levels 12–18 get a plain visibility call, while 19 and up use immersive-sticky flags
        // so the bars stay hidden after a swipe. Level 11 and below are left untouched.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    // This snippet shows the system bars by clearing all the flags.
    protected void showBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getActivity().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}

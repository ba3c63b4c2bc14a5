package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.presenter.LiveFragmentPre;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.VideoPlayWindow;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay , View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,PresetListener {


    private ImageView live_play_stop, live_full_play_stop;
    private ImageView live_full_audio_open, live_audio_open;
    private RadioGroup live_screen_bt, live_full_screen_bt;
    private DraggableGridViewPager mDraggableGridViewPager;//视频布局
    private LiveFragmentPre mLiveFragmentPre;
    private Dialog fishModeDialog;
    private LinearLayout live_full_add_favorites_layout, live_add_favorites_lyout; //收藏
    private ImageView dialog_fishmode_h, dialog_fishmode_column, dialog2_fishmode_h, dialog2_fishmode_panorama;
            private ImageView dialog_fishmode_180,dialog_fishmode_90;
    private LinearLayout live_fishmode_h_dialog1, live_fishmode_h_dialog2;
    private Handler mHandler;

    /**
     * This list is static, so it is shared by every instance and survives view recreation.
     * onResume reads it to rebuild the adapter.
     */
    public static List<DeviceInfo> deviceInfoList;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;

    /**
     * Valid modes are 1, 4, 6, 8, 9 and 16. Each maps to radio button child 0 to 5 in both screen
     * groups, in that order.
     */
    private int mScreenMode = 1;//默认单屏
    private boolean isAudioOpen = false;//监听是否打开
    private boolean isptzOpen = false;

    private int selecteWindow = 0;
    public boolean mIsLand = false;
    private int mLastScreenMode = 4;
    private int mCurrentPager = 0;

    private boolean isDoubleClick = false;//是否是双击屏幕
    private boolean isInBackground = false;

    private boolean isOpenFish = false;

    private boolean isAlarmPBVideo = false;
    private boolean isShowPanorama = false;
    private boolean isPlayBack = false;
    private boolean isSetDeviceInfo = false;//是否设置设备信息成功
    private boolean isOpenIntercom = false;//是否打开对讲
    boolean m_bNu = false;

    private void initFishDialog() {
        // The dialog is built and wired once, then reused on every later call.
        if (fishModeDialog == null) {
            fishModeDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View fishDialog = LayoutInflater.from(getActivity()).inflate(R.layout.fishmode_dialog, null);
            live_fishmode_h_dialog1 = fishDialog.findViewById(R.id.live_fishmode_h_dialog1);
            dialog_fishmode_h = live_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_h);
            dialog_fishmode_column = live_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_column);
            dialog_fishmode_180 = live_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_180);
            dialog_fishmode_90 = live_fishmode_h_dialog1.findViewById(R.id.dialog_fishmode_90);

            live_fishmode_h_dialog2 = fishDialog.findViewById(R.id.live_fishmode_h_dialog2);
            dialog2_fishmode_h = live_fishmode_h_dialog2.findViewById(R.id.dialog2_fishmode_h);
            dialog2_fishmode_panorama = live_fishmode_h_dialog2.findViewById(R.id.dialog2_fishmode_panorama);

            dialog_fishmode_h.setOnClickListener(this);
            dialog_fishmode_column.setOnClickListener(this);
            dialog_fishmode_180.setOnClickListener(this);
            dialog_fishmode_90.setOnClickListener(this);
            dialog2_fishmode_h.setOnClickListener(this);
            dialog2_fishmode_panorama.setOnClickListener(this);

            fishModeDialog.setContentView(fishDialog);
            Window mWindow = fishModeDialog.getWindow();
            WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
            mWindow.setGravity(Gravity.BOTTOM);
            // The dialog is the full display width and 120 dp high, anchored to the bottom.
            layoutParams.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            layoutParams.height = UIUtils.dip2px(120);
            mWindow.setAttributes(layoutParams);
            fishModeDialog.setCancelable(true);
        }
        fishModeDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        live_add_favorites_lyout.setVisibility(View.VISIBLE);
        live_full_add_favorites_layout.setVisibility(View.VISIBLE);
        // When returning from the background, or with no device list, the existing layout, page
        // and selected window are restored instead of being rebuilt from the list.
        if (isInBackground || deviceInfoList == null) {
            mLiveFragmentPre.resetSurface(mDraggableGridViewPager, mAdapter, mScreenMode, mCurrentPager, selecteWindow);  //重启播放视频

        } else {

            try {
                mAdapter.clear();
                // All channels of all devices are flattened into one adapter, in device order.
                // Devices whose channel list is null add nothing.
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    DeviceInfo deviceInfo = deviceInfoList.get(i);
                    List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                    if (channels != null) {
                        int size = channels.size();
                        for (int j = 0; j < size; j++) {
                            mAdapter.add(deviceInfo.getChannels().get(j));
                        }
                    }
                }
                // Devices are not auto-played while showing alarm playback or playback video.
                if (!isAlarmPBVideo && !isPlayBack) {
                    devicePlayList();
                }
                int deviceInfoSize = deviceInfoList.size();

                //自动布局
                if (deviceInfoSize == 0) {
                    m_bNu = true;
                    if (mScreenMode == 1) {//单屏
                        mLiveFragmentPre.setScreenNum(mDraggableGridViewPager, mAdapter, deviceInfoList, 1, 1, selecteWindow);  //开始视频
                    } else if (mScreenMode == 4) {//4屏
                        ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                    } else if (mScreenMode == 6) {//6屏
                        ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                    } else if (mScreenMode == 8) {//8屏
                        ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                    } else if (mScreenMode == 9) {//9屏
                        ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                    } else if (mScreenMode == 16) {//16屏
                        ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                    }
                } else {
                    m_bNu = true;
                    if (CommUtils.getInstant().getGoVideoViewByPreview()) { //从别的界面进来有传值
                        // The smallest layout that holds one window per device is chosen. For
                        // example, 5 devices select child 2 (the 6-split), and 12 devices select
                        // child 5 (the 16-split). The count is devices, not channels.
                        if (deviceInfoSize == 1 || deviceInfoSize == 0) {
                            ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                        } else if (deviceInfoSize > 1 && deviceInfoSize <= 4) {
                            ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);
                        } else if (deviceInfoSize > 4 && deviceInfoSize <= 6) {
                            ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                        } else if (deviceInfoSize > 6 && deviceInfoSize <= 8) {
                            ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                        } else if (deviceInfoSize > 8 && deviceInfoSize <= 9) {
                            ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                        } else if (deviceInfoSize > 9) {
                            ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                        }
                    } else {//直接进入预览页面
                        ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isInBackground = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the view resets the screen mode to single, so a recreated view starts from one
        // window.
        isInBackground = false;
        mScreenMode = 1;//默认单屏
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closePTZ();

    }

    @Override
    public void onPause() {
        super.onPause();
        isSetDeviceInfo = false;
        isInBackground = true;
        // With no window at the selected index, this returns early. The feature resets and
        // closeAllVedio below are then skipped, but isInBackground is already true, so onResume
        // still takes the reset path.
        VideoPlayWindow videoInterface = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (videoInterface == null) {
            return;
        }
        // Per-window features are shut down first, and all video is closed only at the end.
        if (isptzOpen) {
            closePTZ();
        }
        if (isOpenFish) {
            closeFishEyeUI(videoInterface);
        }
        // The panorama toggle for the current orientation is called again here, to leave panorama
        // mode before pausing.
        if (isShowPanorama) {
            if (mIsLand) {
                fullPanoramaMode();
            } else {
                panoramaMode();
            }
        }
        // The icons are set back to the audio-off state, and the flag is cleared, so the fragment
        // resumes with audio off.
        if (videoInterface.getIsOpenAudio()) {
            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
            isAudioOpen = false;
        }
        // Calling intercom() while it is open toggles it closed. The flag is then cleared
        // explicitly.
        if (isOpenIntercom) {
            intercom();
            isOpenIntercom = false;
        }
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        mLiveFragmentPre.closeAllVedio(mDraggableGridViewPager);

    }

    private void initData() {
        mLiveFragmentPre = new LiveFragmentPre(getActivity(), this);
        // The adapter only creates or recycles an empty VideoPlayWindow. Channel data is not bound
        // here, so the items serve only to set the window count.
        mAdapter = new ArrayAdapter<DeviceInfo.Channels>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new VideoPlayWindow(getActivity());
                }
                return convertView;
            }
        };
        mDraggableGridViewPager.setAdapter(mAdapter);
    }


    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Only message 2 (double tap on a video window) is handled. Other codes fall
                    // through silently, and any exception in this handler is swallowed.
                    switch (msg.what) {
                        case 2://双击视频窗口
                            isDoubleClick = true;
                            VideoPlayWindow videoInterface = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                            if (videoInterface != null && videoInterface.getDeviceInfo() != null) {
                                // A window with video status 11 ignores the double tap. The flag
                                // is cleared here because the return skips the reset at the end of
                                // this case.
                                if (videoInterface.getVideoStatus() == 11) {
                                    isDoubleClick = false;
                                    return;
                                }
                                IntercomState(videoInterface);
                                // A double tap toggles between single screen and the last
                                // multi-screen mode. The two fields swap each time.
                                // mLastScreenMode starts at 4, so the first double tap from single
                                // screen opens the 4-split.
                                if (mScreenMode == 1) {
                                    mScreenMode = mLastScreenMode;
                                    mLastScreenMode = 1;
                                    if (mScreenMode == 4) {
                                        ((RadioButton) live_full_screen_bt.getChildAt(1)).setChecked(true);//选中全屏4分屏
                                        ((RadioButton) live_screen_bt.getChildAt(1)).setChecked(true);//非全屏4分屏
                                    } else if (mScreenMode == 6) {
                                        ((RadioButton) live_full_screen_bt.getChildAt(2)).setChecked(true);
                                        ((RadioButton) live_screen_bt.getChildAt(2)).setChecked(true);
                                    } else if (mScreenMode == 8) {
                                        ((RadioButton) live_full_screen_bt.getChildAt(3)).setChecked(true);
                                        ((RadioButton) live_screen_bt.getChildAt(3)).setChecked(true);
                                    } else if (mScreenMode == 9) {
                                        ((RadioButton) live_full_screen_bt.getChildAt(4)).setChecked(true);
                                        ((RadioButton) live_screen_bt.getChildAt(4)).setChecked(true);
                                    } else if (mScreenMode == 16) {
                                        ((RadioButton) live_full_screen_bt.getChildAt(5)).setChecked(true);
                                        ((RadioButton) live_screen_bt.getChildAt(5)).setChecked(true);
                                    }
                                } else {
                                    // The current mode is captured before the radio buttons are
                                    // checked. This way the restored value is the mode in effect
                                    // at the double tap, even if the check-change callbacks alter
                                    // mScreenMode.
                                    int temp;
                                    temp = mScreenMode;
                                    ((RadioButton) live_full_screen_bt.getChildAt(0)).setChecked(true);//选中全屏单屏
                                    ((RadioButton) live_screen_bt.getChildAt(0)).setChecked(true);//非全屏单屏
                                    mLastScreenMode = temp;
                                    mScreenMode = 1;
                                }
                                if (mScreenMode == 6) {//6屏
                                    mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 3, 2, selecteWindow, deviceInfoList);
                                } else if (mScreenMode == 8) {//8屏
                                    mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter, 4, 2, selecteWindow, deviceInfoList);
                                } else {
                                    // Modes 1, 4, 9 and 16 are perfect squares, so the square root
                                    // gives the grid side: 1x1, 2x2, 3x3 or 4x4. Modes 6 and 8 are
                                    // not squares, so they are handled above with explicit 3x2 and
                                    // 4x2 grids. Any new non-square mode needs its own branch
                                    // here.
                                    mLiveFragmentPre.videoWindowDouble(mDraggableGridViewPager, mAdapter,
                                            (int) Math.sqrt(mScreenMode), (int) Math.sqrt(mScreenMode), selecteWindow, deviceInfoList);
                                }
                                // Status 13 shows the pause icon. Every other status shows the
                                // play icon.
                                if (videoInterface.getVideoStatus() == 13) {
                                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                                } else {
                                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
                                }
                                changPtzIntercomBtState(videoInterface);
                                isDoubleClick = false;
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }

        };
    }

}

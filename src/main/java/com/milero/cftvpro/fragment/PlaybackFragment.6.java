package com.milero.cftvpro.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    private static List<DeviceInfo> playbackDeviceInfoList;

    private int mSelecteWindowID = 0;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private boolean ShowScreenLayout = false;
    private boolean isClickStream = false;
    private int mLastScreenMode = 4;
    private int mScreenMode = 1;
    private boolean isOpenFish = false;
    private boolean isShowSynchronizeLayout = false;
    private boolean isShowSpeedUi = false;
    private boolean isShowPanorama = false;
    private boolean is_raote = false;
    //gridPager

    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;

    //playback_screen_layout
    @BindView(R.id.playback_screen_layout)
    RelativeLayout playback_screen_layout;
    //playback_screen
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    //qualitygroup
    @BindView(R.id.playback_qualitygroup)
    LinearLayout playback_qualitygroup;

    //playback_full_screen
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    //playback_full_qualitygroup
    @BindView(R.id.playback_full_qualitygroup)
    LinearLayout playback_full_qualitygroup;
    //playback_full_fish
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    //playback_full_fishmode
    @BindView(R.id.live_full_fishmode)
    LinearLayout playback_full_fishmode;
    //playback_full_fish_layout
    @BindView(R.id.live_full_fish_layout)
    RelativeLayout playback_full_fish_layout;

    //playback_fish
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    //playback_fishmode
    @BindView(R.id.live_fishmode)
    LinearLayout playback_fishmode;

    //screen buttons
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    //screen buttons
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;

    //同步/异步
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    //同步/异步
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    //同步/异步选择
    @BindView(R.id.playback_synchronize_layout)
    LinearLayout playback_synchronize_layout;
    //同步/异步选择
    @BindView(R.id.playback_full_synchronize_layout)
    LinearLayout playback_full_synchronize_layout;
    //播放倍数调快调慢
    @BindView(R.id.playback_advance_retreat_ui)
    LinearLayout playback_advance_retreat_ui;
    @BindView(R.id.playback_full_advance_retreat_ui)
    LinearLayout playback_full_advance_retreat_ui;
    //大小画面刻度面板
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    //设备倍数调节
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    //设备倍数调节
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;

    //全景模式切换
    @BindView(R.id.live_panorama_mode_layout)
    RadioGroup playback_panorama_mode_layout;
    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;

    @BindView(R.id.live_panorama_mode_view6)
    ImageView playback_panorama_mode_view6;

    @BindView(R.id.live_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout;

    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;

    @BindView(R.id.live_full_panorama_mode_view6)
    ImageView playback_full_panorama_mode_view6;

    @BindView(R.id.playback_land_scop_right)
    LinearLayout playback_land_scop_right;

    /**
     * 返回当前设备ID作为结果并关闭页面
     *
     * @param flag
     * @param result
     */
    private void activityFinish(String flag, int result) {

        // Only the selected window is checked. If mSelecteWindowID is past the pager's children,
        // getChildAt returns null and nothing is returned to the caller.
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (mWindow == null) {
            return;
        }
        // Any non-zero limit value blocks the result. The page stays open and only a toast is
        // shown.
        if (mWindow.getDeviceHasLimit() != 0) {
            //这里弹窗警告，没有权限
            showToast(UIUtils.getString(R.string.TK_NOPrivilege));
            return;
        }

        Intent intent = new Intent();
        // The caller receives the flag string as "currentDeviceId", and result as the result code.
        intent.putExtra("currentDeviceId", flag);
        ((MainActivity) getActivity()).setResult(result, intent);
        getActivity().finish();
    }

    //全屏下调整回放是一倍还是二倍等速播放
    private void fullScreenSpeedUI() {

        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // The speed bar needs status 13, playing and a visible surface. This holds for both
        // opening and closing, so on any other status the bar cannot be hidden through this
        // method.
        if (mWindow == null || mWindow.getVideoStatus() != 13 || mWindow.getIsPause() || mWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            //视频未在播放、已暂停或画面不可见时不处理
            return;
        }
        // Fish-eye and panorama are turned off on the window before the speed UI changes.
        // Fish-eye, panorama and speed controls are never active together.
        if (isOpenFish) {
            //回放关闭鱼眼
            mWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }
        if (isShowPanorama) {
            closePanorama();
            mWindow.setPanoramicMode(0, false);
        }

        if (isShowSpeedUi) {
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_speed));
            playback_full_advance_retreat_ui.setVisibility(View.GONE);
            isShowSpeedUi = false;
            // Index 9 marks the full-screen speed button and index 10 the full-screen panorama
            // button. Portrait uses 2 for sync, 3 for speed and 4 for panorama, and full-screen
            // sync uses 8.
            setTextViewColor(9, false);
        } else {
            playback_full_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_selected));
            //全屏二倍三倍
            changeStreamType(false);
            playback_full_advance_retreat_ui.setVisibility(View.VISIBLE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_screen_layout.setVisibility(View.GONE);
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));

            playback_full_fish_layout.setVisibility(View.GONE);
            ShowScreenLayout = false;
            mGridViewPager.isOpenFish = false;
            isClickStream = false;
            //点击倍数播放，同步异步按钮取消选中状态
            isShowSynchronizeLayout = false;
            isShowSpeedUi = true;
            setTextViewColor(9, true);
        }
    }

    //全屏下切换全景模式
    private void fullScreenPanorama() {

        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Status 15 and 11 block this toggle, while the full-screen speed and sync toggles accept
        // only status 13. Any window in another state can still open the panorama here.
        if (mWindow == null || mWindow.getVideoStatus() == 15 || mWindow.getVideoStatus() == 11 || mWindow.getIsPause() || mWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            //视频未在播放、已暂停或画面不可见时不处理
            return;
        }
        if (isOpenFish) {
            //回放关闭鱼眼
            mWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }
        //同步异步按钮取消选中状态
        if (isShowSynchronizeLayout) {
            fullSynchronizeAndAsynchronous();
        }
        //取消便速播放
        if (isShowSpeedUi) {
            fullScreenSpeedUI();
        }

        // Cruise is switched off before the panorama state flips. Both branches below leave cruise
        // off, so is_raote must be false whenever isShowPanorama ends up false.
        if (is_raote) {
            set_panorama_raote();
        }
        // Closing restores the right-hand landscape toolbar that opening hid. Panorama mode 0 with
        // false turns rendering back to normal.
        if (isShowPanorama) {
            //改变取消全景
            closePanorama();
            mWindow.setPanoramicMode(0, false);
            setTextViewColor(10, false);
            playback_land_scop_right.setVisibility(View.VISIBLE);
        } else {
            isShowPanorama = true;
            //打开全景
            playback_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
            playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
            playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
            changeStreamType(false);
            //选中全景模式按钮，取消大小画面比例选中
            playback_full_panorama_mode_layout.setVisibility(View.VISIBLE);
            playback_full_screen_bt.setVisibility(View.GONE);
            playback_land_scop_right.setVisibility(View.GONE);
            playback_full_qualitygroup.setVisibility(View.GONE);
            playback_full_fishmode.setVisibility(View.GONE);
            playback_full_fish_layout.setVisibility(View.GONE);
            // The pager's flags mirror this fragment's fish-eye and panorama state. Every path
            // that changes isOpenFish or isShowPanorama also updates mGridViewPager.
            mGridViewPager.isOpenPanorama = true;
            ShowScreenLayout = false;
            isClickStream = false;
            ((RadioButton) playback_full_panorama_mode_layout.getChildAt(0)).setChecked(true);
            ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
            // Opening always starts in mode 10, matching the first radio button checked just
            // above.
            mWindow.setPanoramicMode(10,true);
            setTextViewColor(10, true);
        }
    }

    //切换全景模式
    private void panoramaMode() {

        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Unlike the full-screen version, status 11 is not rejected here.
        if (mWindow == null || mWindow.getVideoStatus() == 15 || mWindow.getIsPause() || mWindow.getSurfaceViewIsVISIBLE() != View.VISIBLE) {
            //视频未在播放、已暂停或画面不可见时不处理
            return;
        }
        if (isOpenFish) {
            //预览关闭鱼眼
            mWindow.openFishEye(false);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
        }

        //取消便速播放
        if (isShowSpeedUi) {
            fullScreenSpeedUI();
        }

        if (is_raote) {
            set_panorama_raote();
        }

        if (isShowPanorama) {
            playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));

            playback_panorama_mode_layout.setVisibility(View.GONE);

            //显示大小画面
            playback_ScalePanel.setVisibility(View.VISIBLE);
            isShowPanorama = false;
            //关闭全景显示
            mGridViewPager.isOpenPanorama = false;
            // Closing panorama brings the scale panel back, because opening hides it completely
            // with GONE.
            mWindow.setPanoramicMode(0, false);
            setTextViewColor(4, false);
        } else {
            // Panorama works on a single window. A multi-window layout is remembered in
            // mLastScreenMode and dropped to 1 before the panorama starts. Both layout radio
            // groups are re-checked so full-screen and portrait agree, and the presenter rebuilds
            // the grid for the selected window.
            if (mScreenMode != 1) {
                mLastScreenMode = mScreenMode;
                mScreenMode = 1;
                ((RadioButton) playback_full_screen_bt.getChildAt(0)).setChecked(true);
                ((RadioButton) playback_screen_bt.getChildAt(0)).setChecked(true);
                mPlaybackFragmentPre.setScreenNum(mGridViewPager, mAdapter, playbackDeviceInfoList, mScreenMode, mSelecteWindowID);
            }
            playback_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama_selected));
            changeStreamType(false);
            playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed));
            playback_synchronize_layout.setVisibility(View.GONE);
            playback_panorama_mode_layout.setVisibility(View.VISIBLE);
            playback_screen_bt.setVisibility(View.GONE);
            playback_qualitygroup.setVisibility(View.GONE);
            // Hides the same view a second time. Calling setVisibility again has no further
            // effect.
            playback_screen_bt.setVisibility(View.GONE);
            playback_fishmode.setVisibility(View.GONE);
            //大小画面隐藏
            playback_ScalePanel.setVisibility(View.GONE);
            playback_advance_retreat_ui.setVisibility(View.GONE);
            isOpenFish = false;
            mGridViewPager.isOpenFish = false;
            mGridViewPager.isOpenPanorama = true;
            isClickStream = false;
            ShowScreenLayout = false;
            isShowPanorama = true;
            //同步异步、倍数播放按钮取消选中状态
            isShowSynchronizeLayout = false;
            isShowSpeedUi = false;
            playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
            ((RadioButton) playback_panorama_mode_layout.getChildAt(0)).setChecked(true);
            mWindow.setPanoramicMode(10,true);
            setTextViewColor(4, true);
        }
    }

    private void set_panorama_raote() {
        VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        // Auto-cruise refuses status 15 or 11 but ignores pause and surface visibility. This lets
        // the panorama toggles turn cruise off on a paused window before they reach their own
        // checks.
        if (mWindow == null || mWindow.getVideoStatus() == 15 || mWindow.getVideoStatus() == 11) {
            return;
        }
        if (is_raote) {
            //关闭自动巡航
            is_raote = false;
            playback_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
            playback_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise));
            mWindow.set_auto_rotate(0);
        } else {
            is_raote = true;
            playback_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
            playback_full_panorama_mode_view6.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fishmode_cruise_selected));
            mWindow.set_auto_rotate(1);
        }
    }


    //调整回放是一倍还是二倍等速播放
    private void SpeedUI() {

        // Closing does not look at the window. It restores the speed icon and brings the scale
        // panel back even when playback has stopped.
        if (isShowSpeedUi) {
            playback_advance_retreat_ui.setVisibility(View.GONE);
            playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed));
            isShowSpeedUi = false;
            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(3, false);
        } else {
            VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);

            // Opening needs a window that is not status 15, not paused and visible. If any of
            // these fails, the tap does nothing.
            if (mWindow != null && mWindow.getVideoStatus() != 15 && !mWindow.getIsPause() && mWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
                if (isOpenFish) {
                    //预览关闭鱼眼
                    isOpenFish = false;
                    mWindow.openFishEye(false);
                    mGridViewPager.isOpenFish = false;
                }

                if (isShowPanorama) {
                    //改变为正常模式
                    closePanorama();
                    mWindow.setPanoramicMode(0,false);
                }
                playback_advance_retreat_ui.setVisibility(View.VISIBLE);
                playback_speed.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_speed_selected));
                isShowSpeedUi = true;
                //取消多画面界面
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                playback_screen_bt.setVisibility(View.GONE);
                // The scale panel is set INVISIBLE, not GONE, while the speed bar shows. It keeps
                // its space, so the layout below does not shift.
                playback_ScalePanel.setVisibility(View.INVISIBLE);
                ShowScreenLayout = false;
                playback_screen_layout.setVisibility(View.VISIBLE);
                playback_qualitygroup.setVisibility(View.GONE);
                playback_fishmode.setVisibility(View.GONE);
                isClickStream = false;
                isOpenFish = false;
                mGridViewPager.isOpenFish = false;
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
                // Any open stream-quality selector is collapsed, and isClickStream is reset to
                // match.
                changeStreamType(false);
                //点击倍数播放，同步异步按钮取消选中状态
                isShowSynchronizeLayout = false;
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
                playback_synchronize_layout.setVisibility(View.GONE);

                setTextViewColor(3, true);

            }

        }

    }

    //全屏下显示或隐藏同步/异步选择
    private void fullSynchronizeAndAsynchronous() {
        // Closing hides the full-screen selector and resets both the full-screen and portrait sync
        // icons. It brings back the landscape right toolbar, because opening hid it.
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            playback_full_synchronize_layout.setVisibility(View.GONE);
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
            playback_land_scop_right.setVisibility(View.VISIBLE);
            setTextViewColor(8, false);
        } else {
            VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // Unlike the portrait toggle, the full-screen sync selector only opens on status 13.
            if (mWindow != null && mWindow.getVideoStatus() == 13 && !mWindow.getIsPause() && mWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {
                if (isOpenFish) {
                    playback_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                    playback_full_fishmode.setVisibility(View.GONE);
                    playback_full_fish_layout.setVisibility(View.GONE);
                    mWindow.openFishEye(false);
                    isOpenFish = false;
                    mGridViewPager.isOpenFish = false;
                }

                if (isShowPanorama) {
                    //改变为正常模式
                    closePanorama();
                    mWindow.setPanoramicMode(0,false);
                }

                //取消便速播放
                if (isShowSpeedUi) {
                    fullScreenSpeedUI();
                }
                //改为同步模式或异步模式
                isShowSynchronizeLayout = true;
                playback_full_synchronize_layout.setVisibility(View.VISIBLE);
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync_selected));
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync_selected));
                playback_land_scop_right.setVisibility(View.GONE);
                playback_full_screen_bt.setVisibility(View.GONE);
                playback_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
                ShowScreenLayout = false;
                changeStreamType(false);
                playback_full_qualitygroup.setVisibility(View.GONE);
                isClickStream = false;
                setTextViewColor(8, true);
            }
        }
    }

    //显示或隐藏同步/异步选择
    private void synchronizeAndAsynchronous() {
        // Closing works without any window check. Both sync icons are reset so portrait and
        // full-screen stay in step.
        if (isShowSynchronizeLayout) {
            isShowSynchronizeLayout = false;
            playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync));
            playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_sync));

            playback_synchronize_layout.setVisibility(View.GONE);
            playback_ScalePanel.setVisibility(View.VISIBLE);
            setTextViewColor(2, false);
        } else {
            VideoPlaybackWindow mWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
            // Opening needs a window that is not status 15, playing and visible. Fish-eye and
            // panorama are closed first because they cannot share the screen with the sync
            // selector.
            if (mWindow != null && mWindow.getVideoStatus() != 15 && !mWindow.getIsPause() && mWindow.getSurfaceViewIsVISIBLE() == View.VISIBLE) {

                if (isOpenFish) {
                    //预览关闭鱼眼
                    isOpenFish = false;
                    mWindow.openFishEye(false);
                    mGridViewPager.isOpenFish = false;
                }

                if (isShowPanorama) {
                    //改变为正常模式
                    closePanorama();
                    mWindow.setPanoramicMode(0,false);
                }
                //如果点击回放2倍速3；取消点击按钮
                if (isShowSpeedUi) {
                    SpeedUI();
                }
                playback_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                //取消多画面界面
                playback_screen_bt.setVisibility(View.GONE);
                // ShowScreenLayout is cleared here and again a few lines below. The second
                // assignment has no further effect.
                ShowScreenLayout = false;
                //取消点击主码流
                playback_fishmode.setVisibility(View.GONE);
                playback_qualitygroup.setVisibility(View.GONE);
                playback_ScalePanel.setVisibility(View.INVISIBLE);
                ShowScreenLayout = false;
                isClickStream = false;
                playback_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_fish));
                changeStreamType(false);
                //改为同步模式或异步模式
                isShowSynchronizeLayout = true;
                playback_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync_selected));
                playback_full_synchronize.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_sync_selected));
                playback_synchronize_layout.setVisibility(View.VISIBLE);

                // playback_screen_layout stays visible while the sync selector is open, as in
                // SpeedUI. Only the full-screen speed toggle hides it.
                playback_screen_layout.setVisibility(View.VISIBLE);

                setTextViewColor(2, true);

            }
        }
    }

}

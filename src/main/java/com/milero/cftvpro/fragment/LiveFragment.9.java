package com.milero.cftvpro.fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.VideoPlayWindow;

/**
 * The live view screen. It keeps the portrait and full-screen toolbars in step through shared
 * boolean flags for each panel. Opening one panel closes the others that share its space.
 */
public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {
    private boolean ShowScreenLayout = false;
    private int selecteWindow = 0;
    private ImageView live_panorama_mode;
    private RadioGroup live_alarm_tabs_container, live_panorama_mode_layout;
    private ImageView live_alarm;
    private LinearLayout live_alarm_group;
    private ImageView live_screen;
    private RadioGroup live_screen_bt;

    private RelativeLayout live_screen_layout;
    private DraggableGridViewPager mDraggableGridViewPager;
    /**
     * This single pool is created with the fragment and used for device calls started from its
     * controls.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private ImageView live_full_alarm;
    private LinearLayout live_full_alarm_group;
    private RadioGroup live_full_alarm_tabs_container;
    private boolean isClikAlarmBt = false;
    private RadioGroup live_full_panorama_mode_layout;
    private ImageView live_full_panorama_mode;
    private boolean isShowPanorama = false;

    private boolean is_raote = false;

    private boolean isShowPlayMode = false;

    private LinearLayout full_favorites_layout;
    private LinearLayout live_capture_and_rec;
    private ImageView live_full_fish;
    private RelativeLayout live_full_fish_layout;
    private LinearLayout live_full_fishmode;
    private ImageView live_full_play_mode;
    private RelativeLayout live_full_ptz_camera_layout;
    private LinearLayout live_full_qualitygroup;
    private ImageView live_full_screen;
    private RadioGroup live_full_screen_bt;
    private LinearLayout live_land_scop_right;
    private LinearLayout live_ptz_camera_layout;
    private int m_num;
    private boolean isptzOpen = false;
    private boolean isClickStream = false;
    public boolean mIsLand = false;
    private boolean isOpenFish = false;
    private boolean isShowFavorites = false;

    /**
     * Resets panorama in both the portrait and the full-screen toolbars, and clears the pager flag
     * that other controls check. If rotation was on, it is switched off through
     * set_panorama_raote. Exceptions are ignored, so a missing activity leaves whatever state was
     * already set.
     */
    private void closePanorama() {
        try {
            isShowPanorama = false;
            live_full_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_panorama));
            live_full_panorama_mode_layout.setVisibility(View.GONE);
            mDraggableGridViewPager.isOpenPanorama = false;
            live_panorama_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_panorama));
            live_panorama_mode_layout.setVisibility(View.GONE);
            // Rotation is undone only when it is active, because set_panorama_raote is called as a
            // toggle here.
            if (is_raote) {
                set_panorama_raote();
            }
        } catch (Exception e) {

        }
    }

    // Toggles the alarm output panel; enables one output tab per alarm output the device reports.
    private void alarmOutUI() {
        try {
            // selecteWindow indexes the pager's children. If the index has no child, the result is
            // null and the click does nothing.
            VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if (playWindow != null) {
                // Status 15 or 11 leaves the panel exactly as it is. Only status 13 goes on to
                // query the device; any other status also does nothing.
                if (playWindow.getVideoStatus() == 15 || playWindow.getVideoStatus() == 11) {
                    return;
                }

                if (playWindow.getVideoStatus() == 13) {
                    // The device query runs on the normal pool shared by this fragment rather than
                    // on the caller's thread.
                    createNormalPoolProxy.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The alarm output count is read on the pool thread, so that device
                            // query stays off the UI thread. The runnables below capture the value
                            // and do not query it again.
                            int deviceAlarmNum = playWindow.getDeviceAlarmNum();
                            if (deviceAlarmNum > 0 ) {
                                // Every view change in this branch is posted to the UI thread. The
                                // click-driven state flags are also read and written there, which
                                // keeps them in step with the visible panels.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // isClikAlarmBt is the open or closed state of the panel.
                                        // When it is true, this call closes the panel and restores
                                        // the toolbar that was showing before. When it is false,
                                        // the call opens the panel.
                                        if (isClikAlarmBt) {
                                            live_alarm_group.setVisibility(View.GONE);
                                            live_screen_layout.setVisibility(View.GONE);
                                            // On close in landscape, the PTZ layout comes back if
                                            // PTZ was open. Otherwise the right-hand tool column
                                            // is shown again.
                                            if (mIsLand) {
                                                if (isptzOpen) {
                                                    live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                                                    live_land_scop_right.setVisibility(View.GONE);
                                                } else {
                                                    live_land_scop_right.setVisibility(View.VISIBLE);
                                                }
                                                setTextViewColor(10, false);
                                                m_num = 10;
                                            } else {
                                                // On close in portrait, either the PTZ layout or the
                                                // capture and record row becomes visible, never
                                                // both. Both cases restore the four-weight layouts.
                                                if (isptzOpen) {
                                                    live_ptz_camera_layout.setVisibility(View.VISIBLE);
                                                    live_capture_and_rec.setVisibility(View.GONE);
                                                    captureAndRecLayoutWeightFour();
                                                    pztLayouWeightFour();
                                                } else {
                                                    live_ptz_camera_layout.setVisibility(View.GONE);
                                                    live_capture_and_rec.setVisibility(View.VISIBLE);
                                                    captureAndRecLayoutWeightFour();
                                                    pztLayouWeightFour();
                                                }
                                                setTextViewColor(5, false);
                                                m_num = 5;
                                            }
                                            live_full_alarm_group.setVisibility(View.GONE);
                                            isClikAlarmBt = false;
                                            live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
                                            live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                                        } else {
                                            // Fisheye is shut before the alarm panel opens. Both
                                            // the window and the pager flag are reset, so the two
                                            // overlays are never active together.
                                            if (isOpenFish) {
                                                closeFishEyeUI(playWindow);
                                                playWindow.openFishEye(false);
                                                isOpenFish = false;
                                                mDraggableGridViewPager.isOpenFish = false;
                                            }
                                            // Panorama is closed the same way. closePanorama
                                            // resets the toolbar and the pager flag, and
                                            // setPanoramicMode(0, false) then resets the window
                                            // itself.
                                            if (isShowPanorama) {
                                                closePanorama();
                                                playWindow.setPanoramicMode(0, false);
                                            }
                                            // Both tab containers always have their first four
                                            // children updated in step, the portrait one and the
                                            // full-screen one. Tabs up to the reported count get
                                            // an active selector, the label "Output N" and
                                            // clickability. The rest get a disabled image and are
                                            // not clickable. Example: a count of 2 enables tabs 1
                                            // and 2 and disables tabs 3 and 4. A count above 4
                                            // matches no branch, so the tabs keep whatever they
                                            // showed last time.
                                            for (int i = 0; i < 4; i++) {
                                                RadioButton radioButton = (RadioButton) live_alarm_tabs_container.getChildAt(i);
                                                RadioButton radioButton2 = (RadioButton) live_full_alarm_tabs_container.getChildAt(i);
                                                if (deviceAlarmNum == 4) {
                                                    if (i == 0) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                    } else if (i == 1) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                    } else if (i == 2) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 3) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_four_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_four_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    }
                                                }else if (deviceAlarmNum == 3) {
                                                    if (i == 0) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 1) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 2) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_three_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 3) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    }

                                                } else if (deviceAlarmNum == 2) {
                                                    if (i == 0) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 1) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_tow_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 2) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    } else if (i == 3) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    }
                                                } else if (deviceAlarmNum == 1) {
                                                    if (i == 0) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tb_alarm_one_selector), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "1");
                                                        radioButton.setClickable(true);
                                                        radioButton2.setClickable(true);
                                                    } else if (i == 1) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tow_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tow_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "2");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    } else if (i == 2) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.three_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "3");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    } else if (i == 3) {
                                                        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton2.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.four_disabled), null, null);
                                                        radioButton.setText(UIUtils.getString(R.string.TK_Output) + "4");
                                                        radioButton.setClickable(false);
                                                        radioButton2.setClickable(false);
                                                    }
                                                }
                                            }
                                            // In landscape, opening the alarm panel hides every
                                            // other full-screen panel and resets its flag: layout,
                                            // stream, quality, fisheye, PTZ and favorites. The
                                            // next click on any of them then starts again from the
                                            // closed state.
                                            if (mIsLand) {
                                                live_full_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_layout));
                                                live_full_screen_bt.setVisibility(View.GONE);
                                                changeStreamType(false);
                                                live_full_qualitygroup.setVisibility(View.GONE);
                                                live_full_fishmode.setVisibility(View.GONE);
                                                live_land_scop_right.setVisibility(View.GONE);
                                                live_full_ptz_camera_layout.setVisibility(View.GONE);
                                                live_full_alarm_group.setVisibility(View.VISIBLE);
                                                ShowScreenLayout = false;
                                                isClickStream = false;
                                                isShowPlayMode = false;
                                                live_full_play_mode.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_smooth));
                                                live_full_fish.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_fish));
                                                live_full_fishmode.setVisibility(View.GONE);
                                                live_full_fish_layout.setVisibility(View.GONE);
                                                live_full_screen_bt.setVisibility(View.GONE);
                                                live_full_qualitygroup.setVisibility(View.GONE);
                                                // Fisheye is switched off here even when it was not
                                                // open, so that the window and the pager flag always
                                                // end up matching isOpenFish.
                                                playWindow.openFishEye(false);
                                                isOpenFish = false;
                                                mDraggableGridViewPager.isOpenFish = false;
                                                isShowFavorites = false;
                                                full_favorites_layout.setVisibility(View.GONE);
                                            } else {
                                                // In portrait the alarm group lives inside
                                                // live_screen_layout. The container is made visible
                                                // while the screen-split buttons inside it stay
                                                // hidden.
                                                hideStreamModule();
                                                live_screen.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_layout));
                                                live_screen_layout.setVisibility(View.VISIBLE);
                                                live_alarm_group.setVisibility(View.VISIBLE);
                                                live_screen_bt.setVisibility(View.GONE);
                                                ShowScreenLayout = false;
                                            }
                                            // The flag is set only after the layout has changed,
                                            // so the next call takes the closing branch.
                                            isClikAlarmBt = true;
                                            live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));
                                            live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_selected));
                                            // The open panel uses the three-weight layouts. The
                                            // closing branch goes back to the four-weight ones, so
                                            // the two calls have to stay paired.
                                            captureAndRecLayoutWeightThree();
                                            pztLayouWeightThree();
                                            // m_num and setTextViewColor are kept equal. Opening
                                            // uses 11 in landscape and 5 in portrait. Closing uses
                                            // 10 in landscape and 5 in portrait.
                                            if (mIsLand) {
                                                m_num = 11;
                                                setTextViewColor(11, true);
                                            } else {
                                                m_num = 5;
                                                setTextViewColor(5, true);
                                            }
                                        }
                                    }
                                });
                            } else {
                                // A count of zero or less means there are no outputs to show. The
                                // panel is forced closed and both toolbar icons are reset. Any
                                // exception here ends the task silently.
                                try {
                                    live_alarm_group.setVisibility(View.GONE);
                                    live_full_alarm_group.setVisibility(View.GONE);
                                    isClikAlarmBt = false;
                                    live_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_io_2x));
                                    live_full_alarm.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_io_2x));
                                } catch (Exception e) {
                                    return;
                                }
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            return;
        }

    }
}

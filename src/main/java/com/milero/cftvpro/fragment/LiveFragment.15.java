package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.MainActivityManager;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.FullPresetRecyclerViewAdapter;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.PresetRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.bean.PresetList;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.presenter.LiveFragmentPre;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.VideoPlayWindow;

import java.util.ArrayList;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface,
        VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener {
    public ImageView live_stream;
    private Dialog addPresetDialog;
    private RecyclerView live_preset_rv;
    private DraggableGridViewPager mDraggableGridViewPager;
    private int selecteWindow = 0;
    private LiveFragmentPre mLiveFragmentPre;
    private LinearLayout live_capture_and_rec;
    public boolean mIsLand = false;
    private ImageView live_full_ptz_preset_vp_ptz;
    private ImageView live_full_ptz_preset_vp_preset;
    private ImageView live_ptz_preset_vp_ptz;
    private ImageView live_ptz_preset_vp_preset;
    private ViewPagerOnPageChangeListener viewPagerOnPageChangeListener;
    private EditText add_preset_et;
    private TextView add_preset_cancel;
    private TextView add_preset_ok;
    private TextView add_preset_dialog;
    private RecyclerView live_full_preset_rv;
    private ImageView live_device_intercom;
    private ImageView live_full_device_intercom;
    private ImageView live_full_stream;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    private int quality = 2;


    /**
     * Weight 4 versus 3 changes how much of the parent's space the capture and record row takes.
     */
    private void captureAndRecLayoutWeightFour() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        layoutParams.weight = 4;
        live_capture_and_rec.setLayoutParams(layoutParams);
    }

    private void captureAndRecLayoutWeightThree() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) live_capture_and_rec.getLayoutParams();
        layoutParams.weight = 3;
        live_capture_and_rec.setLayoutParams(layoutParams);
    }

    /**
     * Every touch is forwarded to the presenter for PTZ handling on the currently selected window
     * and always consumed.
     */
    public boolean onTouch(View v, MotionEvent event) {
        VideoPlayWindow currentWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        mLiveFragmentPre.ptzOnTouch(v, event, currentWindow);
        viewPagerOnPageChangeListener.setView(v, currentWindow);
        return true;
    }

    @Override
    public void onPTZPresetPageSelected(int position) {
        // Page 0 highlights the PTZ dot and any other page highlights the preset dot; only the
        // dots of the current orientation are updated.
        if (position == 0) {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0_select));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1));
            }
        } else {
            if (mIsLand) {
                live_full_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_full_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
            } else {
                live_ptz_preset_vp_ptz.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_0));
                live_ptz_preset_vp_preset.setImageDrawable(getActivity().getDrawable(R.drawable.ptz_preset_viewpager_point_1_select));
            }
        }
    }

    private void initAddPresetDialog() {
        // The dialog and its views are created only on the first call; later calls just show it
        // again, so the field references stay valid across calls.
        if (addPresetDialog == null) {
            //新创建出的dialog会自动占满手机屏幕，所以创建小一些的
            addPresetDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            View add_preset = LayoutInflater.from(getActivity()).inflate(R.layout.add_preset, null);
            add_preset_et = add_preset.findViewById(R.id.add_preset_et);
            add_preset_dialog = add_preset.findViewById(R.id.add_preset_dialog);
            add_preset_dialog.setText(UIUtils.getString(R.string.TK_Preset));
            add_preset_cancel = add_preset.findViewById(R.id.add_preset_cancel);
            add_preset_cancel.setText(UIUtils.getString(R.string.TK_Close));
            add_preset_ok = add_preset.findViewById(R.id.add_preset_ok);
            add_preset_ok.setText(UIUtils.getString(R.string.TK_Save));
            addPresetDialog.setContentView(add_preset);
            Window dialogWindow = addPresetDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Dialog width is three quarters of the screen width, e.g. 1080 px gives 810 px.
            lp.width = (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 3) / 4;
            dialogWindow.setAttributes(lp);
            addPresetDialog.setCancelable(true);
        }
        addPresetDialog.show();
    }

    /**
     * Adapters are rebuilt on the UI thread of the first registered MainActivity; if none is
     * registered, or anything throws, the preset list is silently left unchanged.
     */
    public void setPresetData(PresetList presetData) {
        try {
            ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
            if (mainActivityList.size() > 0) {
                mainActivityList.get(0).runOnUiThread(new Runnable() {
                    public void run() {
                        // Head views are inflated with attachToRoot false so each adapter can
                        // place its own header row.
                        View head_layout = LayoutInflater.from(getActivity()).inflate(R.layout.preset_head_layout, live_preset_rv, false);
                        View full_head_layout = LayoutInflater.from(getActivity()).inflate(R.layout.full_preset_head_layout, live_full_preset_rv, false);
                        PresetRecyclerViewAdapter presetAdapter = new PresetRecyclerViewAdapter(getActivity(), presetData);
                        FullPresetRecyclerViewAdapter fullPresetAdapter = new FullPresetRecyclerViewAdapter(getActivity(), presetData);
                        presetAdapter.setPresetListener(LiveFragment.this);
                        presetAdapter.setHeadView(head_layout);
                        fullPresetAdapter.setPresetListener(LiveFragment.this);
                        fullPresetAdapter.setHeadView(full_head_layout);
                        live_preset_rv.setAdapter(presetAdapter);
                        live_full_preset_rv.setAdapter(fullPresetAdapter);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int presetPTZCall(String p_strDeviceId, int p_nchannelID, int presetId) {
        // Assumes the selected window index points at an existing child; a missing child gives a
        // NullPointerException here.
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        return videoPlayWindow.presetPTZCall(p_strDeviceId, p_nchannelID, presetId);
    }

    @Override
    public int presetPTZDelete(String p_strDeviceId, int p_nchannelID, int presetId) {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        return videoPlayWindow.presetPTZDelete(p_strDeviceId, p_nchannelID, presetId);
    }

    @Override
    public int presetPTZSet(RecyclerView.Adapter adapter, PresetList presetList, String p_strDeviceId, int p_nchannelID) {
        initAddPresetDialog();
        int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetList);
        String newPresetName = UIUtils.getString(R.string.TK_Preset) + addPresetNewID;
        add_preset_et.setText(newPresetName);
        // Listeners are replaced on every call because the dialog is built once and reused, so
        // each click must act on the current adapter, list and channel.
        add_preset_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addPresetDialog.dismiss();
                add_preset_et.setText("");
            }
        });
        add_preset_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String newPresetName = add_preset_et.getText().toString();
                // An emptied name box is refilled with the default "preset + next id" name before
                // the duplicate check runs.
                if (newPresetName.length() == 0) {
                    newPresetName = UIUtils.getString(R.string.TK_Preset) + mLiveFragmentPre.getAddPresetNewID(presetList);
                    add_preset_et.setText(newPresetName);
                }
                // A duplicate name leaves the dialog open and sends nothing to the device.
                if (mLiveFragmentPre.isHasSameName(newPresetName, presetList)) {
                    return;
                }
                // The new preset's id is asked of the presenter again here rather than reused from
                // when the dialog opened, so the id sent to the device matches the list at the
                // moment of saving.
                int nRet = ((VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow)).presetPTZSet(p_strDeviceId, p_nchannelID, mLiveFragmentPre.getAddPresetNewID(presetList), newPresetName);
                createNormalPoolProxy.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waits 500 ms on a pool thread before touching the adapter, so the UI
                            // thread is never blocked by the pause.
                            Thread.sleep(500);
                            ((MainActivity) getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The id is recomputed once more on the UI thread after the
                                    // pause, and the adapter row is only added when the device
                                    // call returned 0 and an adapter was passed in; the name is
                                    // read back from the edit box, not from the value sent.
                                    int addPresetNewID = mLiveFragmentPre.getAddPresetNewID(presetList);
                                    if (nRet == 0 && adapter != null) {
                                        // Any adapter that is not a PresetRecyclerViewAdapter is
                                        // cast to FullPresetRecyclerViewAdapter, so only these two
                                        // adapter types may be passed to this method.
                                        if (adapter instanceof PresetRecyclerViewAdapter) {
                                            ((PresetRecyclerViewAdapter) adapter).addPreset(p_strDeviceId, p_nchannelID, addPresetNewID, add_preset_et.getText().toString());
                                        } else {
                                            ((FullPresetRecyclerViewAdapter) adapter).addPreset(p_strDeviceId, p_nchannelID, addPresetNewID, add_preset_et.getText().toString());
                                        }
                                    }
                                    addPresetDialog.dismiss();
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Always returns 0 once the dialog is shown; the device result is only known later in the
        // save click.
        return 0;
    }

    /**
     * The intercom capability is read on a pool thread and the buttons are updated on the UI
     * thread; only a value of 1 enables both buttons, anything else dims them to 40% and blocks
     * clicks.
     */
    private void changPtzIntercomBtState(VideoPlayWindow videoPlayWindow) {
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                int intercomEnable = videoPlayWindow.getIntercomCapability();
                ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                // With no MainActivity registered the capability is read but the buttons keep
                // their previous state.
                if (mainActivityList.size() > 0) {
                    mainActivityList.get(0).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (intercomEnable == 1) {
                                live_device_intercom.setAlpha(1f);
                                live_full_device_intercom.setAlpha(1f);
                                live_device_intercom.setClickable(true);
                                live_full_device_intercom.setClickable(true);
                            } else {
                                live_device_intercom.setAlpha(0.4f);
                                live_full_device_intercom.setAlpha(0.4f);
                                live_device_intercom.setClickable(false);
                                live_full_device_intercom.setClickable(false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Only changes icons when the selected window exists and its status is 13; any other status,
     * or a quality outside 1 to 3, leaves both icons as they are.
     */
    private void changeStreamType(boolean isChangeToFluency) {
        VideoPlayWindow videoPlayWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if (null != videoPlayWindow) {
            if (videoPlayWindow.getVideoStatus() == 13) {
                int quality = videoPlayWindow.getQuality();
                if (isChangeToFluency) {
                    if (quality == 2) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream2_selected);
                        live_full_stream.setImageResource(R.mipmap.toolbar_stream2_selected);
                    } else if (quality == 1) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream1_selected);
                        live_full_stream.setImageResource(R.mipmap.toolbar_stream1_selected);
                    } else if (quality == 3) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream3_selected);
                        live_full_stream.setImageResource(R.mipmap.toolbar_stream3_selected);
                    }
                } else {
                    // The unselected landscape icon uses the full_ variant, while the selected
                    // state uses the same icon in both layouts.
                    if (quality == 2) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream2);
                        live_full_stream.setImageResource(R.mipmap.full_toolbar_stream2);
                    } else if (quality == 1) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream1);
                        live_full_stream.setImageResource(R.mipmap.full_toolbar_stream1);
                    } else if (quality == 3) {
                        live_stream.setImageResource(R.mipmap.toolbar_stream3);
                        live_full_stream.setImageResource(R.mipmap.full_toolbar_stream3);
                    }
                }
            }
        }
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false lets the list expand and collapse groups normally.
        return false;
    }

    @Override
    public void play(VideoPlayWindow currentWindow) {

    }

    @Override
    public void stop(VideoPlayWindow currentWindow) {

    }

}

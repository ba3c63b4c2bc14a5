package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import butterknife.ButterKnife;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface, ScalePanel.OnValueChangeListener
        , OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener, VideoPlaybackWindow.PlaybackVideoPlayListener
        , DraggableGridViewPager.VideoControlInterface, PhasedListener, CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {

    private Dialog record_playback_select;

    private boolean isRecord = false;
    private static List<DeviceInfo> playbackDeviceInfoList;
    /**
     * These static fields keep their values across fragment instances, so a recreated fragment
     * still sees the last saved list, screen mode and window id.
     */
    private static List<DeviceInfo> playbackSaveDeviceInfoList = new ArrayList<>();
    private static int playBackSaveScreenMode = 0;
    private static int playBackWindowId = -1;
    private boolean isSetDeviceInfo = false;


    public void setDeviceInfoList(List<DeviceInfo> noChangeDeviceList) {
        try {
            WeakReference<List<DeviceInfo>> wf = new WeakReference<>(noChangeDeviceList);
            List<DeviceInfo> deviceInfoList = wf.get();
            // The update runs once per fragment instance. Any later call on the same instance is
            // ignored.
            if (!isSetDeviceInfo) {
                isSetDeviceInfo = true;
                List<DeviceInfo> tmList  = new ArrayList<>();
                tmList.addAll(deviceInfoList);
                int oldPlaybackDeviceIndex = 0, newPlaybackDeviceIndex = 0;
                // The slot counts below are only computed for the add-video flow with type 2. In
                // any other flow both counts stay 0, so the equality test at the next block is
                // true, but the same flow check there is false and the else branch is taken.
                if (playbackSaveDeviceInfoList != null && deviceInfoList != null && playbackDeviceInfoList!=null && CommUtils.getInstant().getVideoAdd() && CommUtils.getInstant().getGoToVideoType() == 2) {
                    // Counts saved channels. A device with a null channel list counts as one
                    // window, and null devices count as zero. Example: devices with 2 channels,
                    // null channels and 1 channel give 4.
                    for (int i = 0; i < playbackSaveDeviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = playbackSaveDeviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                            if (channels == null) {
                                oldPlaybackDeviceIndex += 1;
                            } else {
                                oldPlaybackDeviceIndex += channels.size();
                            }
                        }
                    }

                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = deviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                            if (channels == null) {
                                newPlaybackDeviceIndex += 1;
                            } else {
                                newPlaybackDeviceIndex += channels.size();
                            }
                        }
                    }
                    // Flattening happens only when some device has more than one channel. Devices
                    // with a single channel or a null channel list are not copied here. So if any
                    // device is split, those devices drop out of the new list, because it replaces
                    // playbackDeviceInfoList whenever it is non-empty.
                    List<DeviceInfo> channelDeviceList = new ArrayList<>();
                    // 如果当前回放设备列表当中有设备有多个通道，则重新创建设备列表，使每个设备只保留一个通道
                    for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                        DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
                        if (deviceInfo != null) {
                            List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                            if (channels != null && channels.size() > 1) {
                                for (int j = 0; j < channels.size(); j++) {
                                    DeviceInfo newDeviceInfo = new DeviceInfo();
                                    newDeviceInfo.setNickName(deviceInfo.getNickName());
                                    newDeviceInfo.setDeviceType(deviceInfo.getDeviceType());
                                    newDeviceInfo.setStatus(deviceInfo.getStatus());
                                    newDeviceInfo.setID(deviceInfo.getID());
                                    newDeviceInfo.setAddress(deviceInfo.getAddress());
                                    newDeviceInfo.setLocalPort(deviceInfo.getLocalPort());
                                    newDeviceInfo.setNetLinkType(deviceInfo.getNetLinkType());
                                    newDeviceInfo.setPassword(deviceInfo.getPassword());
                                    newDeviceInfo.setUser(deviceInfo.getUser());
                                    List<DeviceInfo.Channels> channelsList = new ArrayList<>();
                                    channelsList.add(channels.get(j));
                                    newDeviceInfo.setChannels(channelsList);
                                    channelDeviceList.add(newDeviceInfo);
                                }
                            }
                        }
                    }
                    if (channelDeviceList.size() > 0) {
                        playbackDeviceInfoList = channelDeviceList;
                    }

                }

                // Runs only when the new list holds the same number of channels as the saved list,
                // or exactly one more. Example: 3 saved channels and 4 new ones pass. 3 saved and
                // 5 new fall through to the plain replacement at the else branch.
                if ((newPlaybackDeviceIndex > oldPlaybackDeviceIndex && (newPlaybackDeviceIndex - oldPlaybackDeviceIndex == 1) || oldPlaybackDeviceIndex == newPlaybackDeviceIndex) && CommUtils.getInstant().getVideoAdd() && CommUtils.getInstant().getGoToVideoType() == 2) {
                    if (playbackDeviceInfoList != null) {
                        int currentPlaybackWindowNum = 0;
                        for (int i = 0; i < playbackDeviceInfoList.size(); i++) {
                            DeviceInfo deviceInfo = playbackDeviceInfoList.get(i);
                            if (deviceInfo != null) {
                                List<DeviceInfo.Channels> channels = deviceInfo.getChannels();
                                if (channels == null) {
                                    currentPlaybackWindowNum += 1;
                                } else {
                                    currentPlaybackWindowNum += channels.size();
                                }
                            }
                        }
                        // A saved screen mode of 0 takes the incoming list as is. The return also
                        // skips the save of tmList at the end of this method.
                        if (playBackSaveScreenMode == 0) {
                            playbackDeviceInfoList = deviceInfoList;
                            return;
                        }
                        // Grows the screen mode so every current channel gets a window. Example: 5
                        // channels with mode 4 give mode 5. A count of 0 or 1 cannot exceed a
                        // positive mode, so that branch only matters when the mode is negative.
                        if (currentPlaybackWindowNum > playBackSaveScreenMode) {
                            // 如果当前播放窗口数量为1或0，窗口模式即为1
                            if (currentPlaybackWindowNum == 1 || currentPlaybackWindowNum == 0) {
                                playBackSaveScreenMode = 1;
                            } else if (currentPlaybackWindowNum > 1) {
                                // 窗口模式数量以当前窗口数量为准
                                playBackSaveScreenMode = currentPlaybackWindowNum;
                            }
                        }
                        // Pads the list with placeholder devices holding one null channel until it
                        // has playBackSaveScreenMode windows. This adds to whichever list object
                        // playbackDeviceInfoList currently references, which may be a list passed
                        // in by an earlier caller.
                        for (int i = currentPlaybackWindowNum; i < playBackSaveScreenMode; i++) {
                            DeviceInfo deviceInfo = new DeviceInfo();
                            List<DeviceInfo.Channels> channels = new ArrayList<>();
                            channels.add(null);
                            deviceInfo.setChannels(channels);
                            playbackDeviceInfoList.add(deviceInfo);
                        }
                        // 判断新添加的设备是否已存在于当前列表中
                        boolean isEqual = true;
                        for (int i = 0; i < deviceInfoList.size(); i++) {
                            DeviceInfo remodeDeviceInfo = deviceInfoList.get(i);
                            for (int j = 0; j < playbackDeviceInfoList.size(); j++) {
                                DeviceInfo localDeviceInfo = playbackDeviceInfoList.get(j);
                                String id = localDeviceInfo.getID();
                                if (id.equals("-1")) {
                                    continue;
                                }
                                if (localDeviceInfo != null) {
                                    if (localDeviceInfo.getChannels() != null) {
                                        // Devices are matched on the ID string plus the ID of
                                        // their first channel. A placeholder from the padding step
                                        // has a null first channel, so reaching it here throws.
                                        if (localDeviceInfo.getID().equals(remodeDeviceInfo.getID()) && localDeviceInfo.getChannels().get(0).getID() == remodeDeviceInfo.getChannels().get(0).getID()) {
                                            // 如果id相等就从新添加的设备列表中移除，避免之后添加了相同的窗口
                                            try {
                                                // Removing shifts later entries left, so i is
                                                // stepped back to revisit the same index. The inner
                                                // loop keeps running after a removal and then reads
                                                // deviceInfoList.get(i) for the shifted element, or
                                                // for index -1 once i has been decremented from 0.
                                                // That read throws into the outer catch.
                                                deviceInfoList.remove(i);
                                                i--;
                                            } catch (Exception e) {

                                            }


                                            isEqual = true;
                                        } else {
                                            isEqual = false;
                                        }
                                    }

                                }

                            }
                        }
                        // 如果没有设备被移除，或数量不变且存在不同的设备，则直接使用新的设备列表
                        if (deviceInfoList.size() == newPlaybackDeviceIndex || (oldPlaybackDeviceIndex == newPlaybackDeviceIndex && !isEqual)) {
                            playbackDeviceInfoList = tmList;
                            return;
                        } else if (deviceInfoList.size() == 1 && playBackWindowId != -1 && playBackWindowId < deviceInfoList.size()) {
                            // 如果只剩一个新设备，则只替换 playBackWindowId 位置的窗口
                            try {
                                DeviceInfo deviceInfo = deviceInfoList.get(0);
                                DeviceInfo tmp = playbackDeviceInfoList.get(playBackWindowId);
                                tmp.setNickName(deviceInfo.getNickName());
                                tmp.setDeviceType(deviceInfo.getDeviceType());
                                tmp.setStatus(deviceInfo.getStatus());
                                tmp.setID(deviceInfo.getID());
                                tmp.setAddress(deviceInfo.getAddress());
                                tmp.setLocalPort(deviceInfo.getLocalPort());
                                tmp.setNetLinkType(deviceInfo.getNetLinkType());
                                tmp.setPassword(deviceInfo.getPassword());
                                tmp.setUser(deviceInfo.getUser());
                                tmp.setChannels(deviceInfo.getChannels());
                            } catch (Exception e) {

                            }
                        }
                    }
                } else {
                    // Outside the add flow, or when the channel count changed by more than one,
                    // the incoming list is used directly, so later edits to it are shared.
                    playbackDeviceInfoList = deviceInfoList;
                }
                // Saves a copy taken before any removals. The next call then compares against this
                // call's full input.
                playbackSaveDeviceInfoList.clear();
                playbackSaveDeviceInfoList.addAll(tmList);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rlRoot = (RelativeLayout) inflater.inflate(R.layout.playback_fragment, container, false);

        // The dialog is created with the Activity context, so it must not outlive the Activity.
        record_playback_select = new Dialog(getActivity(), R.style.DialogStyle);

        ButterKnife.bind(this, rlRoot);
        initHandler();
        initView();
        initViewListener();
        initData();
        startListener();
        initTimePicker();
        isRecord = false;
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return rlRoot;
    }

    private TextView playback_device_menu_list_name;
    private Button playback_menu_faceDataBase;
    private Button playback_menu_faceSearch;
    private Button playback_menu_deiviceEdte;
    private Button playback_menu_configuration;
    private Button playback_menu_live;
    private Button playback_menu_playback;
    private Dialog deviceMenuListDialog;
    private View deviceMenuListView;

    /**
     * The dialog and its views are built on first use and then reused. Later calls only show it
     * again.
     */
    private void initDeviceMenuListDialog() {
        if (deviceMenuListDialog == null) {
            deviceMenuListView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.device_menu_list_layout, null);
            playback_device_menu_list_name = (TextView) deviceMenuListView.findViewById(R.id.live_device_menu_list_name);
            playback_menu_faceDataBase = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceDataBase);
            playback_menu_faceDataBase.setText(UIUtils.getString(R.string.TK_FaceDatabase));

            playback_menu_faceSearch = (Button) deviceMenuListView.findViewById(R.id.live_menu_faceSearch);
            playback_menu_faceSearch.setText(UIUtils.getString(R.string.TK_FaceSearch));

            playback_menu_deiviceEdte = (Button) deviceMenuListView.findViewById(R.id.live_menu_deiviceEdte);
            playback_menu_deiviceEdte.setText(UIUtils.getString(R.string.TK_EditDevice));

            playback_menu_configuration = (Button) deviceMenuListView.findViewById(R.id.live_menu_configuration);
            playback_menu_configuration.setText(UIUtils.getString(R.string.TK_ConfigurationMaintenance));

            playback_menu_live = (Button) deviceMenuListView.findViewById(R.id.live_menu_live);
            playback_menu_live.setText(UIUtils.getString(R.string.TK_Live));

            playback_menu_playback = (Button) deviceMenuListView.findViewById(R.id.live_menu_playback);
            playback_menu_playback.setText(UIUtils.getString(R.string.TK_Playback));

            playback_menu_faceDataBase.setOnClickListener(this);
            playback_menu_faceSearch.setOnClickListener(this);
            playback_menu_deiviceEdte.setOnClickListener(this);
            playback_menu_configuration.setOnClickListener(this);
            playback_menu_live.setOnClickListener(this);
            playback_menu_playback.setOnClickListener(this);

            // The playback entry is styled as selected and live as unselected, because this menu
            // belongs to the playback screen.
            playback_menu_live.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_live), null, null);
            playback_menu_live.setTextColor(Color.WHITE);

            playback_menu_playback.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.device_playback_selected), null, null);
            playback_menu_playback.setTextColor(getResources().getColor(R.color.main_color));

            deviceMenuListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            deviceMenuListDialog.setContentView(deviceMenuListView);

            Window window = deviceMenuListDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);

            // The dialog spans the full display width. Taller sheets are used on tablets: 250dp
            // versus 220dp.
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth(); // 窗口的宽和高
            if (UIUtils.isTablet(getContext())) {
                lp.height = UIUtils.dip2px(250);
            } else {
                lp.height = UIUtils.dip2px(220);
            }
            window.setAttributes(lp);
            deviceMenuListDialog.setCancelable(true);
        }
        deviceMenuListDialog.show();
    }



}

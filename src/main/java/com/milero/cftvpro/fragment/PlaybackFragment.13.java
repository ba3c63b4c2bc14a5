package com.milero.cftvpro.fragment;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.RecordData;
import com.milero.cftvpro.bean.RecordDateList;
import com.milero.cftvpro.bean.RecordTimeSegment;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.WaitDialog;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener,
        CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    @BindView(R.id.playback_viewgroup)
    RelativeLayout playback_viewgroup;
    @BindView(R.id.playback_Vertical_screen_bottom)
    HorizontalScrollView playback_Vertical_screen_bottom;
    @BindView(R.id.playback_horizontal_screen_bottom)
    LinearLayout playback_horizontal_screen_bottom;
    @BindView(R.id.playback_screen_bt)
    RadioGroup playback_screen_bt;
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    @BindView(R.id.playback_play)
    ImageView playback_play;
    @BindView(R.id.playback_fullscreen)
    ImageView playback_fullscreen;
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    @BindView(R.id.playback_date)
    ImageView playback_date;
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;
    @BindView(R.id.playback_full_frame_play)
    ImageView playback_full_frame_play;
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_screen)
    ImageView playback_screen;
    @BindView(R.id.playback_panorama_mode)
    ImageView playback_panorama_mode;
    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    @BindView(R.id.playback_stream)
    ImageView playback_stream;
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    @BindView(R.id.playback_seelecte_time)
    ImageView playback_seelecte_time;
    @BindView(R.id.playback_full_time)
    ImageView playback_full_time;
    @BindView(R.id.playback_speed)
    ImageView playback_speed;
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    @BindView(R.id.playback_synchronize)
    ImageView playback_synchronize;
    @BindView(R.id.playback_full_synchronize)
    ImageView playback_full_synchronize;
    @BindView(R.id.playback_device_menu_list)
    ImageView playback_device_menu_list;
    @BindView(R.id.playback_pager_num)
    TextView playback_pager_num;
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;

    private static List<DeviceInfo> playbackDeviceInfoList;
    private List<RecordTimeSegment> mRecordTimeList;
    private int mSelecteWindowID = 0;
    private Dialog record_playback_select;
    private PlaybackFragmentPre mPlaybackFragmentPre;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Date mClickData = new Date();
    private WaitDialog m_WaitDialog;
    private Gson gson = new Gson();
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    public static RecordDateList recordDateList;

    private RecyclerView playback_cloud_date_rv;
    private TextView playback_cloud_date_tv;
    private TextView playback_cloud_date_tv_null;
    private TextView playback_cloud_date_bt;

    private Dialog cloudVideoListDialog;
    private int mScreenMode = 1;
    public boolean playLocalOrCloud = false;

    public void startCloudRecordPlay() {

        ChangeLocalAndCloudLayout(false);

        if (!playLocalOrCloud) {
            changeCloudOrLocalUI(View.GONE);
        }
        playback_viewgroup.setVisibility(View.GONE);
        ((MainActivity) getActivity()).closePlaybackVedio();

        // Only the cloud layout's single-window mode is supported, so both the portrait and
        // full-screen radio groups are reset to their first button, and both must change together
        // so they keep showing the same mode.
        if (mScreenMode != 1) {
            mScreenMode = 1;
            RadioButton rb = (RadioButton) playback_full_screen_bt.getChildAt(0);
            rb.setChecked(true);
            rb = (RadioButton) playback_screen_bt.getChildAt(0);
            rb.setChecked(true);
        }
        mPlaybackFragmentPre.registerCloudDevice(mGridViewPager, playbackDeviceInfoList, this);

        // 播放的窗口不能为空
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null) {
            return;
        }
        // 如果时间戳列表为空, 则创建
        if (mRecordTimeList == null) {
            mRecordTimeList = new ArrayList<>();
        }
        mRecordTimeList.clear();
        // 日期格式化
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mClickData);
        final String strDate = this.sdf.format(calendar.getTime());
        // The record list is fetched on a pool thread because getCloudDayRecordeList is called for
        // a whole day. The adapter is built here, but it is attached only on the UI thread below.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                // strDate is captured before the task runs, so a later change to mClickData does
                // not change which day this request asks for.
                String recordList = playbackWindow.getCloudDayRecordeList(strDate);

                // An empty string means the day has no cloud recordings, and the window shows its
                // no-video state. If the JSON parses to null, the method returns without any UI
                // update.
                if (recordList.length() > 0) {
                    final RecordData recordData = gson.fromJson(recordList, RecordData.class);
                    if (recordData == null) {
                        return;
                    }
                    final List<RecordData.Data> data = recordData.getData();
                    CloudVideoRecyclerViewAdapter cloudVideoRecyclerViewAdapter = new CloudVideoRecyclerViewAdapter(getContext(), recordData);
                    // 云函数视频列表监听
                    cloudVideoRecyclerViewAdapter.setCloudVideoListItemListener(PlaybackFragment.this);

                    // mRecordTimeList is filled from the pool thread here. The same list has
                    // already been handed to both scale panels in the code below this task, so
                    // they read it while it is being filled.
                    mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, data, 1);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playback_cloud_date_rv.setAdapter(cloudVideoRecyclerViewAdapter);
                            mPlaybackFragmentPre.starCloudRecordPlay(mGridViewPager, mSelecteWindowID, data, PlaybackFragment.this);
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playbackWindow.noVideo();
                        }
                    });
                }
            }

        });

        // These steps run right after the task is submitted, not after it finishes. The panels are
        // cleared and bound to the shared list at once, and the fetched segments show up in that
        // list later.
        mRecordTimeList.clear();
        playback_ScalePanel.clearList();
        full_playback_ScalePanel.clearList();
        playback_ScalePanel.setRecordTime(mRecordTimeList);
        full_playback_ScalePanel.setRecordTime(mRecordTimeList);

        // Both scale panels get the same day of month, so the portrait and full-screen timelines
        // stay on the same date.
        playback_ScalePanel.sendDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        full_playback_ScalePanel.sendDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));

        playback_pager_num.setVisibility(View.GONE);
        playback_full_pager_num.setVisibility(View.GONE);


        // The play buttons show the pause icon as soon as the fetch starts, before any video has
        // actually opened.
        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));

    }

    /**
     * 初始化云视频选择界面
     */
    private void initCloudVideoListDialog() {
        // The dialog and its views are built once and then reused. playback_cloud_date_rv and the
        // other dialog fields are null until this has run, so code that touches them must run
        // after it.
        if (cloudVideoListDialog == null) {
            cloudVideoListDialog = new Dialog(getActivity(), R.style.fishDialogStyle);
            // 初始化对话框样式
            View layout = getActivity().getLayoutInflater().inflate(R.layout.cloud_video_date_recycleview_layout, null);
            playback_cloud_date_rv = layout.findViewById(R.id.playback_cloud_date_rv);
            playback_cloud_date_tv = layout.findViewById(R.id.playback_cloud_date_tv);
            playback_cloud_date_tv_null = layout.findViewById(R.id.playback_cloud_date_tv_null);
            playback_cloud_date_tv_null.setText(UIUtils.getString(R.string.TK_CurrentDayNoRecord));
            playback_cloud_date_bt = layout.findViewById(R.id.playback_cloud_date_bt);
            playback_cloud_date_bt.setText(UIUtils.getString(R.string.TK_SelectDate));

            // 选择视频日期
            playback_cloud_date_bt.setOnClickListener(this);

            // 云视频列表
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            playback_cloud_date_rv.setLayoutManager(manager);

            cloudVideoListDialog.setContentView(layout);
            Window mWindow = cloudVideoListDialog.getWindow();
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            mWindow.setGravity(Gravity.BOTTOM);

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // 获取显示器宽高进行比较, 选择小的作为宽度
            lp.width = display.getWidth() > display.getHeight() ? display.getHeight() : display.getWidth();
            // pad和mobile使用不同的高度
            if (UIUtils.isTablet(getContext())) {
                // Tablets get a taller list, 500dp compared with 300dp on phones. dip2px converts
                // this to pixels for the current density.
                lp.height = UIUtils.dip2px(500);
            } else {
                lp.height = UIUtils.dip2px(300);
            }

            mWindow.setAttributes(lp);
            cloudVideoListDialog.setCancelable(true);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onCloudVideoListItemListener(String s) {
        VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
        if (playbackWindow == null) {
            return;
        }
        // The current cloud video is stopped before the new file is opened, so only one stream
        // plays in the selected window.
        playbackWindow.stopCloudVideo();
        playbackWindow.openCloudVideo(s);
        // The dialog must already exist here. This listener is set only on adapters created after
        // initCloudVideoListDialog.
        cloudVideoListDialog.dismiss();
    }


    public void playNextOneVideo(final String fileName) {
        mPlaybackFragmentPre.playNextOneVideo(getActivity(), playback_cloud_date_rv, mGridViewPager, mSelecteWindowID, fileName);
    }

    // GONE: 只保留云播放所需的按钮; 其他值: 恢复本地播放的完整工具栏
    private void changeCloudOrLocalUI(int visable) {
        // The toggle buttons are moved as their parent LinearLayouts, so each icon keeps its label
        // and click area. The casts require every button to sit directly inside a LinearLayout.
        LinearLayout playback_device_menu_list = (LinearLayout) this.playback_device_menu_list.getParent();
        LinearLayout playback_screen = (LinearLayout) this.playback_screen.getParent();
        LinearLayout playback_stream = (LinearLayout) this.playback_stream.getParent();
        LinearLayout playback_date = (LinearLayout) this.playback_date.getParent();
        LinearLayout playback_seelecte_time = (LinearLayout) this.playback_seelecte_time.getParent();
        LinearLayout playback_synchronize = (LinearLayout) this.playback_synchronize.getParent();
        LinearLayout playback_speed = (LinearLayout) this.playback_speed.getParent();
        LinearLayout playback_panorama_mode = (LinearLayout) this.playback_panorama_mode.getParent();
        LinearLayout playback_fish = (LinearLayout) this.playback_fish.getParent();
        LinearLayout playback_audio_open = (LinearLayout) this.playback_audio_open.getParent();
        LinearLayout playback_frame_play = (LinearLayout) this.playback_frame_play.getParent();
        LinearLayout playback_fullscreen = (LinearLayout) this.playback_fullscreen.getParent();
        // 全屏下的
        LinearLayout playback_full_screen = (LinearLayout) this.playback_full_screen.getParent();
        LinearLayout playback_full_stream = (LinearLayout) this.playback_full_stream.getParent();
        LinearLayout playback_full_date = (LinearLayout) this.playback_full_time.getParent();
        LinearLayout playback_full_synchronize = (LinearLayout) this.playback_full_synchronize.getParent();
        LinearLayout playback_full_speed = (LinearLayout) this.playback_full_speed.getParent();
        LinearLayout playback_full_panorama_mode = (LinearLayout) this.playback_full_panorama_mode.getParent();
        LinearLayout playback_full_fish = (LinearLayout) this.playback_full_fish.getParent();
        LinearLayout playback_full_frame_play = (LinearLayout) this.playback_full_frame_play.getParent();

        // A view can have only one parent. This is why the target container is emptied with
        // removeAllViews before the same parents are added to the other bar. If this is called
        // twice in a row with GONE, addView throws, because the views are already attached.
        if (visable == View.GONE) {
            // 清空界面
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).removeAllViews();
            playback_Vertical_screen_bottom.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.setVisibility(View.VISIBLE);
            // In cloud mode the compact bar keeps only the device menu, date, audio and
            // full-screen buttons, in that order.
            playback_horizontal_screen_bottom.addView(playback_device_menu_list);
            playback_horizontal_screen_bottom.addView(playback_date);
            playback_horizontal_screen_bottom.addView(playback_audio_open);
            playback_horizontal_screen_bottom.addView(playback_fullscreen);
        } else {
            playback_Vertical_screen_bottom.setVisibility(View.VISIBLE);
            playback_horizontal_screen_bottom.setVisibility(View.GONE);
            playback_horizontal_screen_bottom.removeAllViews();
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_device_menu_list);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_screen);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_stream);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_date);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_seelecte_time);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_synchronize);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_speed);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_panorama_mode);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_fish);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_audio_open);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_frame_play);
            ((LinearLayout) playback_Vertical_screen_bottom.getChildAt(0)).addView(playback_fullscreen);
        }


        // These visibility calls run after the views are moved, so the same value hides or shows
        // the buttons whatever bar they are in now.
        playback_screen.setVisibility(visable);
        playback_stream.setVisibility(visable);
        playback_seelecte_time.setVisibility(visable);
        playback_synchronize.setVisibility(visable);
        playback_speed.setVisibility(visable);
        playback_panorama_mode.setVisibility(visable);
        playback_fish.setVisibility(visable);
        playback_frame_play.setVisibility(visable);

        playback_full_screen.setVisibility(visable);
        playback_full_stream.setVisibility(visable);
        // The full-screen bar hides its time button, which is the equivalent of the date button,
        // while the portrait date button stays visible in cloud mode.
        playback_full_date.setVisibility(visable);
        playback_full_synchronize.setVisibility(visable);
        playback_full_speed.setVisibility(visable);
        playback_full_panorama_mode.setVisibility(visable);
        playback_full_fish.setVisibility(visable);
        playback_full_frame_play.setVisibility(visable);
    }

    /**
     * @param playbackWindow
     * @param isPlay:      true        主动播放状态
     *                     false       选择日期
     */
    private void getCloudVideoList(final VideoPlaybackWindow playbackWindow, final boolean isPlay) {
        // 清空数据容器
        this.recordDateList = null;

        // The wait dialog is shown and the date picker is dismissed before the fetch starts. Only
        // the UI runnable below cancels the wait dialog. If the background task returns early or
        // throws, the wait dialog stays open.
        this.m_WaitDialog.show();
        this.record_playback_select.dismiss();

        // The date is read once here, so the fetch and the dialog title both use the same day.
        final String message = this.sdf.format(this.mClickData);
        this.createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                String recordList = playbackWindow.getCloudDayRecordeList(message);
                final RecordData recordData;
                final CloudVideoRecyclerViewAdapter recyclerViewAdapter;
                if (recordList.length() > 0) {
                    recordData = gson.fromJson(recordList, RecordData.class);

                    if (recordData != null) {
                        recyclerViewAdapter = new CloudVideoRecyclerViewAdapter(getContext(), recordData);
                        recyclerViewAdapter.setCloudVideoListItemListener(PlaybackFragment.this);
                    } else {
                        recyclerViewAdapter = null;
                    }
                } else {
                    // An empty response is turned into a RecordData with an empty list. This gives
                    // the UI step a real adapter and lets it show the no-record text instead of a
                    // stale list.
                    recordData = new RecordData();
                    recordData.setData(new ArrayList<RecordData.Data>());

                    recyclerViewAdapter = new CloudVideoRecyclerViewAdapter(getContext(), recordData);
                    recyclerViewAdapter.setCloudVideoListItemListener(PlaybackFragment.this);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the data is empty, the old timeline segments are left on the panels.
                        // They are cleared and refilled only when the day has records.
                        if (recordData == null || recordData.getData().size() <= 0) {
                            playback_cloud_date_tv_null.setVisibility(View.VISIBLE);
                            playback_cloud_date_rv.setVisibility(View.GONE);

                        } else {
                            mRecordTimeList.clear();
                            playback_ScalePanel.clearList();
                            full_playback_ScalePanel.clearList();
                            mPlaybackFragmentPre.setTimeStruct(mRecordTimeList, recordData.getData(), 1);
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);

                            playback_cloud_date_tv_null.setVisibility(View.GONE);
                            playback_cloud_date_rv.setVisibility(View.VISIBLE);

                            // When isPlay is true, the first record of the day starts playing
                            // automatically. When the call only comes from choosing a date, the
                            // list is shown without playing anything.
                            if (isPlay) {
                                // 主动播放
                                playbackWindow.stopCloudVideo();
                                playbackWindow.openCloudVideo(recordData.getData().get(0).getFile_name());
                            }
                        }
                        // recyclerViewAdapter is null when the JSON parses to null. It is used
                        // here without a check, so that case reaches this line with a null
                        // adapter.
                        recyclerViewAdapter.notifyDataSetChanged();
                        playback_cloud_date_tv.setText(message);
                        playback_cloud_date_rv.setAdapter(recyclerViewAdapter);
                        cloudVideoListDialog.show();
                        m_WaitDialog.canncel();
                    }
                });

            }
        });


    }

}

package com.milero.cftvpro.fragment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.RecordTimeSegment;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.mvp.presenter.PlaybackFragmentPre;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.phasedseekbar.PhasedListener;
import com.milero.cftvpro.view.phasedseekbar.PhasedSeekBar;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Playback screen that keeps a normal layout and a full-screen layout in step. Most controls exist
 * twice, and every handler updates both copies so the two layouts never show different states.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, PlaybackFragmentInterface,
        ScalePanel.OnValueChangeListener, OnCalendarRangeChooseListener, RadioGroup.OnCheckedChangeListener,
        VideoPlaybackWindow.PlaybackVideoPlayListener, DraggableGridViewPager.VideoControlInterface, PhasedListener,
        CloudVideoRecyclerViewAdapter.CloudVideoListItemListener {
    //SDCard滚动条
    @BindView(R.id.playback_ScalePanel)
    ScalePanel playback_ScalePanel;
    /**
     * The full-screen time scale gets its own Calendar, separate from the normal one, so the two
     * panels can be moved independently.
     */
    @BindView(R.id.full_playback_ScalePanel)
    ScalePanel full_playback_ScalePanel;
    //播放列表
    @BindView(R.id.playback_scroll_view)
    DraggableGridViewPager mGridViewPager;
    //播放页码
    @BindView(R.id.playback_full_pager_num)
    TextView playback_full_pager_num;
    //倍速控制条
    @BindView(R.id.playback_full_psb_hor)
    PhasedSeekBar playback_full_psb_hor;
    //日期
    @BindView(R.id.playback_date)
    ImageView playback_date;
    @BindView(R.id.playback_full_date)
    ImageView playback_full_date;
    //截屏
    @BindView(R.id.playback_capture)
    ImageView playback_capture;
    @BindView(R.id.live_full_capture)
    ImageView playback_full_capture;
    //清晰度切换菜单
    @BindView(R.id.playback_full_screen)
    ImageView playback_full_screen;
    //清晰度切换菜单背景
    @BindView(R.id.playback_full_screen_bt)
    RadioGroup playback_full_screen_bt;
    //码流切换
    @BindView(R.id.playback_full_stream)
    ImageView playback_full_stream;
    //播放开关
    @BindView(R.id.playback_full_play)
    ImageView playback_full_play;
    //录像
    @BindView(R.id.live_full_record)
    ImageView playback_full_record;
    //音频
    @BindView(R.id.playback_audio_open)
    ImageView playback_audio_open;
    @BindView(R.id.playback_full_audio_open)
    ImageView playback_full_audio_open;
    //高清
    @BindView(R.id.live_full_qualityHD)
    TextView playback_full_qualityHD;
    //流畅
    @BindView(R.id.live_full_qualityFluency)
    TextView playback_full_qualityFluency;
    //手机
    @BindView(R.id.live_full_qualityMobile)
    TextView playback_full_qualityMobile;
    //全屏
    @BindView(R.id.playback_full_fullscreen)
    ImageView playback_full_fullscreen;
    //下翻布局
    @BindView(R.id.playback_down)
    ImageView playback_down;
    @BindView(R.id.playback_full_down)
    ImageView playback_full_down;
    //鱼眼界面
    @BindView(R.id.playback_fish)
    ImageView playback_fish;
    @BindView(R.id.playback_full_fish)
    ImageView playback_full_fish;
    //鱼眼H镜像
    @BindView(R.id.live_fishmode_h)
    ImageView playback_fishmode_h;
    @BindView(R.id.live_full_fishmode_h)
    ImageView playback_full_fishmode_h;
    @BindView(R.id.dialog_full_fishmode_h)
    ImageView dialog_full_fishmode_h;
    //鱼眼V镜像
    @BindView(R.id.live_fishmode_v)
    ImageView playback_fishmode_v;
    @BindView(R.id.live_full_fishmode_v)
    ImageView playback_full_fishmode_v;
    @BindView(R.id.dialog2_full_fishmode_h)
    ImageView dialog2_full_fishmode_h;
    @BindView(R.id.dialog_full_fishmode_column)
    ImageView dialog_full_fishmode_column;
    //巡航
    @BindView(R.id.live_fishmode_cruise)
    ImageView playback_fishmode_cruise;
    @BindView(R.id.live_full_fishmode_cruise)
    ImageView playback_full_fishmode_cruise;
    @BindView(R.id.dialog_full_fishmode_180)
    ImageView dialog_full_fishmode_180;
    @BindView(R.id.dialog_full_fishmode_90)
    ImageView dialog_full_fishmode_90;
    //鱼眼模式
    @BindView(R.id.live_fishshow_fish)
    ImageView playback_fishshow_fish;
    @BindView(R.id.live_full_fishshow_fish)
    ImageView playback_full_fishshow_fish;
    @BindView(R.id.dialog2_full_fishmode_panorama)
    ImageView dialog2_full_fishmode_panorama;
    //view6
    @BindView(R.id.live_full_panorama_mode_view6)
    ImageView playback_full_panorama_mode_view6;
    //镜头模式
    @BindView(R.id.playback_full_panorama_mode)
    ImageView playback_full_panorama_mode;
    @BindView(R.id.live_full_panorama_mode_layout)
    RadioGroup playback_full_panorama_mode_layout;
    //异步播放
    @BindView(R.id.playback_asynchronous_play)
    TextView playback_asynchronous_play;
    @BindView(R.id.playback_full_asynchronous_play)
    TextView playback_full_asynchronous_play;
    //倍速
    @BindView(R.id.playback_full_speed)
    ImageView playback_full_speed;
    //单帧播放/暂停
    @BindView(R.id.playback_frame_play)
    ImageView playback_frame_play;
    @BindView(R.id.playback_full_frame_play)
    ImageView playback_full_frame_play;
    //SD卡/云端播放
    @BindView(R.id.playback_local)
    TextView playback_local;
    @BindView(R.id.playback_cloud)
    TextView playback_cloud;

    //设备列表
    @BindView(R.id.playback_device_menu_list)
    ImageView playback_device_menu_list;
    @BindView(R.id.playback_full_device_menu_list)
    ImageView playback_full_device_menu_list;

    private PlaybackFragmentPre mPlaybackFragmentPre;

    /**
     * One adapter backs both SD card and cloud playback. Its item positions are the grid window
     * indexes used by mSelecteWindowID and getChildAt.
     */
    private ArrayAdapter<DeviceInfo.Channels> mAdapter; //既有云端又有SD卡的适配器

    private Handler handler;

    /**
     * Created lazily in several places before it is cleared. Both scale panels receive this same
     * list instance, so clearing it empties both panels at once.
     */
    private List<RecordTimeSegment> mRecordTimeList;//存储刻度记录

    private Calendar mNormalCalendar;

    private Calendar mFullCalendar;

    /**
     * Wires every control to this fragment and installs the grid listeners. The bound views must
     * already be injected, otherwise the first setter throws.
     */
    private void initViewListener() {
        // Each scale panel gets its own Calendar instance. Rearranging windows reads the time from
        // mNormalCalendar only.
        mNormalCalendar = Calendar.getInstance();
        playback_ScalePanel.setCalendar(mNormalCalendar);
        mFullCalendar = Calendar.getInstance();
        full_playback_ScalePanel.setCalendar(mFullCalendar);
        playback_ScalePanel.setOnValueChangeListener(this);
        full_playback_ScalePanel.setOnValueChangeListener(this);
        playback_date.setOnClickListener(this);
        playback_capture.setOnClickListener(this);
        playback_screen.setOnClickListener(this);
        playback_stream.setOnClickListener(this);
        playback_play.setOnClickListener(this);
        playback_record.setOnClickListener(this);
        playback_audio_open.setOnClickListener(this);
        playback_screen_bt.setOnCheckedChangeListener(this);
        playback_qualityHD.setOnClickListener(this);
        playback_qualityFluency.setOnClickListener(this);
        playback_qualityMobile.setOnClickListener(this);
        playback_fullscreen.setOnClickListener(this);
        playback_fish.setOnClickListener(this);
        playback_seelecte_time.setOnClickListener(this);
        playback_synchronize.setOnClickListener(this);
        playback_asynchronous_play.setOnClickListener(this);
        playback_synchronize_play.setOnClickListener(this);
        //鱼眼模式按键处理
        playback_fishmode_h.setOnClickListener(this);
        playback_fishmode_v.setOnClickListener(this);
        playback_fishmode_cruise.setOnClickListener(this);
        playback_fishshow_fish.setOnClickListener(this);
        //速度
        playback_speed.setOnClickListener(this);
        //镜头模式
        playback_panorama_mode.setOnClickListener(this);
        //view6
        playback_panorama_mode_view6.setOnClickListener(this);
        playback_full_panorama_mode_view6.setOnClickListener(this);
        playback_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_local.setOnClickListener(this);
        playback_cloud.setOnClickListener(this);


        //全屏后的界面处理
        playback_full_capture.setOnClickListener(this);
        playback_full_record.setOnClickListener(this);
        playback_full_screen_bt.setOnCheckedChangeListener(this);
        playback_full_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_full_qualityHD.setOnClickListener(this);
        playback_full_qualityFluency.setOnClickListener(this);
        playback_full_qualityMobile.setOnClickListener(this);
        playback_full_screen.setOnClickListener(this);
        playback_full_audio_open.setOnClickListener(this);
        playback_full_play.setOnClickListener(this);
        playback_full_date.setOnClickListener(this);
        playback_full_time.setOnClickListener(this);
        playback_full_stream.setOnClickListener(this);
        playback_full_fullscreen.setOnClickListener(this);
        playback_full_fish.setOnClickListener(this);
        playback_full_fishmode_h.setOnClickListener(this);
        playback_full_fishmode_v.setOnClickListener(this);
        playback_full_fishmode_cruise.setOnClickListener(this);

        playback_full_fishshow_fish.setOnClickListener(this);
        dialog_full_fishmode_h.setOnClickListener(this);
        dialog_full_fishmode_column.setOnClickListener(this);
        dialog_full_fishmode_180.setOnClickListener(this);
        dialog_full_fishmode_90.setOnClickListener(this);
        dialog2_full_fishmode_h.setOnClickListener(this);
        dialog2_full_fishmode_panorama.setOnClickListener(this);
        playback_full_synchronize.setOnClickListener(this);
        playback_full_synchronize_play.setOnClickListener(this);
        playback_full_asynchronous_play.setOnClickListener(this);
        playback_full_speed.setOnClickListener(this);
        playback_frame_play.setOnClickListener(this);
        playback_full_panorama_mode.setOnClickListener(this);
        playback_panorama_mode_layout.setOnCheckedChangeListener(this);
        playback_device_menu_list.setOnClickListener(this);
        playback_full_device_menu_list.setOnClickListener(this);
        // playback_frame_play is registered twice. The second call just replaces the same
        // listener, so there is no effect.
        playback_frame_play.setOnClickListener(this);
        playback_full_frame_play.setOnClickListener(this);
        playback_down.setOnClickListener(this);
        playback_full_down.setOnClickListener(this);
        mGridViewPager.setVideoControlInterface(this);
        //监听翻页事件
        mGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("ContentValues", "onPageScrolled: position = " + i);
            }

            @Override
            public void onPageSelected(int position) {
                // Every failure in this handler, including a null window or a ClassCastException
                // on the activity, is swallowed here. If one step throws, the UI steps after it
                // are skipped without any sign.
                try {
                    //如果从设备列表切换到播放页面，不能重置
                    if (((MainActivity) getActivity()).getPosition() == 0) return;
                    // Cloud playback has its own page handling, so none of the SD card state below
                    // is touched.
                    if (playLocalOrCloud) return;//如果是在回放云端的，直接return,不进行录像状态判断
                    Log.d("ContentValues", "onPageSelected: position = " + position);
                    int totalSize = mAdapter.getCount();
                    // Integer division. For example, 9 channels in 4-window mode show "x/2", so a
                    // partly filled last page is not counted.
                    playback_pager_num.setText((position + 1) + "/" + totalSize / mScreenMode);
                    playback_full_pager_num.setText((position + 1) + "/" + totalSize / mScreenMode);
                    // Compares a window index with a page index. The rest of the handler runs only
                    // when they differ.
                    if (mSelecteWindowID == position) return;
                    mLastPager = mCurrentPager;
                    mCurrentPager = position;
                    // After a double click, the selected window is kept as it is instead of
                    // jumping to the first window of the new page.
                    if (!isDoubleClick) {
                        lastSelecteWindow = mSelecteWindowID;
                        // Moves focus to the first window of the page. For example, page 2 in
                        // 4-window mode selects window 8.
                        mSelecteWindowID = position * mScreenMode;
                    }
                    VideoPlaybackWindow videoPlaybackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    //切换分页取消录像状态
                    if (videoPlaybackWindow != null && !videoPlaybackWindow.getIsRecord()) {
                        playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                        playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
                        isRecord = false;
                    }
                    //直接翻页后，在分页配置有镜头，也没有刻度
                    if (videoPlaybackWindow.getChannelInfo() != null) {
                        if (mRecordTimeList == null) {
                            mRecordTimeList = new ArrayList<>();
                        }
                        mRecordTimeList.clear();
                        playback_ScalePanel.clearList();
                        full_playback_ScalePanel.clearList();
                        playback_ScalePanel.setRecordTime(mRecordTimeList);
                        full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                    }

                    //页面切换设置
                    mPlaybackFragmentPre.onPageSlected(mScreenMode, mCurrentPager, mLastPager, mGridViewPager,
                            mAdapter);
                    //焦点设置
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);

                    //switch page set play button view
                    if (videoPlaybackWindow.getVideoStatus() == 13) {

                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                    }
                    //是音频并且选择的窗口音频没打开，则把音频标志重置
                    if (isAudioOpen && !videoPlaybackWindow.getIsOpenAudio()) {
                        playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
                        playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
                        isAudioOpen = false;
                    }
                    //UI选择位置
                    if (isShowSpeedUi) {
                        //已经打开速度条但是选择的分屏是正常播放速度的(0)//需要改变
                        if (videoPlaybackWindow.getRate() == 0) {
                            playback_full_psb_hor.setPosition(videoPlaybackWindow.getRateUIPosition());
                            playback_psb_hor.setPosition(videoPlaybackWindow.getRateUIPosition());
                        }
                    }
                    // For this app name, the stream type display is deferred by 800 ms on the
                    // pool, and then posted back to the UI thread. Other builds update it right
                    // away.
                    if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                        createNormalPoolProxy.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(800);
                                    // getActivity() may be null by the time the delay ends. An
                                    // exception here happens on the pool thread, outside the outer
                                    // catch.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showStreamType();
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        showStreamType();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("ContentValues", "onPageScrollStateChanged: position = " + i);
            }
        });
        mGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item marks an empty slot in the grid, and tapping it does nothing.
                DeviceInfo.Channels channelInfo = mAdapter.getItem(position);
                if (channelInfo == null)
                    return;
                landLingleClick();
                // The selection moves before the null-window and same-window checks. Tapping the
                // already focused window therefore updates the indexes but stops before the scale
                // and button refresh.
                lastSelecteWindow = mSelecteWindowID;
                mSelecteWindowID = position;
                VideoPlaybackWindow playbackWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(position);
                if (playbackWindow == null) return;
                if (mSelecteWindowID == lastSelecteWindow) return;
                mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                // Loading the record scale runs off the UI thread. The lambda reads
                // mSelecteWindowID when it runs, so a quick second tap can load the scale for the
                // later window.
                createNormalPoolProxy.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Status 16 leaves the current scale untouched.
                        if (playbackWindow.getVideoStatus() == 16) return;
                        // The day record string is split on "~" into a start and an end. With one
                        // part, that part is used as both start and end.
                        String[] mResolution = playbackWindow.getDayRecordeList().split("~");//设置录像刻度显示范围数据
                        // This branch is reached only when split returns no parts, for example
                        // when the string is "~" alone. It empties both scales.
                        if (mResolution.length == 0) {
                            if (mRecordTimeList == null) {
                                mRecordTimeList = new ArrayList<>();
                            }
                            mRecordTimeList.clear();
                            playback_ScalePanel.clearList();
                            full_playback_ScalePanel.clearList();
                            playback_ScalePanel.setRecordTime(mRecordTimeList);
                            full_playback_ScalePanel.setRecordTime(mRecordTimeList);
                            return;
                        }
                        if (mResolution.length == 1) {
                            setDayRecord(mResolution[0], mResolution[0], mRecordTimeList, false, mSelecteWindowID);
                        } else {
                            setDayRecord(mResolution[0], mResolution[1], mRecordTimeList, false, mSelecteWindowID);
                        }
                    }
                });
                // The toolbar icons and the isRecord, isAudioOpen and play flags are copied from
                // the tapped window, so the controls always describe the focused window.
                if (playbackWindow.getIsRecord()) {
                    playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_selected));
                    playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record_selected));
                    isRecord = true;
                } else {
                    playback_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                    playback_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
                    isRecord = false;
                }
                //设置音频状态
                if (playbackWindow.getIsOpenAudio()) {
                    // The audio icons are inverted by name: the plain icon means audio is open,
                    // and the "selected" icon means it is closed.
                    playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio));
                    playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio));
                    isAudioOpen = true;
                } else {
                    playback_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
                    playback_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
                    isAudioOpen = false;
                }
                //播放与暂停的状态
                if (playbackWindow.getIsPause()) {
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
                } else {
                    playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                }
                //单独的码流升级切换提示框
                if (isClickStream) {
                    showStreamModel();
                }
                if (playbackWindow.getVideoStatus() == 13) {
                    int position1 = playbackWindow.getRateUIPosition();
                    //设置速度
                    playback_full_psb_hor.setPosition(position1);
                    playback_psb_hor.setPosition(position1);
                }
                // Re-checks speed support for the new window after its state has been applied.
                isSupportVideoSpeed();
            }
        });

        //监听双击事件
        mGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // Double clicks are sent through the handler as message 2, so the layout change
                // happens later on the handler's thread and not inside the grid's touch callback.
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        });
        //监听长按窗口事件
        mGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Cloud playback ignores long presses. The event is still consumed, so no click
                // follows.
                if (playLocalOrCloud) {//如果是在回放云端的，直接return,不进行录像状态判断

                } else {
                    DeviceInfo.Channels adapterItem = mAdapter.getItem(position);
                    // Long pressing an empty slot is consumed without moving the focus.
                    if (adapterItem == null) return true;
                    lastSelecteWindow = mSelecteWindowID;
                    mSelecteWindowID = position;
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                }
                return true;
            }
        });

        //重排通知
        mGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                // Drag reordering is applied only to SD card playback. In cloud mode, the drop
                // leaves the adapter order unchanged.
                if (playLocalOrCloud) {//如果是在回放云端的，直接return,不进行录像状态判断

                } else {
                    Log.d("ContentValues", "oldIndex = " + oldIndex + " newIndex = " + newIndex);
                    DeviceInfo.Channels item1 = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels item2 = mAdapter.getItem(newIndex);
                    // If a channel was dragged, focus follows it to newIndex. If an empty slot was
                    // dragged onto a channel, focus moves one window forward instead.
                    if (item1 != null) {
                        lastSelecteWindow = mSelecteWindowID;
                        mSelecteWindowID = newIndex;
                        mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                    } else if (item1 == null && item2 != null) {
                        lastSelecteWindow = mSelecteWindowID;
                        mSelecteWindowID = mSelecteWindowID + 1;
                        mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, mSelecteWindowID);
                    }
                    // Notifications are turned off so that the remove and insert below cause a
                    // single refresh, not two.
                    mAdapter.setNotifyOnChange(false);
                    // Moves the item by reference. remove() drops its first equal occurrence, so
                    // duplicate equal channels could move a different copy.
                    DeviceInfo.Channels item = mAdapter.getItem(oldIndex);
                    mAdapter.remove(item);
                    mAdapter.insert(item, newIndex);
                    //刷新适配器内容
                    mAdapter.notifyDataSetChanged();
                    // Focus is set again after the refresh because the refresh can rebuild the
                    // window views.
                    mPlaybackFragmentPre.focuseWindow(mGridViewPager, lastSelecteWindow, newIndex);
                    VideoPlaybackWindow newInsertWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(newIndex);
                    VideoPlaybackWindow oldInsertWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(oldIndex);
                    if (newInsertWindow != null) {
                        // Both moved windows restart at the time shown on the normal scale, which
                        // is also the time the full-screen scale would otherwise not share.
                        Date dates = mNormalCalendar.getTime();
                        String format = simpleDateFormat.format(dates);
                        newInsertWindow.rearrangeResetVideo(format);
                        playback_play.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                        playback_full_play.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                    }
                    if (oldInsertWindow != null) {
                        Date dates = mNormalCalendar.getTime();
                        String format = simpleDateFormat.format(dates);
                        oldInsertWindow.rearrangeResetVideo(format);
                    }
                }
            }
        });
    }
}

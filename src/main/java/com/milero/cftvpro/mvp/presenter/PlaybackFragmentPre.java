/*
 * Manages a grid of VideoPlaybackWindow children inside a DraggableGridViewPager for recorded and
 * cloud video, and reaches every window by its child index. starRecordPlay and registerCloudDevice
 * map each device channel to a window index, and setScreenNum, playVideoSwitchScreen and
 * selectedPageVideo open windows on the visible page and stop the rest. Record lists come from the
 * windows as JSON, are parsed with one shared Gson, and setTimeStruct turns them into
 * RecordTimeSegment lists for the timeline. selectedTimePlay and saveCalendar seek within those
 * records, the cloud methods pick the file to play, and downloadVideo moves the download start
 * onto recorded footage.
 */
package com.milero.cftvpro.mvp.presenter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.CloudVideoRecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.RecordData;
import com.milero.cftvpro.bean.RecordTimeSegment;
import com.milero.cftvpro.bean.TimeStruct;
import com.milero.cftvpro.fragment.PlaybackFragment;
import com.milero.cftvpro.mvp.view.PlaybackFragmentInterface;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.videoWindowMannager.PlayBackVideoManager;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.ScalePanel;
import com.milero.cftvpro.view.VideoPlaybackWindow;
import com.milero.cftvpro.view.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The caller passes the grid, adapter and lists into every call; the instance keeps only the view
 * callback, two date formatters, a Gson parser and a worker pool.
 */
public class PlaybackFragmentPre {
    /**
     * Day-only pattern used to name a calendar day when asking a window for that day's record
     * list; saveCalendar uses it from a pool thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Full timestamp pattern shared by play times, seek targets and record start/end strings;
     * record strings must match it for parsing to succeed.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private PlaybackFragmentInterface mPlaybackFragmentInterface;
    private Gson gson = new Gson();
    /**
     * Worker pool used by saveCalendar so that the record-list query and the seeks run off the UI
     * thread.
     */
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    /**
     * Only the view interface is kept; the context argument is not stored.
     */
    public PlaybackFragmentPre(Context context, PlaybackFragmentInterface playbackFragmentInterface) {
        mPlaybackFragmentInterface = playbackFragmentInterface;
    }

    /**
     * Merges the record entries in dataList into mRecordTimes in place. It first drops segments
     * whose span is 48 hours or more, then returns early if the data's range already appears in
     * the list, and otherwise converts each entry to a RecordTimeSegment. timeSource 1 appends the
     * new segments at the end; any other value puts them at the front. Any exception ends the
     * method silently and keeps the changes made so far.
     */
    public void setTimeStruct(List<RecordTimeSegment> mRecordTimes, List<RecordData.Data> dataList, int timeSource) {
        try {
            // An empty data list leaves mRecordTimes untouched, including the span pruning below.
            if (dataList.size() == 0) {
                return;
            }
            //查询的数据
            RecordData.Data listVideoRecordData = dataList.get(0);
            // The first entry's start and the last entry's end bound the fetched range and are
            // used by the duplicate check further down.
            RecordData.Data listVideoRecordDataLast = dataList.get(dataList.size() - 1);
            for (int i = 0; i < mRecordTimes.size(); i++) {
                RecordTimeSegment recordTimeSegment;
                RecordTimeSegment recordTimeSegmentLast;
                // With timeSource 1 the span runs from segment i's begin to the last segment's
                // end; otherwise it runs from the first segment's begin to segment i's end.
                if (timeSource == 1) {
                    recordTimeSegment = mRecordTimes.get(i);
                    recordTimeSegmentLast = mRecordTimes.get(mRecordTimes.size() - 1);
                } else {
                    recordTimeSegment = mRecordTimes.get(0);
                    recordTimeSegmentLast = mRecordTimes.get(i);
                }
                TimeStruct recordBeginTime = recordTimeSegment.getRecordBeginTime();
                TimeStruct recordEndTime = recordTimeSegmentLast.getRecordEndTime();
                //开始时间毫秒
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.set(Calendar.YEAR, recordBeginTime.getYear());
                // TimeStruct months count from 1 while Calendar months count from 0, hence the
                // minus one here and the plus one when converting back.
                calendarStart.set(Calendar.MONTH, recordBeginTime.getMonth() - 1);
                calendarStart.set(Calendar.DAY_OF_MONTH, recordBeginTime.getDay());
                calendarStart.set(Calendar.HOUR_OF_DAY, recordBeginTime.getHour());
                calendarStart.set(Calendar.MINUTE, recordBeginTime.getMinute());
                calendarStart.set(Calendar.SECOND, recordBeginTime.getSecond());
                //结束时间毫秒
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.set(Calendar.YEAR, recordEndTime.getYear());
                calendarEnd.set(Calendar.MONTH, recordEndTime.getMonth() - 1);
                calendarEnd.set(Calendar.DAY_OF_MONTH, recordEndTime.getDay());
                calendarEnd.set(Calendar.HOUR_OF_DAY, recordEndTime.getHour());
                calendarEnd.set(Calendar.MINUTE, recordEndTime.getMinute());
                calendarEnd.set(Calendar.SECOND, recordEndTime.getSecond());
                long dateBego = calendarEnd.getTime().getTime();
                long dateEend = calendarStart.getTime().getTime();
                // Despite the variable names, ss is end minus start in milliseconds; with a begin
                // at 10:00:00 and an end at 11:00:00 on the same day it is 3600000.
                long ss = dateBego - dateEend;
                // 172800000 ms is 48 hours. After a removal, i-- makes the loop look again at the
                // element that has moved into slot i, so that element is not skipped.
                if (ss >= 172800000) {
                    mRecordTimes.remove(i);
                    i--;
                }
            }

            // Before adding anything, checks whether some segment already covers the range the
            // data describes, so the same day is not inserted twice.
            for (int i = 0; i < mRecordTimes.size(); i++) {
                //···········首先查询时间段
                RecordTimeSegment recordTimeSegment = mRecordTimes.get(i);
                TimeStruct recordBeginTime = recordTimeSegment.getRecordBeginTime();
                TimeStruct recordEndTime = recordTimeSegment.getRecordEndTime();
                //开始时间毫秒
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.set(Calendar.YEAR, recordBeginTime.getYear());
                calendarStart.set(Calendar.MONTH, recordBeginTime.getMonth() - 1);
                calendarStart.set(Calendar.DAY_OF_MONTH, recordBeginTime.getDay());
                calendarStart.set(Calendar.HOUR_OF_DAY, recordBeginTime.getHour());
                calendarStart.set(Calendar.MINUTE, recordBeginTime.getMinute());
                calendarStart.set(Calendar.SECOND, recordBeginTime.getSecond());
                //结束时间毫秒
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.set(Calendar.YEAR, recordEndTime.getYear());
                calendarEnd.set(Calendar.MONTH, recordEndTime.getMonth() - 1);
                calendarEnd.set(Calendar.DAY_OF_MONTH, recordEndTime.getDay());
                calendarEnd.set(Calendar.HOUR_OF_DAY, recordEndTime.getHour());
                calendarEnd.set(Calendar.MINUTE, recordEndTime.getMinute());
                calendarEnd.set(Calendar.SECOND, recordEndTime.getSecond());

                // The formatted strings carry both date and time, so contains() matches only when
                // the entry strings are in the same full timestamp format.
                String sd = simpleDateFormat.format(calendarStart.getTime());
                String ed = simpleDateFormat.format(calendarEnd.getTime());
                //填充的值
                String beginTime = listVideoRecordData.getS_time();
                String endTime = listVideoRecordDataLast.getE_time();

                //判断要填充的timebean的时间是否存在
                if (sd.contains(beginTime) && ed.contains(endTime)) {
                    // A match returns without adding any segments; the pruning above has still
                    // been applied.
                    return;
                }
            }
            // Both branches build the same segments; only the place and order of insertion differ.
            if (timeSource == 1) {
                for (int i = 0; i < dataList.size(); i++) {
                    RecordData.Data data = dataList.get(i);
                    boolean is_alarm = data.getIs_alarm();
                    String s_time = data.getS_time();
                    String e_time = data.getE_time();
                    // stringToDate yields null for a string that does not match the pattern.
                    Date s_time_date = stringToDate(s_time);
                    Calendar s = Calendar.getInstance();
                    s.setTime(s_time_date);
                    Date e_time_date = stringToDate(e_time);
                    Calendar e = Calendar.getInstance();
                    e.setTime(e_time_date);

                    RecordTimeSegment recordTimeSegment = new RecordTimeSegment();
                    recordTimeSegment.setAlarmRecordFlag(is_alarm);
                    TimeStruct recordBeginTime = new TimeStruct();
                    recordBeginTime.setDay(s.get(Calendar.DAY_OF_MONTH));
                    recordBeginTime.setHour(s.get(Calendar.HOUR_OF_DAY));
                    recordBeginTime.setMinute(s.get(Calendar.MINUTE));
                    // Converts the 0-based Calendar month back to the 1-based TimeStruct month.
                    recordBeginTime.setMonth(s.get(Calendar.MONTH) + 1);
                    recordBeginTime.setSecond(s.get(Calendar.SECOND));
                    recordBeginTime.setYear(s.get(Calendar.YEAR));
                    TimeStruct recordEndTime = new TimeStruct();
                    recordEndTime.setDay(e.get(Calendar.DAY_OF_MONTH));
                    recordEndTime.setHour(e.get(Calendar.HOUR_OF_DAY));
                    recordEndTime.setMinute(e.get(Calendar.MINUTE));
                    recordEndTime.setMonth(e.get(Calendar.MONTH) + 1);
                    recordEndTime.setSecond(e.get(Calendar.SECOND));
                    recordEndTime.setYear(e.get(Calendar.YEAR));
                    recordTimeSegment.setRecordBeginTime(recordBeginTime);
                    recordTimeSegment.setRecordEndTime(recordEndTime);
                    // Appends in data order, so new segments follow the existing ones.
                    mRecordTimes.add(recordTimeSegment);
                }
            } else {
                // Walks the data backwards and inserts each segment at index 0, so the new block
                // lands at the front in the original order: for data [A, B], B is inserted first,
                // then A goes in front of it, giving [A, B, ...].
                for (int i = dataList.size() - 1; i >= 0; i--) {
                    RecordData.Data data = dataList.get(i);
                    boolean is_alarm = data.getIs_alarm();
                    String s_time = data.getS_time();
                    String e_time = data.getE_time();
                    Date s_time_date = stringToDate(s_time);
                    Calendar s = Calendar.getInstance();
                    s.setTime(s_time_date);
                    Date e_time_date = stringToDate(e_time);
                    Calendar e = Calendar.getInstance();
                    e.setTime(e_time_date);

                    RecordTimeSegment recordTimeSegment = new RecordTimeSegment();
                    recordTimeSegment.setAlarmRecordFlag(is_alarm);
                    TimeStruct recordBeginTime = new TimeStruct();
                    recordBeginTime.setDay(s.get(Calendar.DAY_OF_MONTH));
                    recordBeginTime.setHour(s.get(Calendar.HOUR_OF_DAY));
                    recordBeginTime.setMinute(s.get(Calendar.MINUTE));
                    recordBeginTime.setMonth(s.get(Calendar.MONTH) + 1);
                    recordBeginTime.setSecond(s.get(Calendar.SECOND));
                    recordBeginTime.setYear(s.get(Calendar.YEAR));
                    TimeStruct recordEndTime = new TimeStruct();
                    recordEndTime.setDay(e.get(Calendar.DAY_OF_MONTH));
                    recordEndTime.setHour(e.get(Calendar.HOUR_OF_DAY));
                    recordEndTime.setMinute(e.get(Calendar.MINUTE));
                    recordEndTime.setMonth(e.get(Calendar.MONTH) + 1);
                    recordEndTime.setSecond(e.get(Calendar.SECOND));
                    recordEndTime.setYear(e.get(Calendar.YEAR));
                    recordTimeSegment.setRecordBeginTime(recordBeginTime);
                    recordTimeSegment.setRecordEndTime(recordEndTime);
                    mRecordTimes.add(0, recordTimeSegment);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string with a fresh formatter created on each call.
     */
    public static Date stringToDate(String sd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//要转换的时间格式
        Date date = null;
        try {
            date = sdf.parse(sd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a ParseException the stack trace is printed and null is returned.
        return date;
    }

    /**
     * 开始回放
     *
     * @param arrayAdapter
     * @param gridviewPager
     * @param mDeviceList
     */
    public void starRecordPlay(ArrayAdapter<DeviceInfo.Channels> arrayAdapter, DraggableGridViewPager gridviewPager, List<DeviceInfo> mDeviceList, int screenNum, final int page, PlaybackFragment frg) {
        // Binds every device channel to a grid window, then applies the current layout. Window
        // indices are given out in channel order across devices. A device with null channels, or a
        // channel without a matching window, returns early and skips the layout step at the end.
        // Exceptions are swallowed.
        try {
            int k = 0;
            PlayBackVideoManager instance = PlayBackVideoManager.getInstance();
            // Clears the playback manager's window list first, so that the windows re-added below
            // replace the earlier registration instead of adding to it.
            instance.deleteWindow();
            for (int i = 0; i < mDeviceList.size(); i++) {
                DeviceInfo dbDeviceInfo = mDeviceList.get(i);
                List<DeviceInfo.Channels> channels = dbDeviceInfo.getChannels();
                if (channels == null) {
                    return;
                }
                for (int j = 0; j < channels.size(); j++) {
                    // k keeps counting across devices: a first device with 2 channels and a second
                    // with 3 use windows 0 to 4.
                    VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(k);
                    if (videoLiveWindow == null) {
                        return;
                    }
                    //默认画面分割，选中第一个
                    if (i == 0 && j == 0) {
                        videoLiveWindow.focuseWindow(true);
                    } else {
                        videoLiveWindow.focuseWindow(false);
                    }
                    // The window id equals the child index, which the index-based methods in this
                    // class rely on.
                    videoLiveWindow.setWindowId(k);
                    videoLiveWindow.registerDeviceInfo(dbDeviceInfo, channels.get(j));
                    videoLiveWindow.setHideFishModeListener(frg);
                    // Each bound window is also registered with the shared PlayBackVideoManager
                    // singleton.
                    instance.addLiveVideoPlayer(videoLiveWindow);
                    k++;
                }
            }
            // screenNum is a window count per page, so its square root is the grid side (9 gives
            // 3); page is passed in as the position argument.
            playVideoSwitchScreen(gridviewPager, arrayAdapter, (int) Math.sqrt(screenNum), page, arrayAdapter.getCount());
        } catch (Exception e) {
        }
    }

    /**
     * Jumps playback to the first recording of the clicked day, in the selected window and, when
     * synchronized, in the other playing windows. It then refreshes the fragment's day timeline.
     * All of this runs on a pool thread, and any exception is swallowed.
     */
    public void saveCalendar(final PlaybackFragment playbackFragment, final Date mClickData,
                             final DraggableGridViewPager mGridViewPager, final int mSelecteWindowID, final List<RecordTimeSegment> mRecordTimeList,
                             final boolean isSynchronize) {
        // Runs on the worker pool because getDayRecordList is called inside; only the dismiss call
        // is posted back to the UI thread.
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The click date is reduced to its day string, which is the key given to
                    // getDayRecordList and setChooseData.
                    final String click = sdf.format(mClickData);
                    int start;
                    int end;
                    // Synchronized mode covers every child window; otherwise the range holds only
                    // the selected window.
                    if (isSynchronize) {
                        start = 0;
                        end = mGridViewPager.getChildCount();
                    } else {
                        start = mSelecteWindowID;
                        end = mSelecteWindowID + 1;
                    }
                    VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(mSelecteWindowID);
                    // The day's records come back as JSON and are parsed into RecordData; a null
                    // result returns before the picker is dismissed.
                    String recordList = videoLiveWindow.getDayRecordList(click);
                    RecordData recordData = gson.fromJson(recordList, RecordData.class);
                    if (recordData == null) {
                        return;
                    }
                    playbackFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPlaybackFragmentInterface.recordPlaybackSelectDismiss();
                        }
                    });
                    // Seeks to the first record's start; a day with an empty data list throws here
                    // and the catch ends the run.
                    String startTime = recordData.getData().get(0).getS_time();
                    videoLiveWindow.setChooseData(click);
                    videoLiveWindow.seek(startTime);

                    // The selected window was already sought above, so it is skipped; other
                    // windows follow only when their status is 13.
                    for (int i = start; i < end; i++) {
                        if (i != mSelecteWindowID) {
                            VideoPlaybackWindow videoLiveWindow2 = (VideoPlaybackWindow) mGridViewPager.getChildAt(i);
                            if (videoLiveWindow2 != null && videoLiveWindow2.getVideoStatus() == 13) {
                                videoLiveWindow2.setChooseData(click);
                                videoLiveWindow2.seek(startTime);
                            }
                        }
                    }
                    String recordList2 = videoLiveWindow.getDayRecordeList();
                    // The day record string holds one or two JSON parts separated by "~"; a single
                    // part is passed as both arguments of setDayRecord.
                    String[] split = recordList2.split("~");
                    if (split.length == 0) {
                        return;
                    } else if (split.length == 1) {
                        // false and the selected window id go to setDayRecord together with the
                        // caller's segment list.
                        playbackFragment.setDayRecord(split[0], split[0], mRecordTimeList, false, mSelecteWindowID);
                    } else {
                        playbackFragment.setDayRecord(split[0], split[1], mRecordTimeList, false, mSelecteWindowID);
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Applies an s-by-s layout with position as the focused window index. The adapter is resized
     * so that it holds whole pages, the windows are switched, and the view is told the 1-based
     * page number. A null device list does nothing, and exceptions end the method silently.
     */
    public void setScreenNum(DraggableGridViewPager gridviewPager, ArrayAdapter<DeviceInfo.Channels> arrayAdapter, List<DeviceInfo> mDeviceList, int s, int position) {
        if (mDeviceList == null) {
            return;
        }
        try {
            // s is the grid side, so a page holds s*s windows.
            gridviewPager.setColCount(s);
            gridviewPager.setRowCount(s);
            final int count = arrayAdapter.getCount();
            final int page = s * s;
            // This page count uses the adapter size before any trimming or padding below.
            gridviewPager.setPageCount(count / page);
            //判断是否有通道
            int chanlNum = 0;
            // Counts all channels of all devices in order to choose between the empty-grid path
            // and the channel path.
            for (int i = 0; i < mDeviceList.size(); i++) {
                DeviceInfo dbDeviceInfo = mDeviceList.get(i);
                List<DeviceInfo.Channels> channels = dbDeviceInfo.getChannels();
                chanlNum += channels.size();
            }
            // With no channels, the adapter is sized to exactly one page for sides 1 to 4; any
            // other side leaves it unchanged.
            if (chanlNum == 0) {
                //1.操作添加4个空的数据源  2： 操作数据源，然后刷新适配器 ，
                if (s == 1) {
                    operatScreen(arrayAdapter, mDeviceList, count, s);
                } else if (s == 2) {
                    operatScreen(arrayAdapter, mDeviceList, count, s);
                } else if (s == 3) {
                    operatScreen(arrayAdapter, mDeviceList, count, s);
                } else if (s == 4) {
                    operatScreen(arrayAdapter, mDeviceList, count, s);
                }
            } else {
                // Windows are switched before the adapter is trimmed or padded, using the count
                // read above.
                playVideoSwitchScreen(gridviewPager, arrayAdapter, s, position, count);
                int top = chanlNum;
                // bottom is the number of empty cells needed to finish the last page: with 5
                // channels and page 4, 5 % 4 = 1 and bottom = 3, so the adapter ends with 8 items.
                // With 8 channels bottom equals page and no padding is added.
                int bottom = page - chanlNum % page;
                if (bottom != 0) {
                    try {
                        //减
                        for (int i = top; i < count; i++) {
                            if (arrayAdapter.getCount() == top) {
                                break;
                            }
                            arrayAdapter.remove(arrayAdapter.getItem(i));
                            i--;
                        }
                        // When bottom equals page the channels already fill whole pages, so no
                        // null placeholders are added.
                        if (bottom != page) {
                            //加
                            for (int i = 0; i < bottom; i++) {
                                arrayAdapter.add(null);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            gridviewPager.requestLayout();
            // Reports the page that holds position, counted from 1: position 5 with page 4 gives
            // 2.
            mPlaybackFragmentInterface.Screen(position / page + 1);
        } catch (Exception e) {
        }
    }


    /**
     * Used only when there are no channels: it trims or pads the adapter to exactly one page of
     * s*s items, using null placeholders for padding.
     */
    private void operatScreen(ArrayAdapter<DeviceInfo.Channels> arrayAdapter, List<DeviceInfo> mDeviceList, int count, int s) {
        final int page = s * s;
        if (count > page) {
            int bottom = count - page;
            // bottom is not changed inside the loop, so the loop ends through the count check,
            // with items removed from the front.
            while (bottom > 0) {
                if (arrayAdapter.getCount() == page) {
                    break;
                }
                arrayAdapter.remove(arrayAdapter.getItem(0));
            }
        } else if (count < page) {
            // Pads with nulls, for example from 4 items to 9 when s is 3.
            for (int i = count; i < page; i++) {
                arrayAdapter.add(null);
            }
        }
    }

    /**
     * 回放切换画面
     */
    private void playVideoSwitchScreen(DraggableGridViewPager gridviewPager, ArrayAdapter<DeviceInfo.Channels> arrayAdapter, int s, int position, int count) {
        // Opens the windows on the page that holds position and stops playing windows on other
        // pages. The page count is recomputed from the adapter size, and the first missing window
        // ends the loop. Exceptions are swallowed.
        try {
            int page = s * s;
            // p is the page that holds position: with s = 2 and position 5, p = 1, covering
            // windows 4 to 7.
            int p = position / page;
            int pageCount = arrayAdapter.getCount() / page;
            gridviewPager.setPageCount(pageCount);
            gridviewPager.setCurrentItem(p);

            for (int i = 0; i < count; i++) {
                VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(i);
                if (videoLiveWindow == null) {
                    return;
                }
                //判断是不是全效
                if (s == 1 && i == position) {
                    // Only a 1x1 layout sets the single-screen flag on the window at position;
                    // every other window has the flag cleared.
                    videoLiveWindow.setIsScreenOne(true);
                } else if (i != position) {
                    videoLiveWindow.setIsScreenOne(false);//不是全屏
                }
                // The window lies on the current page, indices p*s*s to (p+1)*s*s - 1.
                if (i >= p * s * s && i < (p + 1) * s * s) {
                    if (videoLiveWindow != null && videoLiveWindow.getVideoStatus() == 15
                            || videoLiveWindow.getVideoStatus() == 11) {
                        // When the app name resource equals a fixed string, the single-screen flag
                        // is set again according to the layout before the window opens.
                        if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                            if (s == 1) {
                                videoLiveWindow.setIsScreenOne(true);
                            } else {
                                videoLiveWindow.setIsScreenOne(false);
                            }
                        }
                        //设置播放时间
                        long time = System.currentTimeMillis() - 1000 * 60 * 60;
                        // Windows in status 15 or 11 are opened with a play time one hour before
                        // the current time.
                        videoLiveWindow.setPlayTime(simpleDateFormat.format(new Date(time)));
                        videoLiveWindow.openVideo();
                    } else {
                        // For other statuses under the same app name check, status 13 gets quality
                        // 1 in a 1x1 layout and 2 otherwise, and the surface is reset in either
                        // case.
                        if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                            if (videoLiveWindow != null && videoLiveWindow.getVideoStatus() == 13) {
                                if (s == 1) {
                                    videoLiveWindow.setVideoQuality(1);
                                } else {
                                    videoLiveWindow.setVideoQuality(2);
                                }
                            }
                        }
                        videoLiveWindow.resetSurface();
                    }
                } else {
                    // Off-page windows in status 13 or 16 are stopped, with 15 passed to
                    // stopVideo.
                    if (videoLiveWindow != null && (videoLiveWindow.getVideoStatus() == 13 || videoLiveWindow.getVideoStatus() == 16)) {
                        videoLiveWindow.stopVideo(15);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 实时回放打开音频
     *
     * @param gridviewPager
     * @param i
     */
    public int openAudio(DraggableGridViewPager gridviewPager, int i) {
        // Each control method below returns -1 when no window exists at the index; otherwise it
        // returns the window's own result code.
        VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(i);
        if (videoLiveWindow == null) {
            return -1;
        }
        return videoLiveWindow.openAudio();
    }

    /**
     * 回放关闭音频
     *
     * @param gridviewPager
     * @param selecteWindowID
     * @return
     */
    public int closeAudio(DraggableGridViewPager gridviewPager, int selecteWindowID) {
        // Same index lookup as openAudio, for closing audio.
        VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(selecteWindowID);
        if (videoLiveWindow == null) {
            return -1;
        }
        return videoLiveWindow.closeAudio();
    }

    /**
     * 暂停
     *
     * @param gridviewPager
     * @param selecteWindowID
     * @return
     */
    public int pause(DraggableGridViewPager gridviewPager, int selecteWindowID) {

        // Pauses the window at the selected index.
        VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(selecteWindowID);
        if (videoLiveWindow == null) {
            return -1;
        }
        return videoLiveWindow.pause();
    }

    /**
     * 继续
     *
     * @param gridviewPager
     * @param selecteWindowID
     * @return
     */
    public int resume(DraggableGridViewPager gridviewPager, int selecteWindowID) {

        // Resumes the window at the selected index.
        VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(selecteWindowID);
        if (videoLiveWindow == null) {
            return -1;
        }
        return videoLiveWindow.resume();
    }

    /**
     * 停止录像
     *
     * @param gridviewPager
     * @param selectedWindowID
     * @return
     */
    public int stopRecord(DraggableGridViewPager gridviewPager, int selectedWindowID) {
        // Stops local recording in the selected window.
        VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(selectedWindowID);
        if (videoLiveWindow == null) {
            return -1;
        }
        return videoLiveWindow.stopRecord();
    }

    /**
     * 录像
     *
     * @param gridviewPager
     * @param selectedWindowID
     * @return
     */
    public int starRecord(DraggableGridViewPager gridviewPager, int selectedWindowID) {
        // Starts local recording in the selected window.
        VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(selectedWindowID);
        if (videoLiveWindow == null) {
            return -1;
        }
        return videoLiveWindow.startRecord();
    }

    /**
     * 显示录像图标
     *
     * @param gridviewPager
     * @param isRecord
     * @param selectedWindowID
     */
    public void showRecordIcon(DraggableGridViewPager gridviewPager, boolean isRecord, int selectedWindowID) {
        VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(selectedWindowID);
        // A missing window is ignored here, since the method returns nothing.
        if (videoLiveWindow == null) return;
        videoLiveWindow.showRecordIcon(isRecord);
    }


    /**
     * 选择后回放
     *
     * @param selecteWindowID
     * @param date
     */
    public int setVideoQuality(DraggableGridViewPager mGridViewPager, int selecteWindowID, Calendar date, int mBitStream) {
        // Replays from a chosen time at another bit stream level in the selected window.
        VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(selecteWindowID);
        if (videoLiveWindow == null) {
            return -1;
        }
        Date time = date.getTime();
        // The play time is set before the quality change, so the stream reopens at that time.
        videoLiveWindow.setPlayTime(simpleDateFormat.format(time));
        return videoLiveWindow.setVideoQuality(mBitStream);
    }

    /**
     * 抓拍
     *
     * @param selectedWindowID
     */
    public int capture(DraggableGridViewPager mGridViewPager, int selectedWindowID) {
        // Takes a snapshot in the selected window; -1 means no window exists at that index.
        VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(selectedWindowID);
        // 抓拍图标
        if (videoLiveWindow == null) {
            return -1;
        }
        return videoLiveWindow.capture();
    }

    public void onPageSlected(final int screenCont, final int page, final int selectedWindowID, DraggableGridViewPager gridviewPager, ArrayAdapter<DeviceInfo.Channels> arrayAdapter) {
        // Only layouts of 1, 4, 9 or 16 windows are handled; any other count is ignored.
        switch (screenCont) {
            case 1:
                selectedPageVideo(page, selectedWindowID, 1, gridviewPager, arrayAdapter);
                break;
            case 4:
                selectedPageVideo(page, selectedWindowID, 4, gridviewPager, arrayAdapter);
                break;
            case 9:
                selectedPageVideo(page, selectedWindowID, 9, gridviewPager, arrayAdapter);
                break;
            case 16:
                selectedPageVideo(page, selectedWindowID, 16, gridviewPager, arrayAdapter);
                break;
        }
    }

    /**
     * @param page 页面
     */
    private void selectedPageVideo(final int page, final int selectedWindowID, int screenNum,
                                   DraggableGridViewPager gridviewPager, ArrayAdapter<DeviceInfo.Channels> arrayAdapter) {
        // Handles a page change in two passes: it first stops the playing windows outside the
        // page, then opens the windows on it. screenNum is the number of windows per page, not the
        // grid side. The first missing window ends the whole method, and exceptions are swallowed.
        try {
            int count = arrayAdapter.getCount();
            for (int i = 0; i < count; i++) {
                VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(i);
                if (videoLiveWindow == null) {
                    return;
                }
                //判断是不是全效
                if (screenNum == 1) {
                    // In a 1x1 layout the page index equals the window index, so only that window
                    // gets the single-screen flag.
                    if (page == i) {
                        videoLiveWindow.setIsScreenOne(true);
                    } else {
                        videoLiveWindow.setIsScreenOne(false);
                    }
                }
                // Off-page test: with page 2 and screenNum 4 the page holds windows 8 to 11, and
                // every other window is checked here.
                if (i < page * screenNum || i >= (page + 1) * screenNum) {
                    if (videoLiveWindow != null && (videoLiveWindow.getVideoStatus() == 13 ||
                            videoLiveWindow.getVideoStatus() == 16)) {
                        // An active local recording is stopped before the surface is hidden and
                        // the video stopped with 15.
                        if (videoLiveWindow.getIsRecord()) {
                            videoLiveWindow.stopRecord();
                        }
                        videoLiveWindow.hideSurfaceView();
                        videoLiveWindow.stopVideo(15);
                    }
                }
            }
            // The second pass runs after all stops have been issued, so the windows on the page
            // are opened last.
            for (int i = 0; i < count; i++) {
                VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(i);
                if (videoLiveWindow == null) {
                    return;
                }
                if (i >= page * screenNum && i < (page + 1) * screenNum) {
                    if (videoLiveWindow != null && videoLiveWindow.getVideoStatus() == 15 ||
                            videoLiveWindow.getVideoStatus() == 11) {
                        if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                            if (screenNum == 1) {
                                videoLiveWindow.setIsScreenOne(true);
                            } else {
                                videoLiveWindow.setIsScreenOne(false);
                            }
                        }
                        //设置播放时间
                        long time = System.currentTimeMillis() - 1000 * 60 * 60;
                        // As in playVideoSwitchScreen, windows in status 15 or 11 open at a play
                        // time one hour before the current time.
                        videoLiveWindow.setPlayTime(simpleDateFormat.format(new Date(time)));
                        videoLiveWindow.openVideo();
                    } else {
                        if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                            // This check reads getVideoQuality rather than the status before
                            // choosing quality 1 for a 1x1 layout and 2 otherwise.
                            if (videoLiveWindow != null && videoLiveWindow.getVideoQuality() == 13) {
                                if (screenNum == 1) {
                                    videoLiveWindow.setVideoQuality(1);
                                } else {
                                    videoLiveWindow.setVideoQuality(2);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 右键选中
     *
     * @param gridviewPager
     * @param previousChoose
     * @param selecteWindowID
     */
    public void focuseWindow(DraggableGridViewPager gridviewPager, int previousChoose, int selecteWindowID) {
        // Focuses the window at selecteWindowID and unfocuses every other child.
        for (int i = 0; i < gridviewPager.getChildCount(); i++) {
            VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(i);
            // A missing child is skipped here instead of ending the loop.
            if (videoLiveWindow == null) continue;
            if (i == selecteWindowID) {
                videoLiveWindow.focuseWindow(true);
            } else {
                videoLiveWindow.focuseWindow(false);
            }
        }
    }

    /**
     * 视频窗口最小化，全屏
     */
    public void videoWindowDouble(DraggableGridViewPager gridviewPager, ArrayAdapter<DeviceInfo.Channels> arrayAdapter, int screenNum, int mPrePage,
                                  int selecteWindowID, List<DeviceInfo> mDeviceList) {
        // Converts the window count to a grid side (4 gives 2) and uses the selected window as the
        // position for setScreenNum.
        setScreenNum(gridviewPager, arrayAdapter, mDeviceList, (int) Math.sqrt(screenNum), selecteWindowID);
    }

    /**
     * 更改surface
     *
     * @param gridviewPager
     * @param screenNum
     * @param cutPage
     */
    public void resetSurface(DraggableGridViewPager gridviewPager, int screenNum, final int cutPage) {
        // Opens idle windows on page cutPage and refreshes the flags of playing ones; screenNum is
        // windows per page. The first missing child ends the loop.
        for (int i = 0; i < gridviewPager.getChildCount(); i++) {
            VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(i);
            if (videoLiveWindow == null) {
                return;
            }
            // Page range: cutPage 1 with screenNum 4 covers windows 4 to 7.
            if (i >= cutPage * screenNum && i < (cutPage + 1) * screenNum) {
                if (videoLiveWindow != null && videoLiveWindow.getVideoStatus() == 15
                        || videoLiveWindow.getVideoStatus() == 11) {
                    if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                        if (screenNum == 1) {
                            videoLiveWindow.setIsScreenOne(true);
                        } else {
                            videoLiveWindow.setIsScreenOne(false);
                        }
                    }
                    //设置播放时间
                    long time = System.currentTimeMillis() - 1000 * 60 * 60;
                    // Windows in status 15 or 11 open one hour before the current time; status 13
                    // windows only get their single-screen flag updated under the app name check.
                    videoLiveWindow.setPlayTime(simpleDateFormat.format(new Date(time)));
                    videoLiveWindow.openVideo();
                } else {
                    if (UIUtils.getString(R.string.app_name).equals("Advantage View")) {
                        if (videoLiveWindow != null && videoLiveWindow.getVideoStatus() == 13) {
                            if (screenNum == 1) {
                                videoLiveWindow.setIsScreenOne(true);
                            } else {
                                videoLiveWindow.setIsScreenOne(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 小圆点
     *
     * @param group
     */
    public void setPointNum(LinearLayout group, LinearLayout group1, DraggableGridViewPager gridviewPager, Context context, int screenNum) {
        // Rebuilds both page-dot rows from the pager's page count, so the page count must already
        // be set.
        int pageCount = gridviewPager.getPageCount();
        ImageView imageView;
        ImageView imageView1;
        group.removeAllViews();
        group1.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The two rows use left margins of 10 and 20 pixels between dots.
            params.setMargins(10, 0, 0, 0);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(20, 0, 0, 0);
            imageView = new ImageView(context);
            imageView1 = new ImageView(context);
            imageView.setLayoutParams(params);

            imageView1.setLayoutParams(params1);
            group.addView(imageView);
            group1.addView(imageView1);
            // The first dot is drawn as focused; in a 1x1 layout every dot is drawn as focused.
            if (i == 0 || screenNum == 1) {
                imageView.setBackgroundResource(R.mipmap.livepreview_focused);
                imageView1.setBackgroundResource(R.mipmap.livepreview_focused);
            } else {
                imageView.setBackgroundResource(R.mipmap.livepreview_unfocused);
                imageView1.setBackgroundResource(R.mipmap.livepreview_unfocused);
            }
        }
    }


    /**
     * 关闭所有回放
     *
     * @param gridviewPager
     */
    public void closeAllVedio(DraggableGridViewPager gridviewPager) {
        for (int i = 0; i < gridviewPager.getChildCount(); i++) {
            VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(i);
            // Only windows in status 13 or 16 are stopped.
            if (videoLiveWindow != null && (videoLiveWindow.getVideoStatus() == 13 ||
                    videoLiveWindow.getVideoStatus() == 16)) {
                // The view is told which window index to refresh before that window is stopped
                // with 15.
                mPlaybackFragmentInterface.refreshRecordstatu(i);
                videoLiveWindow.stopVideo(15);
            }
        }
    }

    /**
     * Seeks to a picked time, but only when that time falls inside a recorded segment of the
     * selected window's day list. On a match, synchronized windows in status 13 seek as well, the
     * picker is dismissed and the day timeline is refreshed. With no match nothing changes and the
     * picker stays open. Exceptions are swallowed.
     */
    public void selectedTimePlay(PlaybackFragment frg, DraggableGridViewPager mGridViewPager, int selecteWindowID, Date date, List<RecordTimeSegment> mRecordTimeList, TimePickerView pvDate, ScalePanel scale, boolean isSynchronize) {
        try {
            int start;
            int end;
            if (isSynchronize) {
                start = 0;
                end = mGridViewPager.getChildCount();
            } else {
                start = selecteWindowID;
                end = selecteWindowID + 1;
            }
            // A missing selected window returns before any state is changed.
            VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) mGridViewPager.getChildAt(selecteWindowID);
            if (videoLiveWindow == null) {
                return;
            }
            //查询播放时轴数据是否存在

            List<RecordTimeSegment> dates = new ArrayList<>();

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            String playback = simpleDateFormat.format(calendar.getTime());
            // The choose date and the seek target are the same full timestamp string.
            String chooseData = simpleDateFormat.format(calendar.getTime());
            videoLiveWindow.setChooseData(chooseData);
            String recordList = videoLiveWindow.getDayRecordeList();
            // When the day record string has two "~" parts, the second part is the one parsed for
            // the segment search; a single part is used as it is.
            String[] split = recordList.split("~");
            if (split.length == 0) {
                return;
            }
            String date1;
            if (split.length == 1) {
                date1 = split[0];
            } else {
                date1 = split[1];
            }
            RecordData recordData = gson.fromJson(date1, RecordData.class);
            List<RecordData.Data> data = recordData.getData();
            //填充数据
            setTimeStruct(dates, data, 1);
            boolean flag = false;
            for (int i = 0; i < dates.size(); i++) {
                RecordTimeSegment recordTimeSegment = dates.get(i);
                TimeStruct recordBeginTime = recordTimeSegment.getRecordBeginTime();
                TimeStruct recordEndTime = recordTimeSegment.getRecordEndTime();
                Date StrDate = scale.timeStructToDate(recordBeginTime);
                Date endDate = scale.timeStructToDate(recordEndTime);
                // Both bounds are inclusive, so a time equal to a segment's start or end counts as
                // inside it.
                if (calendar.getTime().getTime() < StrDate.getTime() || calendar.getTime().getTime() > endDate.getTime()) {
                    continue;
                }
                try {
                    videoLiveWindow.seek(playback);
                    for (int j = start; j < end; j++) {
                        if (j != selecteWindowID) {
                            VideoPlaybackWindow videoLiveWindow2 = (VideoPlaybackWindow) mGridViewPager.getChildAt(j);
                            if (videoLiveWindow2 != null && videoLiveWindow2.getVideoStatus() == 13) {
                                videoLiveWindow2.setChooseData(chooseData);
                                videoLiveWindow2.seek(playback);
                            }
                        }
                    }
                    pvDate.dismiss();
                } catch (Exception e) {
                }
                // flag is set even when the seek inside the inner try throws, so the timeline
                // refresh still happens.
                flag = true;
                break;
            }
            if (flag) {
                if (split.length == 1) {
                    frg.setDayRecord(split[0], split[0], mRecordTimeList, false, selecteWindowID);
                } else {
                    frg.setDayRecord(split[0], split[1], mRecordTimeList, false, selecteWindowID);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * 注册云视频
     *
     * @param gridviewPager 显示窗口
     * @param mDeviceList   设备集合
     * @param frg
     */
    public void registerCloudDevice(DraggableGridViewPager gridviewPager, List<DeviceInfo> mDeviceList, PlaybackFragment frg) {
        // Binds channels to windows with the same index mapping as starRecordPlay, but for cloud
        // playback. It does not clear the manager's window list first and does not switch the
        // layout afterwards. Null channels or a missing window end the method early.
        try {
            int k = 0;
            PlayBackVideoManager instance = PlayBackVideoManager.getInstance();
            for (int i = 0; i < mDeviceList.size(); i++) {
                DeviceInfo dbDeviceInfo = mDeviceList.get(i);
                List<DeviceInfo.Channels> channels = dbDeviceInfo.getChannels();
                if (channels == null) {
                    return;
                }
                for (int j = 0; j < channels.size(); j++) {
                    VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(k);
                    if (videoLiveWindow == null) {
                        return;
                    }
                    //默认画面分割，选中第一个
                    if (i == 0 && j == 0) {
                        videoLiveWindow.focuseWindow(true);
                    } else {
                        videoLiveWindow.focuseWindow(false);
                    }
                    videoLiveWindow.setWindowId(k);
                    // Registers the device for cloud playback instead of the device-record path
                    // used by starRecordPlay.
                    videoLiveWindow.registerCloudDeviceInfo(dbDeviceInfo, channels.get(j));
                    videoLiveWindow.setHideFishModeListener(frg);
                    instance.addLiveVideoPlayer(videoLiveWindow);
                    k++;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 回放云视频
     * @param gridviewPager 显示窗口
     * @param selectedWindowID 窗口id
     * @param listNextData 数据
     */
    public void starCloudRecordPlay(DraggableGridViewPager gridviewPager, int selectedWindowID, List<RecordData.Data> listNextData,PlaybackFragment frg) {

        // Stops any cloud stream in the selected window and opens the file of the first list
        // entry; an empty list or a null first entry does nothing.
        VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(selectedWindowID);
        if (listNextData.size() > 0) {
            RecordData.Data data = listNextData.get(0);
            if (data != null) {
                videoLiveWindow.stopCloudVideo();
                videoLiveWindow.openCloudVideo(data.getFile_name());
            }
        }
    }

    /**
     * Moves on to the file after listNextData in the record data held by the cloud list adapter.
     * The open call is posted to the UI thread after the status is set to 15. Nothing happens when
     * the name is not found, when it is the last file, or when there are fewer than two entries.
     */
    public void playNextOneVideo(FragmentActivity activity, RecyclerView rVlistTime, DraggableGridViewPager gridviewPager, int selectedWindowID, String listNextData) {
        RecordData recordData = ((CloudVideoRecyclerViewAdapter) rVlistTime.getAdapter()).getRecordData();
        if (recordData == null) {
            return;
        }
        final List<RecordData.Data> data = recordData.getData();
        // With one entry or none there can be no next file.
        if (data == null || data.size() <= 1) {
            return;
        }
        final VideoPlaybackWindow videoLiveWindow = (VideoPlaybackWindow) gridviewPager.getChildAt(selectedWindowID);
        for (int i = 0; i < data.size(); i++) {
            // The first entry whose name equals listNextData is the match; the loop stops there
            // whether or not a next file exists.
            if (data.get(i).getFile_name().equals(listNextData)) {
                // 当前文件之后还有文件时，播放下一个
                if (i + 1 < data.size()) {
                    final int finalI = i;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoLiveWindow.setVideoStatus(15);
                            videoLiveWindow.openCloudVideo(data.get(finalI + 1).getFile_name());
                        }
                    });
                }
                break;
            }
        }
    }

    /**
     * @param rVlistTime
     * @param mgridviewPager
     * @param time           拖动的条的事件
     */
    public void seekNextOneVideo(final VideoPlaybackWindow mgridviewPager, RecyclerView rVlistTime, long time, SimpleDateFormat formatter, String name) {
        // Picks which cloud file to open for a dragged timeline time, and only acts while a file
        // name is currently playing. A time inside a file opens that file, a time in the gap
        // before a file opens that file, and a time before the first file opens the first one. A
        // time after the last file opens nothing.
        String currentPlayName = mgridviewPager.getCurrentPlayName();
        if (currentPlayName.length() > 0) {
            RecordData recordData = ((CloudVideoRecyclerViewAdapter) rVlistTime.getAdapter()).getRecordData();
            if (recordData == null)
                return;
            List<RecordData.Data> data = recordData.getData();
            // Fewer than two entries returns without seeking, even when the time lies inside the
            // only file.
            if (data == null || data.size() <= 1) {
                return;
            }
            // Example with files A at 10:00–10:30 and B at 11:00–11:30: 10:45 is past A's end and
            // not after B's start, so B opens; 10:15 lies inside A, so A opens; 09:00 comes before
            // A with i = 0, so A opens.
            for (int i = 0; i < data.size(); i++) {
                String e_time = data.get(i).getE_time();
                String s_time = data.get(i).getS_time();
                try {
                    Date dateE = formatter.parse(e_time);
                    Date dateS = formatter.parse(s_time);
                    // Once the time is at or past this file's end, only the next file's start can
                    // claim it, and only while the time is not later than that start.
                    if (time >= dateE.getTime()) {
                        if (i + 1 < data.size()) {
                            Date dateSLast = formatter.parse(data.get(i + 1).getS_time());
                            if (time <= dateSLast.getTime()) {
                                mgridviewPager.stopCloudVideo();
                                mgridviewPager.openCloudVideo(data.get(i + 1).getFile_name());
                                break;
                            }
                        }
                    } else {
                        // Times before this file's end match when they lie inside the file or, for
                        // the first file only, before its start.
                        if (time >= dateS.getTime() && time <= dateE.getTime() ||
                                i == 0 && time < dateS.getTime()
                        ) {
                            mgridviewPager.stopCloudVideo();
                            mgridviewPager.openCloudVideo(data.get(i).getFile_name());
                            break;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A string that does not parse stops the search, so no file is opened.
                    break;
                }
            }
        }
    }

    /**
     * Asks the given window to download footage from start to end, after moving the start onto
     * recorded footage. The high-definition label selects stream 1; any other label selects 2. A
     * start not before the end shows a toast and returns false. A same-day request with no record
     * list also returns false; every other path returns true, including a parse failure.
     */
    public boolean downloadVideo(Context frg, VideoPlaybackWindow selectedWindowID, String mStrTimeList, String mEndTimeList, String videoDefinition) {
        int mBitStream = 0;
        String mStrTime = mStrTimeList;
        // The definition label is compared with the localized high-definition string, so the
        // caller must pass that exact text.
        if (UIUtils.getString(R.string.TK_HighDefinition).equals(videoDefinition))
            mBitStream = 1;
        else
            mBitStream = 2;

        try {
            Date strTime = simpleDateFormat.parse(mStrTimeList);
            Date endTime = simpleDateFormat.parse(mEndTimeList);

            if (strTime.getTime() >= endTime.getTime()) {
                Toast.makeText(frg, UIUtils.getString(R.string.TK_StartTimeGreaterThanEndTime), Toast.LENGTH_SHORT).show();
                return false;
            }
            // Comparing the two day strings tells whether the range spans more than one calendar
            // day.
            String sd = sdf.format(strTime);
            String ed = sdf.format(endTime);
            // 开始时间在录像段内则保持不变，在录像段之前则移到该段开始
            if (!sd.equals(ed)) {
                // The start day's list is searched first; if it has no segment at or after the
                // start, the end day's list is tried.
                String recordList = selectedWindowID.getDayRecordList(sd);
                RecordData recordData = gson.fromJson(recordList, RecordData.class);
                if (recordData != null) {
                    List<RecordData.Data> data = recordData.getData();
                    boolean flag = true;
                    // Segments at 08:00–09:00 and 10:00–11:00 with a start at 09:30: the first is
                    // neither holding nor after the start, the second starts later, so mStrTime
                    // becomes the second segment's start string.
                    for (int i = 0; i < data.size(); i++) {
                        RecordData.Data data1 = data.get(i);
                        String s_time = data1.getS_time();
                        String e_time = data1.getE_time();
                        long time = simpleDateFormat.parse(s_time).getTime();
                        long time2 = simpleDateFormat.parse(e_time).getTime();
                        if (strTime.getTime() >= time && strTime.getTime() <= time2) {
                            flag = false;
                            break;
                        } else if (strTime.getTime() <= time && strTime.getTime() <= time2) {
                            mStrTime = s_time;
                            flag = false;
                            break;
                        }
                    }
                    // flag is still true only when no segment of the start day held or followed
                    // the start.
                    if (flag) {
                        recordList = selectedWindowID.getDayRecordList(ed);
                        recordData = gson.fromJson(recordList, RecordData.class);
                        if (recordData != null) {
                            List<RecordData.Data> data1 = recordData.getData();
                            for (int j = 0; j < data1.size(); j++) {
                                RecordData.Data data2 = data1.get(j);
                                String s_time = data2.getS_time();
                                String e_time = data2.getE_time();
                                long time = simpleDateFormat.parse(s_time).getTime();
                                long time2 = simpleDateFormat.parse(e_time).getTime();
                                Date lastStart = strTime;
                                if (lastStart.getTime() >= time && lastStart.getTime() <= time2) {
                                    break;
                                } else if (lastStart.getTime() <= time && lastStart.getTime() <= time2) {
                                    mStrTime = s_time;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // When the start day's list does not parse to a record, the end day's list is
                    // searched with the same rule.
                    recordList = selectedWindowID.getDayRecordList(ed);
                    recordData = gson.fromJson(recordList, RecordData.class);
                    if (recordData != null) {
                        List<RecordData.Data> data1 = recordData.getData();
                        for (int j = 0; j < data1.size(); j++) {
                            RecordData.Data data2 = data1.get(j);
                            String s_time = data2.getS_time();
                            String e_time = data2.getE_time();
                            long time = simpleDateFormat.parse(s_time).getTime();
                            long time2 = simpleDateFormat.parse(e_time).getTime();
                            Date lastStart = strTime;
                            if (lastStart.getTime() >= time && lastStart.getTime() <= time2) {
                                break;
                            } else if (lastStart.getTime() <= time && lastStart.getTime() <= time2) {
                                mStrTime = s_time;
                                break;
                            }
                        }
                    }
                }
            } else {
                String recordList = selectedWindowID.getDayRecordList(sd);
                RecordData recordData = gson.fromJson(recordList, RecordData.class);
                // A same-day request whose day list does not parse returns false without
                // downloading.
                if (recordData == null)
                    return false;
                List<RecordData.Data> data = recordData.getData();
                // The loop stops at the first segment that holds the start or begins after it, in
                // list order; if none does, the start stays as given.
                for (int i = 0; i < data.size(); i++) {
                    RecordData.Data data1 = data.get(i);
                    String s_time = data1.getS_time();
                    String e_time = data1.getE_time();
                    long time = simpleDateFormat.parse(s_time).getTime();
                    long time2 = simpleDateFormat.parse(e_time).getTime();
                    if (strTime.getTime() >= time && strTime.getTime() <= time2) {
                        break;
                    } else if (strTime.getTime() <= time && strTime.getTime() <= time2) {
                        mStrTime = s_time;
                        break;
                    }
                }
            }
            //选择的开始时间  结束时间
            selectedWindowID.downloadVideo(mStrTime, mEndTimeList, mBitStream);
        } catch (ParseException e) {
            // A parse failure skips the download, but the method still returns true.
            e.printStackTrace();
        }
        return true;
    }
}

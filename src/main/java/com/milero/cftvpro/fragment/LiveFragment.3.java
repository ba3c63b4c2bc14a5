package com.milero.cftvpro.fragment;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.MainActivityManager;
import com.milero.cftvpro.activity.MainActivity;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.presenter.LiveFragmentPre;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.VideoPlayWindow;

import java.util.ArrayList;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, LiveFragmentInterface, VideoPlayWindow.LiveVideoPlayListener, RecyclerViewAdapter.ShowAddFavoritesDialogInterface,RecyclerViewAdapter.AddFavoritesInterface, FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface,FullRecyclerViewAdapter.AddFavoritesInterface, DraggableGridViewPager.VideoControlInterface,ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener,SunellSensorManager.PanoramicPlay,View.OnTouchListener, ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener, PresetListener
{

    private DraggableGridViewPager mDraggableGridViewPager;
    private LiveFragmentPre mLiveFragmentPre;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private TextView live_pager_num,live_full_pager_num;

    private int mScreenMode=1;

    //窗格类型切换
    private ImageView live_screen,live_full_screen,live_capture,live_full_capture,
            live_record,live_full_record,live_audio_open,live_full_audio_open,
            live_ptz,live_full_ptz,live_fullscreen,live_full_fullscreen,
            live_full_stream,live_play_stop,live_full_play_stop,
            live_fish,live_full_fish,live_fishmode_h,live_full_fishmode_h,live_fishmode_v,live_full_fishmode_v,live_fishmode_cruise,live_full_fishmode_cruise,
            live_fishshow_fish,live_full_fishshow_fish,live_add_favorites,live_full_add_favorites,
            live_alarm,live_full_alarm,live_panorama_mode,live_full_panorama_mode,
            live_panorama_mode_view6,live_full_panorama_mode_view6,live_device_menu_list,live_full_device_menu_list,
            player_landscape_screen,
            dialog_full_fishmode_h,dialog_full_fishmode_column,dialog_full_fishmode_90,dialog_full_fishmode_180,dialog2_full_fishmode_h,dialog2_full_fishmode_panorama,
            live_light,live_full_light,live_mist,live_full_mist,live_wiper,live_full_wiper,live_full_play_mode,live_play_mode,
            live_device_intercom,live_full_device_intercom;

    private TextView live_customer,live_full_customer,live_qualityHD,live_full_qualityHD,live_qualityFluency,live_full_qualityFluency,live_qualityMobile,live_full_qualityMobile,
            live_real_time_mode,live_full_real_time_mode,live_smoooth_mode,live_full_smoooth_mode;
    public ImageView live_stream;
    private RadioGroup live_screen_bt,live_full_screen_bt,live_panorama_mode_layout,live_full_panorama_mode_layout;
    private RadioButton live_alarm_one,live_full_alarm_one,live_alarm_tow,live_full_alarm_tow,live_alarm_three,live_full_alarm_three,live_alarm_four,live_full_alarm_four;
    //云台控制
    private ImageView live_ptz_bt_top,live_full_ptz_bt_top,live_ptz_bt_top_right,live_full_ptz_bt_top_right,live_ptz_bt_right,live_full_ptz_bt_right,live_ptz_bt_bottom_right,live_full_ptz_bt_bottom_right,
            live_ptz_bt_bottom,live_full_ptz_bt_bottom,live_ptz_bt_bottom_left,live_full_ptz_bt_bottom_left,live_ptz_bt_left,live_full_ptz_bt_left,live_ptz_bt_top_left,live_full_ptz_bt_top_left;
    private ImageView live_ptz_bt_scan,live_full_ptz_bt_scan,
            live_image_zoom_add,live_full_image_zoom_add,live_image_zoom_reduce,live_full_image_zoom_reduce,
            live_image_iris_add,live_full_image_iris_add,live_image_iris_reduce,live_full_image_iris_reduce,
            live_image_focus_add,live_full_image_focus_add,live_image_focus_reduce,live_full_image_focus_reduce;
    private boolean isRecord,isAudioOpen;

    private Handler mHandler;

    private void initListener() {

        // The same fragment listens to both the normal and the full-screen control sets. Each
        // action has a view in each layout, and both are kept in step.
        live_screen_bt.setOnCheckedChangeListener(this);
        //窗格
        live_capture.setOnClickListener(this);
        live_record.setOnClickListener(this);
        live_screen.setOnClickListener(this);
        live_audio_open.setOnClickListener(this);
        live_ptz.setOnClickListener(this);
        live_fullscreen.setOnClickListener(this);
        live_screen_bt.setOnClickListener(this);
        live_stream.setOnClickListener(this);
        live_qualityHD.setOnClickListener(this);
        live_qualityFluency.setOnClickListener(this);
        live_qualityMobile.setOnClickListener(this);
        live_play_stop.setOnClickListener(this);
        live_fish.setOnClickListener(this);
        live_fishmode_h.setOnClickListener(this);
        live_fishmode_v.setOnClickListener(this);
        live_fishmode_cruise.setOnClickListener(this);
        live_fishshow_fish.setOnClickListener(this);
        //收藏
        live_add_favorites.setOnClickListener(this);
        //高级
        live_customer.setOnClickListener(this);
        //警告
        live_alarm.setOnClickListener(this);
        live_alarm_one.setOnClickListener(this);
        live_alarm_tow.setOnClickListener(this);
        live_alarm_three.setOnClickListener(this);
        live_alarm_four.setOnClickListener(this);
        //全景模式
        live_panorama_mode.setOnClickListener(this);
        live_panorama_mode_view6.setOnClickListener(this);
        live_panorama_mode_layout.setOnCheckedChangeListener(this);
        live_device_menu_list.setOnClickListener(this);
        live_real_time_mode.setOnClickListener(this);
        live_smoooth_mode.setOnClickListener(this);
        live_play_mode.setOnClickListener(this);
        live_device_intercom.setOnClickListener(this);
        live_wiper.setOnClickListener(this);
        live_light.setOnClickListener(this);
        live_mist.setOnClickListener(this);

        //全屏
        live_full_wiper.setOnClickListener(this);
        live_full_light.setOnClickListener(this);
        live_full_mist.setOnClickListener(this);
        live_full_capture.setOnClickListener(this);
        live_full_record.setOnClickListener(this);
        live_full_screen.setOnClickListener(this);
        live_full_audio_open.setOnClickListener(this);
        live_full_ptz.setOnClickListener(this);
        live_full_stream.setOnClickListener(this);
        live_full_fullscreen.setOnClickListener(this);
        live_full_screen_bt.setOnCheckedChangeListener(this);
        live_full_qualityHD.setOnClickListener(this);
        live_full_qualityFluency.setOnClickListener(this);
        live_full_qualityMobile.setOnClickListener(this);
        live_full_fish.setOnClickListener(this);
        live_full_play_stop.setOnClickListener(this);
        live_full_customer.setOnClickListener(this);
        live_full_fishmode_h.setOnClickListener(this);
        live_full_fishmode_v.setOnClickListener(this);
        live_full_fishmode_cruise.setOnClickListener(this);
        live_full_fishshow_fish.setOnClickListener(this);
        dialog_full_fishmode_h.setOnClickListener(this);
        dialog_full_fishmode_column.setOnClickListener(this);
        dialog_full_fishmode_180.setOnClickListener(this);
        dialog_full_fishmode_90.setOnClickListener(this);
        dialog2_full_fishmode_h.setOnClickListener(this);
        dialog2_full_fishmode_panorama.setOnClickListener(this);
        live_full_add_favorites.setOnClickListener(this);
        live_full_panorama_mode.setOnClickListener(this);
        live_full_panorama_mode_view6.setOnClickListener(this);
        live_full_panorama_mode_layout.setOnCheckedChangeListener(this);
        live_full_alarm.setOnClickListener(this);
        live_full_alarm_one.setOnClickListener(this);
        live_full_alarm_tow.setOnClickListener(this);
        live_full_alarm_three.setOnClickListener(this);
        live_full_alarm_four.setOnClickListener(this);
        live_full_real_time_mode.setOnClickListener(this);
        live_full_smoooth_mode.setOnClickListener(this);
        live_full_play_mode.setOnClickListener(this);
        live_full_device_menu_list.setOnClickListener(this);

        player_landscape_screen.setOnClickListener(this);
        live_full_device_intercom.setOnClickListener(this);
        // The pager passes video control events back to this fragment.
        mDraggableGridViewPager.setVideoControlInterface(this);

        //云台控制
        live_ptz_bt_top.setOnTouchListener(this);
        live_ptz_bt_top_right.setOnTouchListener(this);
        live_ptz_bt_right.setOnTouchListener(this);
        live_ptz_bt_bottom_right.setOnTouchListener(this);
        live_ptz_bt_bottom.setOnTouchListener(this);
        live_ptz_bt_bottom_left.setOnTouchListener(this);
        live_ptz_bt_left.setOnTouchListener(this);
        live_ptz_bt_top_left.setOnTouchListener(this);
        live_ptz_bt_scan.setOnTouchListener(this);
        live_image_zoom_add.setOnTouchListener(this);
        live_image_zoom_reduce.setOnTouchListener(this);
        live_image_iris_add.setOnTouchListener(this);
        live_image_iris_reduce.setOnTouchListener(this);
        live_image_focus_add.setOnTouchListener(this);
        live_image_focus_reduce.setOnTouchListener(this);
        //全屏模式
        live_full_ptz_bt_top.setOnTouchListener(this);
        live_full_ptz_bt_top_right.setOnTouchListener(this);
        live_full_ptz_bt_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom_right.setOnTouchListener(this);
        live_full_ptz_bt_bottom.setOnTouchListener(this);
        live_full_ptz_bt_bottom_left.setOnTouchListener(this);
        live_full_ptz_bt_left.setOnTouchListener(this);
        live_full_ptz_bt_top_left.setOnTouchListener(this);
        live_full_ptz_bt_scan.setOnTouchListener(this);
        live_full_image_zoom_add.setOnTouchListener(this);
        live_full_image_zoom_reduce.setOnTouchListener(this);
        live_full_image_iris_add.setOnTouchListener(this);
        live_full_image_iris_reduce.setOnTouchListener(this);
        live_full_image_focus_add.setOnTouchListener(this);
        live_full_image_focus_reduce.setOnTouchListener(this);


        //页面切换监听
        mDraggableGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position)
            {
                try
                {

                    // Page changes are ignored while the activity reports position 1.
                    if(((MainActivity)getActivity()).getPosition() == 1) return;
                    mCurrentPager = position;
                    // A double click sets its own selection, so paging caused by it must not move
                    // focus to the page's first window.
                    if(!isDoubleClick){
                        lastSelecteWindow = selecteWindow;
                        // The first window of the page gets focus. For example, with 4 windows per
                        // page, page 2 focuses window 8.
                        selecteWindow = mScreenMode * position;
                    }
                    mLiveFragmentPre.onPageSlected(mScreenMode,mCurrentPager, mDraggableGridViewPager, mAdapter);
                    int size = mAdapter.getCount();
                    // 更新页数
                    live_pager_num.setText((position + 1) + "/" + (size / mScreenMode));
                    live_full_pager_num.setText((position + 1) + "/" + (size / mScreenMode));
                    final VideoPlayWindow gridView = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    // Recording is only switched off in the toolbar here. A recording window keeps
                    // whatever icon state is already showing.
                    if(gridView != null && !gridView.getIsRecord()){
                        live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                        live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
                        isRecord = false;
                    }
                    // For these two app names, the stream bar is refreshed after an 800 ms wait on
                    // a pool thread. It is then posted to the UI thread of the first registered
                    // MainActivity, because views may only be touched on that thread.
                    if(!UIUtils.getString(R.string.app_name).equals("Sample Camera Monitor") && !UIUtils.getString(R.string.app_name).equals("Advantage View")){
                        //切换码流状态栏状态
                        showStreamType();
                    } else {
                        //延迟后在主线程切换码流状态
                        createNormalPoolProxy.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(800);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                ArrayList<MainActivity> mainActivityList = MainActivityManager.getInstance().getMainActivityList();
                                // If no MainActivity is registered, the delayed stream bar refresh
                                // is dropped.
                                if(mainActivityList.size() > 0){
                                    mainActivityList.get(0).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //切换码流状态栏状态
                                            showStreamType();
                                        }
                                    });
                                }
                            }
                        });
                    }

                    mLiveFragmentPre.focuseWindow(mDraggableGridViewPager,lastSelecteWindow,selecteWindow);

                    //切换播放图标状态
                    if (gridView.getVideoStatus() == 13){
                        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                    }else {
                        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
                    }
                    //切换声音状态
                    if(isAudioOpen && !gridView.getIsOpenAudio()){
                        live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
                        live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
                        isAudioOpen = false;
                    }
                    //切换实时模式状态
                    if (isShowPlayMode){
                        live_real_time_mode.setTextColor(gridView.getPlayMode() == 1 ? getResources().getColor(R.color.main_color):Color.WHITE);
                        live_full_real_time_mode.setTextColor(gridView.getPlayMode() == 1 ? getResources().getColor(R.color.main_color):Color.WHITE);
                        live_smoooth_mode.setTextColor(gridView.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                        live_full_smoooth_mode.setTextColor(gridView.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                    }
                    // The pending intercom button update is removed before a new one is posted.
                    // Fast paging then leads to a single update, 500 ms after the last page
                    // change.
                    mHandler.removeCallbacks(intercomBtStateRunnable);
                    mHandler.postDelayed(intercomBtStateRunnable,500);
                } catch (Exception e) { }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("ContentValues", "onPageScrolled: position = " +position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        //设置点击事件
        mDraggableGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try
                {
                    DeviceInfo.Channels channels = mAdapter.getItem(position);
                    // Tapping an empty window does nothing and leaves the focus where it was.
                    if (channels == null) return;
                    lastSelecteWindow = selecteWindow;
                    selecteWindow = position;
                    // The menu hide is rescheduled on every tap with a channel, even a tap on the
                    // window that already has focus.
                    delayedHideMenu();
                    // Tapping the focused window again skips the toolbar refresh.
                    if (selecteWindow == lastSelecteWindow) return;
                    mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow);
                    final VideoPlayWindow gridView = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
                    if(gridView != null){
                        if(gridView.getIsRecord()){
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record_selected));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record_selected));
                            isRecord = true;
                        }else{
                            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
                            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
                            isRecord = false;
                        }
                        if(gridView.getIsOpenAudio()){
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio));
                            isAudioOpen = true;
                        }else{
                            live_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_audio_selected));
                            live_full_audio_open.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_audio_selected));
                            isAudioOpen = false;
                        }
                        IntercomState(gridView);

                        if(gridView.getIsOpenPTZ()){
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz_selected));
                            isptzOpen = true;
                            mDraggableGridViewPager.isOpenPTZ = true;
                        } else{
                            live_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_ptz));
                            live_full_ptz.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_ptz));
                            isptzOpen = false;
                            mDraggableGridViewPager.isOpenPTZ = false;
                        }

                        if (gridView.getVideoStatus() == 13){
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                        }else {
                            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
                            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
                        }

                        // Fisheye is closed on the newly focused window when it has status 13 and
                        // fisheye was open.
                        if (gridView.getVideoStatus() == 13 && isOpenFish){
                            gridView.openFishEye(false);
                            isOpenFish = false;
                            mDraggableGridViewPager.isOpenFish = false;
                        }
                        //切换码流状态栏状态
                        if(isClickStream){
                            showStreamModule();
                        }
                        //切换实时模式状态
                        if (isShowPlayMode){
                            live_real_time_mode.setTextColor(gridView.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                            live_full_real_time_mode.setTextColor(gridView.getPlayMode() == 1 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                            live_smoooth_mode.setTextColor(gridView.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                            live_full_smoooth_mode.setTextColor(gridView.getPlayMode() == 0 ? getResources().getColor(R.color.main_color) : Color.WHITE);
                        }
                        // The PTZ and intercom buttons are updated to match the newly focused
                        // window.
                        changPtzIntercomBtState(gridView);
                    }
                } catch (Exception e) { }
            }
        });

        // 长按
        mDraggableGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    DeviceInfo.Channels channels = mAdapter.getItem(position);
                    // A long press on a window with a channel only moves focus. It returns true,
                    // so the event is consumed and no click follows.
                    if (channels != null){
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = position;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow);
                    }
                } catch (Exception e) { }
                return true;
            }
        });

        mDraggableGridViewPager.setOnDoubleClickListener(new DraggableGridViewPager.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {

                // A double click is handled on the handler thread through message what = 2.
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);

            }
        });

        //设置重新排列监听
        mDraggableGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                try {
                    DeviceInfo.Channels oldChannel = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels newChannel = mAdapter.getItem(newIndex);

                    // Focus follows the dragged window. If it was empty but dropped on a filled
                    // one, focus moves one window forward instead.
                    if (oldChannel != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = newIndex;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow);
                    } else if(oldChannel == null && newChannel != null) {
                        lastSelecteWindow = selecteWindow;
                        selecteWindow = selecteWindow+1;
                        mLiveFragmentPre.focuseWindow(mDraggableGridViewPager, lastSelecteWindow, selecteWindow);
                    }

                    // Notifications stay off while the list is edited four times, so the grid is
                    // not redrawn between steps. The notifyDataSetChanged call below sends one
                    // update and turns notify-on-change back on.
                    mAdapter.setNotifyOnChange(false);
                    // Both items are read before any edit. Once the first remove runs, the indices
                    // no longer point at the same items.
                    DeviceInfo.Channels oldChannel2 = mAdapter.getItem(oldIndex);
                    DeviceInfo.Channels newChannel2 = mAdapter.getItem(newIndex);
                    // The four remove and insert steps swap the two items instead of shifting the
                    // ones in between. With [A,B,C,D], oldIndex 1 and newIndex 3: removing B and
                    // inserting it at 3 gives [A,C,D,B]. Removing the item now at 2 (D) and
                    // inserting it at 1 gives [A,D,C,B].
                    mAdapter.remove(oldChannel2);
                    mAdapter.insert(oldChannel2, newIndex);
                    // Inserting at newIndex shifts the displaced item one place, toward oldIndex's
                    // side. It sits at newIndex + 1 when moving backward and at newIndex - 1 when
                    // moving forward. With oldIndex 3 and newIndex 1 on [A,B,C,D], this still ends
                    // as [A,D,C,B].
                    if (oldIndex > newIndex) {
                        mAdapter.remove(mAdapter.getItem(newIndex + 1));
                        mAdapter.insert(newChannel2, oldIndex);
                    }else{
                        mAdapter.remove(mAdapter.getItem(newIndex - 1));
                        mAdapter.insert(newChannel2, oldIndex);

                    }
                    mAdapter.notifyDataSetChanged();
                    // After the swap, the child at newIndex shows the dragged channel and the
                    // child at oldIndex shows the other one. Both windows are reset so each plays
                    // its new channel.
                    VideoPlayWindow oldChannelView = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(newIndex);
                    VideoPlayWindow newChannelView = (VideoPlayWindow)mDraggableGridViewPager.getChildAt(oldIndex);
                    oldChannelView.rearrangeResetVideo();
                    newChannelView.rearrangeResetVideo();

                    // After a rearrange, the toolbar always shows the pause icon, whatever state
                    // the focused window is in.
                    live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
                    live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
                } catch (Exception e) {}
            }
        });
    }

}

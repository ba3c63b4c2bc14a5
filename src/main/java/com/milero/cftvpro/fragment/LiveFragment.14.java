package com.milero.cftvpro.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.Listener.ViewPagerOnPageChangeListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.adapter.ExpandableListAdapter;
import com.milero.cftvpro.adapter.FullRecyclerViewAdapter;
import com.milero.cftvpro.adapter.RecyclerViewAdapter;
import com.milero.cftvpro.bean.ChildModel;
import com.milero.cftvpro.bean.CurrentParam;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.bean.FLAG;
import com.milero.cftvpro.bean.GroupInfoList;
import com.milero.cftvpro.bean.MessageEvent;
import com.milero.cftvpro.manager.SunellSensorManager;
import com.milero.cftvpro.mvp.presenter.LiveFragmentPre;
import com.milero.cftvpro.mvp.view.LiveFragmentInterface;
import com.milero.cftvpro.utils.PermissionUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.view.DraggableGridViewPager;
import com.milero.cftvpro.view.MarqueeMustView;
import com.milero.cftvpro.view.VideoPlayWindow;
import com.milero.cftvpro.view.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        LiveFragmentInterface,VideoPlayWindow.LiveVideoPlayListener,
        RecyclerViewAdapter.ShowAddFavoritesDialogInterface, RecyclerViewAdapter.AddFavoritesInterface,
        FullRecyclerViewAdapter.ShowAddFavoritesDialogInterface, FullRecyclerViewAdapter.AddFavoritesInterface,
        DraggableGridViewPager.VideoControlInterface, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, SunellSensorManager.PanoramicPlay, View.OnTouchListener,
        ViewPagerOnPageChangeListener.onPTZPresetPageSelecteListener,PresetListener{


    public static List<DeviceInfo> deviceInfoList;
    public static List<DeviceInfo> saveDeviceInfoList=new ArrayList<>();
    private ImageView live_play_stop,live_record,live_full_play_stop,live_full_record;
    private  LinearLayout live_land_scop_bottom,live_land_scop_right,live_full_qualitygroup;
    private  LinearLayout live_full_fishmode_h_dialog1,live_full_fishmode_h_dialog2,live_full_fishmode,full_favorites_layout,live_full_alarm_group;;
    private   TextView  live_pager_num,live_full_pager_num;
    private RadioGroup live_full_screen_bt,live_full_panorama_mode_layout;
    private LinearLayout live_ptz_camera_layout;
    private RelativeLayout live_full_ptz_camera_layout,live_full_fish_layout;

    private int mScreenMode=1;
    private  boolean ShowScreenLayout=false;

    private Handler mHandler;
    private LiveFragmentPre mLiveFragmentPre;
    private boolean isRecord=false,isAudioOpen=false,isptzOpen=false,isClickStream=false;
    private boolean  isOpen;
    private  int selecteWindow=0;
    public   boolean mIsLand=false;
    private int mCurrentPager=0;
    private  boolean isInBackground = false;
    private boolean isShow=false,isOpenFish=false,isShowFavorites=false,isAlarmPBVideo=false,isClikAlarmBt=false;
    private  int mAlarmId=1;
    private  boolean isShowPanorama=false;
    private   ExpandableListAdapter expandableListAdapter;
    private   ExpandableListView ex_list;
    public   List<List<ChildModel>> childStrings;
    private  List<MarqueeMustView> tvList=new ArrayList<>();
    private WaitDialog m_WaitDialog=null;
    private boolean isShowPlayMode=false;
    private RelativeLayout delecte_window;
    private  boolean isPlayBack=false;
    private DraggableGridViewPager mDraggableGridViewPager;
    private ArrayAdapter<DeviceInfo.Channels> mAdapter;
    private  List<List<ChildModel>> videoParam;
    private CurrentParam currentParam;
    private  OrientationEventListener mOrientationListener;

    private  void closeVRAndGravity(VideoPlayWindow player){
        player.handleRoateGravity(0);
        player.handleRoateVR(0);
    }
    private void setPanoramicMode(int type,boolean isClick){
        VideoPlayWindow player= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if(player!=null){
            int streamType=player.getVideoStatus();
            // The mode is applied only while the selected window reports status 13; in any other
            // state the call does nothing.
            if(streamType==13){
                player.setPanoramicMode(type,isClick);
            }
        }
    }

    @Override
    public void Screen(int position) {
        // This uses plain integer division with no rounding up, so 9 channels in a 4-window layout
        // show "/2" here even though devicePlayList shows "/3" for the same case.
        live_pager_num.setText(position+"/"+mAdapter.getCount()/mScreenMode);
        live_full_pager_num.setText(position+"/"+mAdapter.getCount()/mScreenMode);
        int size=mAdapter.getCount();
        // Window ids are renumbered to match child positions; the loop stops at the first missing
        // child, so later windows keep their previous ids.
        for (int i=0;i<size;i++){
            VideoPlayWindow player= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(i);
            if(player==null){
                return;
            }
            player.setWindowId(i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks are dropped before the handler reference is cleared, so nothing queued
        // runs after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        mOrientationListener.disable();
        isInBackground=false;
        // The layout, selected window and background flag are static-like view state, so they are
        // reset here so a recreated fragment starts at one window with the first one selected.
        mScreenMode=1;
        selecteWindow=0;
        tvList.clear();
        // PTZ is closed while the handler and views still exist; mHandler is set to null only
        // afterwards.
        if(isptzOpen){
          closePTZ();
        }
        mHandler=null;
    }
    @Override
    public void refreshRecordstatu(int windowId) {
        // A running recording is stopped and both toolbar icons are reset before the window's own
        // recording is checked, so the toolbar and the window never disagree about record state.
        if(isRecord){
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
            mLiveFragmentPre.stopRecord(mDraggableGridViewPager,mAdapter,windowId);
            isRecord=false;
            mLiveFragmentPre.showRecordIcon(mDraggableGridViewPager,false,windowId);
        }
        VideoPlayWindow playWindow=(VideoPlayWindow)mDraggableGridViewPager.getChildAt(windowId);
        if(playWindow!=null){
            if(playWindow.getIsRecord()){
                playWindow.stopRecord();
            }

        }
    }
    public  void devicePlayList(){
        // Any exception during the refresh is swallowed, so a failure here leaves the page labels
        // and play icons as they were.
        try {
            if(mLiveFragmentPre!=null){
                mLiveFragmentPre.devicePlayList(deviceInfoList,mDraggableGridViewPager,mScreenMode,selecteWindow
                        ,mCurrentPager,this);
            }
            // With no channels the label reads "1/0" instead of dividing into an empty list.
            if(mAdapter.getCount()==0){
                live_pager_num.setText("1/"+mAdapter.getCount());
                live_full_pager_num.setText("1/"+mAdapter.getCount());
            }else{
                // A partial last page adds one to the page count, so 9 channels in a 4-window
                // layout show "n/3" rather than "n/2".
                int remainder=mAdapter.getCount()%mScreenMode;
                int num=mAdapter.getCount()/mScreenMode;
                if(remainder==0){
                    live_pager_num.setText(mCurrentPager+1+"/"+num);
                    live_full_pager_num.setText(mCurrentPager+1+"/"+num);
                }else {
                    live_pager_num.setText(mCurrentPager+1+"/"+(num+1));
                    live_full_pager_num.setText(mCurrentPager+1+"/"+(num+1));
                }
            }
            // Surfaces are reset after the page label is written so they match the current layout,
            // page and selected window.
            mLiveFragmentPre.resetSurface(mDraggableGridViewPager,mAdapter,mScreenMode,mCurrentPager,selecteWindow);
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        }catch (Exception e){

        }
    }
    private  Toast toast;
    private  void showToast(String text){
        // A single Toast is reused so rapid messages replace each other instead of queuing.
        if(toast!=null){
            toast.setText(text);
        }else {
            toast=Toast.makeText(getActivity(),text,Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result of 0 for the first permission means granted; anything else, or an empty result,
        // shows the failure toast, and the result is then still forwarded to PermissionUtils.
        if(grantResults.length <= 0|| grantResults[0] != 0){
            Toast.makeText(getActivity(), UIUtils.getString(R.string.TK_FailToOpenPermission),Toast.LENGTH_LONG).show();
        }
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Audio is started only once the permission grant is confirmed.
            audioButton();
        }
    };

    @Override
    public void hideFishMode(int windowId) {
        // Fish-eye and panorama menus are only re-timed in landscape and only for the selected
        // window; other windows' events are ignored.
        if(mIsLand){
            if(windowId==selecteWindow){
                if(isOpenFish){
                    delayedHideMenu();
                    live_full_fishmode.setVisibility(View.VISIBLE);
                    live_full_fishmode_h_dialog1.setVisibility(View.GONE);
                    live_full_fishmode_h_dialog2.setVisibility(View.GONE);
                }else if(isShowPanorama){
                    delayedHideMenu();
                }
            }
        }
    }

    @Override
    public void openVideoSuccec(int windowId) {
        // PTZ and intercom buttons are refreshed only for the selected window and only when its
        // status is 13.
        if(selecteWindow==windowId){
            VideoPlayWindow player= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
            if(player!=null){
                int streamType=player.getVideoStatus();
                if(streamType==13){
                    changPtzIntercomBtState(player);
                }
            }
        }
    }

    @Override
    public void ioAlarm(int code) {
        if(code==113){
            showToast(UIUtils.getString(R.string.TK_IOAlarmOpenFailed));
        }else if(code==114){
            showToast(UIUtils.getString(R.string.TK_IOAlarmgCloseFailed));
        }else if(code==115||code==116){
            // For codes 115 and 116 the toast reflects the requested state held in isOpen, not the
            // code itself.
            if(isOpen){
                showToast(UIUtils.getString(R.string.TK_Open));
            }else {
                showToast(UIUtils.getString(R.string.TK_Close));
            }
        }
        // The wait dialog is cancelled for every code, including ones not matched above.
        m_WaitDialog.canncel();
    }

    @Override
    public void isDownOrMove(boolean isShow) {
        if(isShow&&mIsLand){
            delayedHideMenu();
        }
    }

    @Override
    public void videoDisconn() {
        playAndStop();
    }

    private void landSingleClick(){
        if(mIsLand){
            hideBottomUIMenu();
            // isShow toggles the landscape overlay; each side panel is shown or hidden only if its
            // own flag says it is in use, so closed panels stay closed.
            if(isShow){
                // Animation failures on hide are swallowed so the state flags below are still
                // updated.
                try {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.land_scape_bottom_out);
                    live_land_scop_bottom.startAnimation(animation);
                    live_land_scop_bottom.setVisibility(View.INVISIBLE);
                }catch (Exception e){

                }
                isShow=false;
                if(ShowScreenLayout){
                    live_full_screen_bt.setVisibility(View.GONE);
                }
                if(isClickStream||isShowPlayMode){
                    live_full_qualitygroup.setVisibility(View.GONE);
                }
                if(isOpenFish){
                    live_full_fish_layout.setVisibility(View.GONE);
                }
                if(isShowFavorites){
                    full_favorites_layout.setVisibility(View.GONE);
                }
                if(isClikAlarmBt){
                    live_full_alarm_group.setVisibility(View.GONE);
                }
                if(isShowPanorama){
                    live_full_panorama_mode_layout.setVisibility(View.GONE);
                }
                if(isptzOpen){
                    live_full_ptz_camera_layout.setVisibility(View.GONE);
                }
                // The right-side bar is hidden only when no side panel is active.
                if(!ShowScreenLayout&&!isClickStream&&!isOpenFish&&!isClikAlarmBt&&!isShowPanorama&&
                        !isShowPlayMode && !isptzOpen){
                    live_land_scop_right.setVisibility(View.GONE);
                }
                live_full_pager_num.setVisibility(View.GONE);
            }else{
                live_land_scop_bottom.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.land_scape_bottom_in);
                live_land_scop_bottom.startAnimation(animation);
                isShow=true;
                if(ShowScreenLayout){
                    live_full_screen_bt.setVisibility(View.VISIBLE);
                }
                if(isClickStream||isShowPlayMode){
                    live_full_qualitygroup.setVisibility(View.VISIBLE);
                }
                if(isOpenFish){
                    live_full_fish_layout.setVisibility(View.VISIBLE);
                }
                if(isShowFavorites){
                    full_favorites_layout.setVisibility(View.VISIBLE);
                }
                if(isClikAlarmBt){
                    live_full_alarm_group.setVisibility(View.VISIBLE);
                }
                if(isShowPanorama){
                    live_full_panorama_mode_layout.setVisibility(View.VISIBLE);
                }
                if(isptzOpen){
                    live_full_ptz_camera_layout.setVisibility(View.VISIBLE);
                }
                // This also checks isShowFavorites, which the hide branch above does not, so an
                // open favorites panel keeps the right bar hidden when the overlay is shown.
                if(!ShowScreenLayout&&!isClickStream&&!isOpenFish&&!isClikAlarmBt&&!isShowPanorama
                        &&!isShowPlayMode && !isShowFavorites &&!isptzOpen){
                    live_land_scop_right.setVisibility(View.VISIBLE);
                }
                live_full_pager_num.setVisibility(View.VISIBLE);
            }
        }
    }
    public void showAlarmOutDialog(int alarmId ){
        mAlarmId=alarmId;
        initAlarmDailog();
    }

    @Override
    public void showDialog(int windowId) {
        initAddFavoritesDialog();
    }

    @Override
    public void addDeviceToFavorites(int type, GroupInfoList favoritesBean) {
        mLiveFragmentPre.addDeviceToFavorites(mDraggableGridViewPager,selecteWindow,favoritesBean,type);
    }
    public  void setIsAlarmPB(boolean isAlarmPB){
        isAlarmPBVideo=isAlarmPB;
    }

    @Override
    public void closeVideo(int currentPage) {
        VideoPlayWindow player= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(currentPage);
        if(player==null){
            return;
        }
        // Recording is stopped before the window closes so the file is finished while the stream
        // is still open.
        if(isRecord){
            live_record.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_record));
            live_full_record.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_record));
            mLiveFragmentPre.stopRecord(mDraggableGridViewPager,mAdapter,selecteWindow);
            isRecord=false;
        }
        // Listeners are told to deselect the channel only when the window actually holds one;
        // getDeviceInfo is assumed non-null whenever a channel is set.
        if(player.getChannelInfo()!=null){
            MessageEvent messageEvent=new MessageEvent();
            messageEvent.setFLAG(FLAG.REMOVE_CHANNEL);
            messageEvent.setChanneleID(player.getChannelInfo().getID());
            messageEvent.setDeviceID(player.getDeviceInfo().getID());
            EventBus.getDefault().post(messageEvent);
        }
        // The window's UI is removed last, after the stream, audio, toolbar icons and saved lists
        // are updated.
        player.stopVideo(15);
        if(isAudioOpen){
          clossAudio();
        }
        live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_play));
        live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_play));
        mLiveFragmentPre.closeVideo(saveDeviceInfoList,deviceInfoList,player);
        player.removeVedioUI();
    }

    @Override
    public boolean electronicAmplificationListener(MotionEvent event,int windowId) {
        VideoPlayWindow view= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(windowId);
        if(view!=null){
            // Touches that land outside the window's on-screen rectangle are refused so zoom
            // gestures don't leak into neighbouring windows.
            if(event.getPointerCount()>=1){
                int location[]=new int[2];
                view.getLocationOnScreen(location);
                int x=view.getWidth();
                int y=view.getHeight();
                float rawX=event.getRawX();
                float rawY=event.getRawY();
                // ignore touches outside the window's on-screen bounds
                if(rawX>=location[0]&&rawY>=location[1]&&rawX<=location[0]+x&&rawY<=location[1]+y){
                }else {
                    return false;
                }
            }
            view.mScaleGestureDetector.onTouchEvent(event);
            view.ScanleAndTranslation(event);
            // While zoomed in (depth above 1) the gesture is consumed and the delete strip hidden;
            // a single-finger release still counts as a click on the window.
            if(view.getDepth()>1){
                delecte_window.setVisibility(View.GONE);
                if(event.getPointerCount()==1){
                    if(event.getAction()==MotionEvent.ACTION_UP){
                        mDraggableGridViewPager.onItemClick(windowId);
                    }
                }
                return  true;
            }
        }
        return false;
    }

    @Override
    public boolean showDeleteVideItemUiListener(boolean isDelete, int windowId) {
        VideoPlayWindow view= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(windowId);
        if(view!=null){
            if(view.getChannelInfo()!=null && !view.getIsRemoveWindow()){
                boolean exists=false;
                // The delete strip appears only for a window holding a live channel that still has
                // an adapter item; red and blue distinguish the delete and non-delete states.
                // Returning false in that case and true otherwise.
                if(mAdapter.getItem(windowId)!=null){
                    exists=true;
                }
                if(exists){
                    if(isDelete){
                        delecte_window.setVisibility(View.VISIBLE);
                        delecte_window.setBackgroundColor(Color.RED);
                    }else {
                        delecte_window.setVisibility(View.VISIBLE);
                        delecte_window.setBackgroundColor(Color.BLUE);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean judgeVideoItemEnpty(int windowId) {
        boolean exists=false;
        VideoPlayWindow view= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(windowId);
        if(view!=null){
            if(view.getChannelInfo()!=null&&!view.getChannelInfo().getIsRemoveWindow()){
                if(mAdapter.getItem(windowId)!=null){
                    exists=true;
                }
            }
        }
        // An empty window triggers a relayout and returns true.
        if(!exists){
            mDraggableGridViewPager.requestLayout();
            return true;
        }
        return false;
    }

    @Override
    public void actionUpOrCancle() {
        delecte_window.setVisibility(View.GONE);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Group 0 chooses the stream; picking a child reloads the resolution, frame rate and
        // bitrate lists for stream childPosition+1, keeping the previous lists if null comes back.
        if(groupPosition==0){
           for (int i=0;i<4;i++){
             if(groupPosition!=0){
                 ex_list.collapseGroup(i);
             }
           }
           List<List<ChildModel>> videoParam=mLiveFragmentPre.getVideoParam(mDraggableGridViewPager,selecteWindow,currentParam,(childPosition+1));
            if(videoParam!=null){
                childStrings=videoParam;
                expandableListAdapter.setList(childStrings,currentParam,childPosition+1);
            }
        }else {
            // Within groups 1 to 3 the children act as a single choice: the tapped child is
            // toggled and all others cleared.
            for (int i=0;i<this.childStrings.get(groupPosition).size();i++ ){
                if(i==childPosition){
                    ChildModel childModel=this.childStrings.get(groupPosition).get(i);
                    if(childModel.isChecked()){
                        childModel.setChecked(false);
                    }else{
                        childModel.setChecked(true);
                        if(groupPosition==1){
                            // Resolution names are split on "*", so "1920*1080" gives width 1920
                            // and height 1080.
                            String name[]=childModel.getName().split("\\*");
                            currentParam.setWidth(Integer.parseInt(name[0]));
                            currentParam.setHight(Integer.parseInt(name[1]));
                        }else if(groupPosition==2){
                            currentParam.setFps(Integer.parseInt(childModel.getName()));
                        }else if(groupPosition==3){
                            currentParam.setBps(Integer.parseInt(childModel.getName()));
                        }

                    }
                }else {
                   this.childStrings.get(groupPosition).get(i).setChecked(false);
                }

            }
        }

        expandableListAdapter.notifyDataSetChanged();
        // Returning false leaves default handling of the click to the list view.
        return false;
    }

    /**
     * Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        if(messageEvent.getFLAG()== FLAG.OPEN_VIDEO){
            live_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.toolbar_pause));
            live_full_play_stop.setImageDrawable(getActivity().getDrawable(R.mipmap.full_toolbar_pause));
        }else if(messageEvent.getFLAG()==FLAG.REMOVE_CHANNEL){
           // On channel removal the channel of the selected window is marked unselected; this
           // assumes that window still has a channel.
           VideoPlayWindow vedioItem= (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
           if(vedioItem==null){
               return;
           }
            vedioItem.getChannelInfo().setIsSelect(false);
        }
    }
    /**
     * Static so the last window id is shared across fragment instances; -1 means none saved.
     */
    public static int mWindowId=-1;
    public void saveVideoWindowId(int windowId) {
        mWindowId=windowId;
    }

    public void setIsPlayBack(boolean isPlayBack) {
        this.isPlayBack=isPlayBack;
    }
    @Override
    public void handleRoateMatrix(float[] matrix) {
        VideoPlayWindow playWindow = (VideoPlayWindow) mDraggableGridViewPager.getChildAt(selecteWindow);
        if(playWindow!=null){
            playWindow.handleRoateMatrix(matrix);
        }else {
            return;
        }
    }
    public  void setCurrentWindow(int page){
        mDraggableGridViewPager.setCurrentItem(page);
    }
    /**
     * Weights 3 and 4 switch the PTZ panel's share of its LinearLayout; the change applies only
     * through setLayoutParams.
     */
    private void pztLayouWeightThree(){
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        layoutParams.weight=3.0f;
        live_ptz_camera_layout.setLayoutParams(layoutParams);
    }
    private void pztLayouWeightFour(){
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) live_ptz_camera_layout.getLayoutParams();
        layoutParams.weight=4.0f;
        live_ptz_camera_layout.setLayoutParams(layoutParams);
    }
}

/*
 * Shows the latest temperature readings of detected faces in a grid, newest first. After inflating
 * and binding the layout, the fragment registers on the default EventBus, sets a column count that
 * depends on tablet size and gives the adapter a new empty list. Each DetectFace event that
 * arrives on the main thread with a time, an image and a nonzero temperature is prepended, and the
 * list keeps at most 16 entries. The adapter is refreshed at once only while the first
 * PandaDeviceActivity reports title position 0. onDestroyView unregisters from the bus.
 */
package com.milero.cftvpro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milero.cftvpro.R;
import com.milero.cftvpro.activity.ActivityManager.PandaDeviceActivityManager;
import com.milero.cftvpro.activity.PandaDeviceActivity;
import com.milero.cftvpro.adapter.TemRecordRecyclerViewAdapter;
import com.milero.cftvpro.bean.DetectFace;
import com.milero.cftvpro.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemRecordFragment extends Fragment {
    @BindView(R.id.panda_device_temp_record)
    RecyclerView panda_device_temp_record;
    private ArrayList<DetectFace> temperatureInfos;
    private TemRecordRecyclerViewAdapter temRecordRecyclerViewAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.temp_record_fragment, container,false);
        // Binding must come before initView and initData, because both use the bound RecyclerView.
        ButterKnife.bind(this,relativeLayout);
        initView();
        initData();

        return relativeLayout;
    }

    private void initView() {
        // The isRegistered check keeps the same subscriber from being registered twice on the bus.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Tablets get six columns and other devices get four.
        GridLayoutManager gridLayoutManager = UIUtils.isTablet(getContext())  ? new GridLayoutManager(getContext(),6) : new GridLayoutManager(getContext(),4);
        panda_device_temp_record.setLayoutManager(gridLayoutManager);
    }


    private void initData() {
        //初始化温度信息
        temperatureInfos = new ArrayList<DetectFace>();
        // The list is rebuilt empty each time the view is created; Event adds to this same list
        // and then notifies this adapter.
        temRecordRecyclerViewAdapter = new TemRecordRecyclerViewAdapter(getActivity(),temperatureInfos);
        panda_device_temp_record.setAdapter(temRecordRecyclerViewAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops events from reaching a fragment whose views are gone; the next
        // onCreateView registers again.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DetectFace detectFace1){
        WeakReference<DetectFace> detectFaceWeakReference = new WeakReference<DetectFace>(detectFace1);
        DetectFace detectFace = detectFaceWeakReference.get();


        // Unlike the over-temperature grid, this check ignores the over-temperature flag, so every
        // reading with a time, an image and a nonzero temperature is recorded.
        if (detectFace.getCaptureTime() != null && detectFace.getDetectFaceImg() != null && detectFace.getTemperature() != 0 ){

            ArrayList<PandaDeviceActivity>  pandaDeviceActivityList = PandaDeviceActivityManager.getInstance().getPandaDeviceActivityList();
            // With no PandaDeviceActivity in the manager's list, the event is dropped before the
            // list changes.
            if(pandaDeviceActivityList.size() == 0){
                return;
            }

            // Caps the list at 16: when 16 entries are present, the last and oldest is removed
            // before the new one is inserted at index 0.
            if(temperatureInfos.size()>= 16){
                temperatureInfos.remove(temperatureInfos.size() - 1);
            }
            temperatureInfos.add(0,detectFace);
            // The value 0 matches TEMPERATURE_RECORD. For any other value the list still changes,
            // but the grid is not redrawn until notifyDataSetChanged is called.
            if(pandaDeviceActivityList.get(0).getTitelPosition() == 0){
                temRecordRecyclerViewAdapter.notifyDataSetChanged();

            }
        }
    }


    /**
     * Lets the owner redraw the grid after updates were held back. onCreateView must have run
     * first, because the adapter is created there.
     */
    public void notifyDataSetChanged(){
        temRecordRecyclerViewAdapter.notifyDataSetChanged();
    }

}

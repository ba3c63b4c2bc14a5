/*
 * Shows the latest over-temperature face captures in a grid, newest first. After the layout is
 * inflated and bound, the fragment registers on the default EventBus and hands the adapter a new
 * empty list. DetectFace events arrive on the main thread and are prepended to that list, which
 * keeps at most 16 entries. The adapter is refreshed at once only while the first
 * PandaDeviceActivity reports title position 1; otherwise the owner refreshes it later through
 * notifyDataSetChanged. onDestroyView ends the bus registration.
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
import com.milero.cftvpro.adapter.OverTemCapAdapter;
import com.milero.cftvpro.bean.DetectFace;
import com.milero.cftvpro.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverTemCaptureFragment extends Fragment {
    @BindView(R.id.panda_device_over_temp_capture)
    RecyclerView panda_device_over_temp_capture;
    private ArrayList<DetectFace> temperatureInfos;
    private OverTemCapAdapter overTemCapAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout relativeLayout = (RelativeLayout)inflater.inflate(R.layout.over_temp_capture_fragment, container,false);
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
        panda_device_over_temp_capture.setLayoutManager(gridLayoutManager);
    }

    private void initData() {
        // A new empty list is created each time the view is created, so captures gathered before
        // the view was destroyed are not carried over.
        temperatureInfos = new ArrayList<DetectFace>();
        // Event adds to this same list afterwards and then notifies this adapter.
        overTemCapAdapter = new OverTemCapAdapter(getActivity(),temperatureInfos);
        panda_device_over_temp_capture.setAdapter(overTemCapAdapter);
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

        // An entry is kept only if it has a capture time, an image, a nonzero temperature and the
        // over-temperature flag set; any other event is ignored.
        if (detectFace.getCaptureTime() != null && detectFace.getDetectFaceImg() != null && detectFace.getTemperature() != 0 && detectFace.getIsOverTem()){
            ArrayList<PandaDeviceActivity>  pandaDeviceActivityList = PandaDeviceActivityManager.getInstance().getPandaDeviceActivityList();
            // With no PandaDeviceActivity in the manager's list, the event is dropped before the
            // list changes.
            if(pandaDeviceActivityList.size() == 0){
                return;
            }
            // Caps the list at 16: when 16 entries are present, the oldest one at the end is
            // removed before the new one goes to index 0, so the size stays 16.
            if(temperatureInfos.size()>= 16){
                temperatureInfos.remove(temperatureInfos.size() - 1);
            }
            temperatureInfos.add(0,detectFace);
            // The value 1 matches OVER_TEMPERATURE_CAPTURE. For any other value the list still
            // changes, but the grid is not redrawn until notifyDataSetChanged is called.
            if(pandaDeviceActivityList.get(0).getTitelPosition() == 1){
                overTemCapAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lets the owner redraw the grid after updates were held back. onCreateView must have run
     * first, because the adapter is created there.
     */
    public void notifyDataSetChanged(){
        overTemCapAdapter.notifyDataSetChanged();
    }

}

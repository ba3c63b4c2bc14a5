/*
 * Shows a list of recorded cloud video clips, one row per entry in a RecordData, with an optional
 * header view in front. Row count, view type and binding each check whether a header is set and
 * shift positions by one when it is, so setHeadView, getItemCount, getItemViewType and
 * onBindViewHolder must agree on that offset. Each row shows the clip's start and end times and
 * its length, and a tap hands the clip's file name to the registered listener.
 */
package com.milero.cftvpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.RecordData;
import com.milero.cftvpro.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CloudVideoRecyclerViewAdapter extends RecyclerView.Adapter<CloudVideoRecyclerViewAdapter.MyViewHolder> {
    /**
     * Read through getData() on every count and bind; the constructor takes the referent of a
     * WeakReference at once and stores it here, so this field holds a normal strong reference.
     */
    private RecordData recordData =null;
    Context context;
    View headView;
    /**
     * View type 0 marks the header row at position 0 and 1 marks every data row.
     */
    static final int TYPE_HODE = 0;
    static final int TYPE_NOMAL = 1;
    private CloudVideoListItemListener listItemListener;

    /**
     * Parses both the start and end strings; these must hold a space between date and time,
     * because the bind step also splits them on that space.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

   public CloudVideoRecyclerViewAdapter(Context context, RecordData recordData){
        WeakReference<RecordData> mRecordData = new WeakReference<>(recordData);
        this.recordData = mRecordData.get();
        WeakReference<Context> mContext = new WeakReference<>(context);
        this.context = mContext.get();
    }

    /**
     * Only announces the insertion at 0; the header type is created from the stored view by
     * onCreateViewHolder.
     */
    public void setHeadView(View headView){
       this.headView = headView;
       notifyItemInserted(0);
    }
    @Override
    public int getItemCount() {
        // With a header there is one extra slot, so 5 clips give 6 rows.
        if(headView == null){
            return recordData.getData().size();
        }
        return recordData.getData().size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(headView == null){
            return TYPE_NOMAL;
        }
        if(position == 0) return TYPE_HODE;
        else return TYPE_NOMAL;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header holder wraps the stored view itself instead of inflating the row layout.
        if(viewType == TYPE_HODE && headView != null){
            return new MyViewHolder(headView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.cloud_video_date_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * Converts a holder's layout position into a data index; with a header, layout position 3 maps
     * to index 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
       // The header row is not bound; other positions are shifted past the header slot and then
       // clamped into the data range.
       if(getItemViewType(position) == TYPE_HODE){
           return;
       }
       if(headView != null){
           position = position - 1;
       }
       // An out-of-range index is pulled back to the last clip and a negative one to the first, so
       // index 5 with 3 clips binds clip 2.
       if(position >= recordData.getData().size()){
           position = recordData.getData().size()-1;
       }
       if(position < 0){
           position = 0;
       }
      RecordData.Data data = recordData.getData().get(position);
      // Element 1 of each split is the time part, so start "... 10:00:00" and end "... 10:05:30"
      // give the label "10:00:00-10:05:30".
      String [] sTime = data.getS_time().split(" ");
      String [] sEnd = data.getE_time().split(" ");
        try {
            Date dt1=sdf.parse(data.getE_time());
            Date dt2=sdf.parse(data.getS_time());
            // End minus start in milliseconds; for the times above this is 330000, passed on as
            // 330 seconds.
            long diff=dt1.getTime()-dt2.getTime();
            String time = UIUtils.getTime((int)(diff/1000));
            holder.playback_cloud_date_time_2.setText(time);
        } catch (ParseException e) {
            // If either time fails to parse, the length text keeps whatever this recycled holder
            // showed before.
            e.printStackTrace();
        }
      holder.playback_cloud_date_time_1.setText(sTime[1]+"-"+sEnd[1]);
      // The listener is read at click time, so a listener set after binding still receives taps.
      holder.playback_cloud_date_item_layout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if(listItemListener != null){
                  listItemListener.onCloudVideoListItemListener(data.getFile_name());
              }
          }
      });
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout playback_cloud_date_item_layout;
        TextView playback_cloud_date_time_1;
        TextView playback_cloud_date_time_2;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            playback_cloud_date_item_layout = (ConstraintLayout) itemView.findViewById(R.id.playback_cloud_date_item_layout);
            playback_cloud_date_time_1 = (TextView)itemView.findViewById(R.id.playback_cloud_date_time_1);
            playback_cloud_date_time_2 = (TextView)itemView.findViewById(R.id.playback_cloud_date_time_2);
        }
    }

    public void setCloudVideoListItemListener(CloudVideoListItemListener listItemListener){
       this.listItemListener = listItemListener;
    }

    public interface CloudVideoListItemListener{
       void onCloudVideoListItemListener(String videoName);
    }

    public RecordData getRecordData() {
        return recordData;
    }
}

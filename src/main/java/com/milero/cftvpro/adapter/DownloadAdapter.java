/*
 * Lists video download jobs, and each row shows the time span, channel and device plus a status
 * area that depends on the job's state. DownloadState picks the look: 0 waiting, 1 progress bar
 * with percent, 2 done with an album link, 3 failed with a red retry link. Taps on the second
 * status text are routed by its current label: retry resets the job, turns it into JSON and hands
 * it to DownloadAgainListener, while the album label opens a system video browser.
 */
package com.milero.cftvpro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.DownloadVideoInfo;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.utils.Util;

import java.lang.ref.WeakReference;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.MyViewHolder> {
     private List<DownloadVideoInfo> downloadVideoInfoList= null;
     private Context context;
     private DownloadAgainListener listener;
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();

    /**
     * The list is stored by reference, so state changes made on its objects, such as a retry, are
     * seen by the caller.
     */
    public DownloadAdapter(Context context,List<DownloadVideoInfo> List){
        WeakReference<List<DownloadVideoInfo>> mList = new WeakReference<>(List);
        this.downloadVideoInfoList = mList.get();
        WeakReference<Context> mContext = new WeakReference<>(context);
        this.context = mContext.get();
    }

    @Override
    public int getItemCount() {
        return downloadVideoInfoList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.download_video_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Clamps the position into the list's range, so position 4 on a 3-item list binds item 2.
        if(position >= downloadVideoInfoList.size()){
            position = downloadVideoInfoList.size()-1;
        }
        if(position < 0){
            position = 0;
        }
        final DownloadVideoInfo info = downloadVideoInfoList.get(position);
        // All status views are reset to visible with white text first because holders are
        // recycled; without this, a row reused from a failed job would keep red text or hidden
        // views.
        holder.download_video_item_progress_layout.setVisibility(View.VISIBLE);
        holder.download_video_item_down_state_1.setVisibility(View.VISIBLE);
        holder.download_video_item_down_state_2.setVisibility(View.VISIBLE);
        holder.download_video_item_down_state_2.setTextColor(Color.WHITE);
        holder.download_video_item_time.setText(info.getStartTime()+"~"+info.getEndTime());
        holder.download_video_item_device_info.setText(UIUtils.getString(R.string.TK_Channel)+info.getChannellId()+"("+info.getDeviceAdrress()+")");
        // A state outside 0 to 3 keeps the reset look, with whatever texts the recycled holder
        // last had.
        int type = info.getDownloadState();
        if(0==type){
            holder.download_video_item_progress_layout.setVisibility(View.GONE);
            holder.download_video_item_down_state_2.setVisibility(View.GONE);
            holder.download_video_item_down_state_1.setText(UIUtils.getString(R.string.TK_WaitingDownload));
        }else if(1 == type){
            holder.download_video_item_down_state_1.setVisibility(View.GONE);
            holder.download_video_item_down_state_2.setVisibility(View.GONE);
            // One percent value feeds both the label and the bar, so 42 gives "42%" and sets the
            // bar's progress to 42.
            holder.download_video_item_progress_percent_tv.setText(String.valueOf(info.getDownloadPercen())+"%");
            holder.download_video_item_progress_percent.setProgress(info.getDownloadPercen());
        }else if(2 == type){
            holder.download_video_item_progress_layout.setVisibility(View.GONE);
            holder.download_video_item_down_state_1.setText(UIUtils.getString(R.string.TK_HaveDownload));
            holder.download_video_item_down_state_2.setText(UIUtils.getString(R.string.TK_ViewAlbum));
        }else if(3 == type){
            holder.download_video_item_progress_layout.setVisibility(View.GONE);
            holder.download_video_item_down_state_1.setText(UIUtils.getString(R.string.TK_DownloadFailed));
            holder.download_video_item_down_state_2.setText(UIUtils.getString(R.string.TK_DownloadAgain));
            holder.download_video_item_down_state_2.setTextColor(Color.RED);
        }

        // The handler is replaced on each bind and captures the info object from this bind.
        holder.download_video_item_down_state_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by the localized label, so it matches only while the text
                // equals the retry or album string exactly.
                String text = holder.download_video_item_down_state_2.getText().toString();
                if(text.equals(UIUtils.getString(R.string.TK_DownloadAgain))){
                    if(listener != null){
                        try {
                         // The job goes back to waiting at zero percent and the row is redrawn to
                         // match before serialization, so the JSON passed on carries the reset
                         // state.
                         info.setDownloadState(0);
                         info.setDownloadPercen(0);
                            holder.download_video_item_progress_layout.setVisibility(View.GONE);
                            holder.download_video_item_down_state_2.setVisibility(View.GONE);
                            holder.download_video_item_down_state_1.setText(UIUtils.getString(R.string.TK_WaitingDownload));
                            // Any exception from serialization or from the listener is caught and
                            // ignored, which leaves the row in the waiting look.
                            String json = CommUtils.getInstant().getGson().toJson(info);
                            listener.downloadAgain(json);
                        }catch (Exception e){

                        }
                    }
                }else if(text.equals(UIUtils.getString(R.string.TK_ViewAlbum))){
                    // Records the download folder in the shared CommUtils state before the viewer
                    // opens.
                    CommUtils.getInstant().setDownloadPath(Util.downloadVideo);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Sets the video directory MIME type and no data URI, so the system picks an
                    // app that browses videos.
                    intent.setType("vnd.android.cursor.dir/video");
                    context.startActivity(intent);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView download_video_item_time;
        TextView download_video_item_device_info;
        TextView download_video_item_progress_percent_tv;
        TextView download_video_item_down_state_1;
        TextView download_video_item_down_state_2;
        LinearLayout download_video_item_progress_layout;
        ProgressBar download_video_item_progress_percent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            download_video_item_time = (TextView) itemView.findViewById(R.id.download_video_item_time);
            download_video_item_device_info= (TextView)itemView.findViewById(R.id.download_video_item_device_info);
            download_video_item_progress_percent_tv= (TextView)itemView.findViewById(R.id.download_video_item_progress_percent_tv);
            download_video_item_down_state_1= (TextView)itemView.findViewById(R.id.download_video_item_down_state_1);
            download_video_item_down_state_2 = (TextView)itemView.findViewById(R.id.download_video_item_down_state_2);
            download_video_item_progress_layout= (LinearLayout)itemView.findViewById(R.id.download_video_item_progress_layout);
            download_video_item_progress_percent = (ProgressBar) itemView.findViewById(R.id.download_video_item_progress_percent);
        }
    }
    public interface DownloadAgainListener{
        public void downloadAgain(String info);
    }
    public void setDownloadAgainListener(DownloadAgainListener listener){
         this.listener = listener;
    }
}

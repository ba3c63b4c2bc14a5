/*
 * Shows temperature records from a DetectFace list; each row has a colored temperature label, a
 * face image loaded from a local path, and the capture time. Tapping the image shows one
 * TemBigLayoutDialog, created on the first tap and refilled through setData afterwards, and then
 * the whole list is rebound.
 */
package com.milero.cftvpro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.DetectFace;
import com.milero.cftvpro.utils.PhotoUtils;
import com.milero.cftvpro.view.TemBigLayoutDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class TemRecordRecyclerViewAdapter extends RecyclerView.Adapter<TemRecordRecyclerViewAdapter.MyViewHolder> {

    private List<DetectFace> temperatureInfoList = null;
    private Context context;
    /**
     * Holds only the bitmap of the row bound last; each bind replaces it.
     */
    private Bitmap loacalBitmap;
    /**
     * Created on the first image tap and reused for every later tap.
     */
    private TemBigLayoutDialog temBigLayoutDialog=null;
    public TemRecordRecyclerViewAdapter(Context context, List<DetectFace> list) {
        this.context=new WeakReference<>(context).get();
        temperatureInfoList=new WeakReference<>(list).get();
    }

    @Override
    public int getItemCount() {
        return temperatureInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(context).inflate(R.layout.tem_record_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DetectFace temperatureInfo=temperatureInfoList.get(position);
        // Type 2 uses the red label, 0 the orange one, 1 the normal one; any other value keeps
        // whatever background the recycled view already had.
        if(temperatureInfo.getTemperatureType()==2){
            holder.temp_record_tem.setBackgroundResource(R.mipmap.label_red_2x);
        }else if(temperatureInfo.getTemperatureType() ==0){
            holder.temp_record_tem.setBackgroundResource(R.mipmap.label_orange_2x);
        }else if(temperatureInfo.getTemperatureType() ==1){
            holder.temp_record_tem.setBackgroundResource(R.mipmap.label_normal_2x);
        }
        // The displayed text uses the default locale, so its decimal separator may be a comma,
        // while the check below formats with Locale.US so a dot can be matched.
        String  temp=String.format("%.1f", temperatureInfo.getTemperature());
        // A temperature that rounds to -1.0 shows ... instead of a number; e.g. -1.04 formats to
        // -1.0 and matches, while 36.5 shows 36.5℃.
        if(String.format(Locale.US, "%.1f", temperatureInfo.getTemperature()).contains("-1.0")){
            holder.temp_record_tem.setText("...");
        }else{
            holder.temp_record_tem.setText(temp+"℃");
        }

        // The face image is decoded from its local path on every bind.
        loacalBitmap = PhotoUtils.getLoacalBitmap(temperatureInfo.getDetectFaceImg()); //从本地取图片
        holder.temp_record_img.setImageBitmap(loacalBitmap);
        holder.temp_record_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while loading the bitmap or showing the dialog is caught and
                // ignored, and the list is still rebound afterwards.
                try {
                    Bitmap bitmap=PhotoUtils.getLoacalBitmap(temperatureInfo.getDetectFaceImg());
                    if(temBigLayoutDialog==null){
                        temBigLayoutDialog=new TemBigLayoutDialog(context,bitmap,temperatureInfo.getCaptureTime(),(float) temperatureInfo.getTemperature(),temperatureInfo.getTemperatureType());
                    }else{
                        temBigLayoutDialog.setData(bitmap,temperatureInfo.getCaptureTime(),(float) temperatureInfo.getTemperature(),temperatureInfo.getTemperatureType());
                    }
                    temBigLayoutDialog.show();
                }catch (Exception e){

                }
                notifyDataSetChanged();
            }
        });
        String time= temperatureInfo.getCaptureTime();
        // Shows only the second space-separated part of the capture time, e.g. "A 14:05:00" shows
        // 14:05:00; without a space the view keeps its previous text.
        if (time!=null && time.contains(" ")) {
            String[] dates = time.split(" ");
            holder.temp_record_time.setText(dates[1]);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView temp_record_img;
        TextView temp_record_time;
        TextView temp_record_tem;
        public MyViewHolder(View itemView) {
            super(itemView);
            temp_record_tem=(TextView) itemView.findViewById(R.id.temp_record_tem);
            temp_record_time=(TextView) itemView.findViewById(R.id.temp_record_time);
            temp_record_img=(ImageView) itemView.findViewById(R.id.temp_record_img);
        }
    }

}

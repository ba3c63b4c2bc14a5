/*
 * Lists DetectFace records in a RecyclerView: a temperature label, a face image loaded from its
 * stored path, and the time part of the capture timestamp. Tapping an image opens a single
 * TemBigLayoutDialog, which is created on the first tap and given new data on later taps. Each
 * row's layout comes from tem_record_item_layout.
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
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.PhotoUtils;
import com.milero.cftvpro.view.TemBigLayoutDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class OverTemCapAdapter extends RecyclerView.Adapter<OverTemCapAdapter.MyViewHolder> {

    private List<DetectFace> temperatureInfoList = null;
    private Context context;
    private Bitmap loacalBitmap;
    /**
     * Null until the first image tap, then reused for every later tap.
     */
    private TemBigLayoutDialog temBigLayoutDialog = null;
    private ThreadPoolProxy createNormalPoolProxy;

    public OverTemCapAdapter(Context context, List<DetectFace> temperatureInfos) {
        this.createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
        this.temperatureInfoList = new WeakReference<>(temperatureInfos).get();
        this.context = new WeakReference<>(context).get();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView temp_record_time;
        TextView temp_record_tem;
        ImageView temp_record_img;

        public MyViewHolder(View view) {
            super(view);
            temp_record_tem = view.findViewById(R.id.temp_record_tem);
            temp_record_time = view.findViewById(R.id.temp_record_time);
            temp_record_img = view.findViewById(R.id.temp_record_img);
        }
    }


    @Override
    public int getItemCount() {
        return temperatureInfoList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        //生成一个View
        View view = LayoutInflater.from(context).inflate(R.layout.tem_record_item_layout,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //onBindView相当于BaseAdapter里面的getView。这里主要用于绑定数据

        DetectFace temperatureInfo = temperatureInfoList.get(position);
        // Every row gets the same red label background.
        holder.temp_record_tem.setBackgroundResource(R.mipmap.label_red_2x);
        //温度值
        String tem = String.format("%.1f", temperatureInfo.getTemperature());
        // Uses Locale.US so the "-1.0" check works even where the default locale formats with a
        // comma; a match shows "..." instead of a number.
        if (String.format(Locale.US, "%.1f", temperatureInfo.getTemperature()).contains("-1.0")) {
            holder.temp_record_tem.setText("...");
        } else {
            holder.temp_record_tem.setText(tem + "℃");
        }

        // Decoded on each bind; this field ends up holding only the most recently bound row's
        // bitmap.
        loacalBitmap = PhotoUtils.getLoacalBitmap(temperatureInfo.getDetectFaceImg());
        holder.temp_record_img.setImageBitmap(loacalBitmap);
        holder.temp_record_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reloads the tapped row's face image instead of reading loacalBitmap, which
                    // may belong to another row.
                    Bitmap facebitmap = PhotoUtils.getLoacalBitmap(temperatureInfo.getDetectFaceImg());
                    if (temBigLayoutDialog == null) {
                        temBigLayoutDialog = new TemBigLayoutDialog(context,
                                facebitmap,
                                temperatureInfo.getCaptureTime(),
                                (float) temperatureInfo.getTemperature(),
                                temperatureInfo.getTemperatureType());
                    } else {
                        temBigLayoutDialog.setData(facebitmap, temperatureInfo.getCaptureTime(),
                                (float) temperatureInfo.getTemperature(),
                                temperatureInfo.getTemperatureType());
                    }
                    temBigLayoutDialog.show();
                } catch (Exception e) {
                }
                // Runs after the try, so every row is rebound even when loading or showing the
                // dialog throws.
                notifyDataSetChanged();
            }
        });

        //日期
        String date = temperatureInfo.getCaptureTime();
        // Shows only the second space-separated field, so "A B" shows "B"; without a space the
        // label keeps whatever text the recycled view already had.
        if(null != date && date.contains(" ")){
            String[] split = date.split(" ");
            holder.temp_record_time.setText(split[1]);
        }

    }

}

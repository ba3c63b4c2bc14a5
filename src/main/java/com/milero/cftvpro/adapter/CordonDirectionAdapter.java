/*
 * Lists line-crossing directions from an int array, one text row per value, and reports the tapped
 * row's value and position to a listener. Value 0 shows the two-way label, 1 the reverse label and
 * any other value the positive label.
 */
package com.milero.cftvpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.utils.UIUtils;

import java.lang.ref.WeakReference;

public class CordonDirectionAdapter extends RecyclerView.Adapter<CordonDirectionAdapter.MyViewHolder> {
    private  int[] list = null;
    private Context context;
    private SelectCordonLineListener listener;

    /**
     * The array is stored by reference, not copied, so changes the caller makes to it appear on
     * the next bind.
     */
    public CordonDirectionAdapter(Context context,int[] list){
        WeakReference<int[]> mList = new WeakReference<>(list);
        this.list = mList.get();
        WeakReference<Context> mContext = new WeakReference<>(context);
        this.context = mContext.get();
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
           View view = LayoutInflater.from(context).inflate(R.layout.cordon_line_direction_item,parent,false);
           return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView cordon_line_item_tv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cordon_line_item_tv = (TextView)itemView.findViewById(R.id.cordon_line_direction_item_tv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
         // Captured as final so the click handler reports the value bound here together with the
         // position as it was at bind time.
         final int item = list[position];
         if(item == 0){
             holder.cordon_line_item_tv.setText(UIUtils.getString(R.string.TK_TwoWay));
         }else if(item == 1){
             holder.cordon_line_item_tv.setText(UIUtils.getString(R.string.TK_Reverse));
         }else{
             holder.cordon_line_item_tv.setText(UIUtils.getString(R.string.TK_Positive));
         }

         holder.cordon_line_item_tv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                   if(listener != null){
                       listener.onSelecteCordonDirectionItem(item,position);
                   }
             }
         });
    }

    /**
     * Drops only the adapter's reference to the array; the array itself is not changed.
     */
    public void clearlDate(){
        if(list != null){
            list = null;
        }
    }

    /**
     * Receives the direction value and the adapter position of the tapped row.
     */
    public interface SelectCordonLineListener{
        void onSelecteCordonDirectionItem(int item, int position);
    }

    public void setSelectCordonLineListener(SelectCordonLineListener listener){
        this.listener = listener;
    }
}

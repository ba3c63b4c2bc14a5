/*
 * Lists CordonParam entries as rows that show each entry's orderNum, and passes the tapped entry
 * and its position to a listener. The list is stored by reference, so clearing it through this
 * adapter also empties the caller's list.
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
import com.milero.cftvpro.bean.CordonParam;

import java.lang.ref.WeakReference;
import java.util.List;

public class CordonLineAdapter extends RecyclerView.Adapter<CordonLineAdapter.MyViewHolder> {
    private List<CordonParam> cordonParamList = null;
    private Context context;
    private SelectCordonLineListener listener;

    public CordonLineAdapter(Context context,List<CordonParam> cordonParamList){
        WeakReference<List<CordonParam>> mListWeakReference = new WeakReference<>(cordonParamList);
        this.cordonParamList = mListWeakReference.get();
        WeakReference<Context> mContext = new WeakReference<>(context);
        this.context = mContext.get();
    }

    @Override
    public int getItemCount() {
        return cordonParamList.size();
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
        // The entry and the position are both captured at bind time, and a tap reports those
        // rather than looking the entry up again.
        final CordonParam cordonParam = cordonParamList.get(position);
         // Concatenating with an empty string turns the number into text, so orderNum 3 shows "3".
         holder.cordon_line_item_tv.setText(""+cordonParam.orderNum);
         holder.cordon_line_item_tv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(listener != null){
                     listener.onSelecteCordonLineItem(cordonParam,position);
                 }
             }
         });
    }

    /**
     * Empties the shared list first, then drops the adapter's reference to it.
     */
    public void clearlDate(){
        if(cordonParamList != null){
            cordonParamList.clear();
            cordonParamList = null;
        }
    }

    /**
     * Returns null for a cleared or empty list or for an index at or past its size; otherwise it
     * returns the entry at that index.
     */
    public CordonParam getItem(int position){
        if(cordonParamList == null || cordonParamList.size() == 0 || position >= cordonParamList.size()){
            return null;
        }
        CordonParam cordonParam = cordonParamList.get(position);
        return cordonParam;
    }

    public interface SelectCordonLineListener{
        void onSelecteCordonLineItem(CordonParam cordonParam, int position);
    }

    public void setSelectCordonLineListener(SelectCordonLineListener listener){
        this.listener = listener;
    }
}

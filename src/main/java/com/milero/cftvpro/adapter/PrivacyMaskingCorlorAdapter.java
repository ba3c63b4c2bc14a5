/*
 * Lists ChnData entries by name in a RecyclerView and reports a tapped entry, together with the
 * position it was bound at, to the SelectPrivacyMaskingRegionListener set by the caller. getItem
 * and getChnDataList give callers read access to the same list the adapter displays.
 */
package com.milero.cftvpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.Region.ChnData;

import java.lang.ref.WeakReference;
import java.util.List;

public class PrivacyMaskingCorlorAdapter extends RecyclerView.Adapter<PrivacyMaskingCorlorAdapter.MyViewHolder> {

    private List<ChnData> ChnDataList = null;
    private Context context;


    public PrivacyMaskingCorlorAdapter(Context context, List<ChnData> list) {
        ChnDataList = new WeakReference<>(list).get();
        this.context=new WeakReference<>(context).get();
    }

    @Override
    public int getItemCount() {
        return ChnDataList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.privacy_masking_corlor_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int postition) {
        // The entry and its position are captured at bind time and passed to the listener as they
        // were when the row was bound.
        final ChnData chnData = ChnDataList.get(postition);
        holder.privacy_masking_corlor_item_tv.setText(chnData.getName());
        holder.privacy_masking_corlor_item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener has been set.
                if (listener!=null){
                    listener.onSelectePrivacyMaskingRegion(chnData,postition);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView privacy_masking_corlor_item_tv;
        public MyViewHolder(View itemView) {
            super(itemView);
            privacy_masking_corlor_item_tv = itemView.findViewById(R.id.privacy_masking_corlor_item_tv);
        }
    }

    public List<ChnData> getChnDataList() {
        return ChnDataList;
    }

    public ChnData getItem(int postion){
        // Returns null for a null or empty list or a position at or past the end, e.g. position 3
        // in a list of 3 entries.
        if(ChnDataList==null||ChnDataList.size()==0||postion>=ChnDataList.size()){return null;}
        return ChnDataList.get(postion);
    }

    /**
     * Set through setSelectPrivacyMaskingRegionListener and stays null until then.
     */
    private SelectPrivacyMaskingRegionListener listener;

    public void setSelectPrivacyMaskingRegionListener(SelectPrivacyMaskingRegionListener listener) {
        this.listener = listener;
    }

    public interface SelectPrivacyMaskingRegionListener{
        void onSelectePrivacyMaskingRegion(ChnData chnData, int position);
    }
}

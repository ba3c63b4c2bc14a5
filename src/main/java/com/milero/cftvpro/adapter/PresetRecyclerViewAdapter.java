/*
 * Shows a channel's PTZ presets in a RecyclerView, with an optional header row that carries an add
 * button. Once setHeadView is called every preset moves down one slot, and getRealPosition maps a
 * holder's layout position back to an index in the PresetList's message list. Each preset row
 * shows a cached thumbnail or a placeholder, a name, and a two-step delete: the delete icon marks
 * the row, the confirm view asks the PresetListener to delete, and only a result of 0 removes the
 * entry. Tapping an unmarked thumbnail asks the listener to call that preset.
 */
package com.milero.cftvpro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.Listener.PresetListener;
import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.PresetList;
import com.milero.cftvpro.utils.UIUtils;
import com.milero.cftvpro.utils.Util;

import java.io.File;
import java.lang.ref.WeakReference;

public class PresetRecyclerViewAdapter extends RecyclerView.Adapter<PresetRecyclerViewAdapter.MyViewHolder> {

    /**
     * Thumbnail folder; onBindViewHolder builds each file name from the device, channel and preset
     * ID.
     */
    private String iconPath=Util.rootPath+"/ChannelIcon/";
    private PresetList presetList=null;
    /**
     * Holds the message of the row bound last; the click handlers use their own captured or
     * re-read message instead.
     */
    private PresetList.MessageList message;
    /**
     * Null until setPresetListener is called; every click path checks it and does nothing while it
     * is unset.
     */
    private PresetListener presetListener=null;
    View headView;//头部view
    static final int TYPE_HODE=0;//头部Type
    static final int TYPE_NOMAL=1;//普通Type
    Context context;

    public PresetRecyclerViewAdapter(Context context, PresetList list) {
        presetList=new WeakReference<>(list).get();
        this.context=new WeakReference<>(context).get();
    }

    /**
     * The header becomes item 0, so notifyItemInserted(0) tells the RecyclerView that every
     * existing row moved down by one.
     */
    public void setHeadView(View headView) {
        this.headView = headView;
        notifyItemInserted(0);
    }


    @Override
    public int getItemCount() {
        // One extra item for the header when it is set, e.g. 3 presets plus a header give 4 items.
        return headView == null ? presetList.getMessageList().size() : presetList.getMessageList().size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (headView == null) {
            return TYPE_NOMAL;
        }
        if (position == 0) {
            return TYPE_HODE;
        }
        return TYPE_NOMAL;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headView != null && viewType == TYPE_HODE) {
            return new MyViewHolder(headView);//在这里返回headView
        }
        View view =  LayoutInflater.from(context).inflate(R.layout.preset_item_layout,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * Converts a layout position to a message-list index: with a header, layout position 1 maps to
     * index 0.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headView == null ? position : position - 1;
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder,@SuppressLint("RecyclerView") int viewType) {
        // The int parameter carries the adapter position, so this checks the view type of the
        // position being bound.
        if (getItemViewType(viewType)==TYPE_HODE){
            holder.live_preset_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presetListener!=null){
                        // A header click reuses the device and channel of the preset at index
                        // viewType, which is 0 for the header; with no presets, the list's own
                        // device and channel IDs are used.
                        if(presetList.getMessageList().size()>0){
                            PresetList.MessageList thisMessage=presetList.getMessageList().get(viewType);
                            presetListener.presetPTZSet(PresetRecyclerViewAdapter.this,presetList,thisMessage.getDeviceID(),thisMessage.getChannelID());
                        }else{//没有预置位
                            presetListener.presetPTZSet(PresetRecyclerViewAdapter.this,presetList,presetList.getDeviceID(),presetList.getChannelID());
                        }
                    }
                }
            });
        }else if(getItemViewType(viewType)==TYPE_NOMAL){
            int position = getRealPosition(holder);
            message=presetList.getMessageList().get(position);
            //每个item使用自己的预置位数据
            final PresetList.MessageList itemMessage=message;
            int presetID=message.getPresetId();
            int channelID=message.getChannelID();
            String name=message.getPresetName();
            String deviceID=message.getDeviceID();
            // E.g. device D1, channel 2, preset 5 gives ChannelIcon/D1_2-PresetId-5.jpg under
            // Util.rootPath.
            String iconFiles=iconPath+deviceID+"_"+channelID+"-PresetId-"+presetID+".jpg";
            // A null or empty name falls back to the localized preset label followed by the ID, so
            // preset 5 shows the label then 5.
            if(name!=null&&name.length()!=0){
                holder.live_preset_item_tv.setText(name);
            }else{
                holder.live_preset_item_tv.setText(UIUtils.getString(R.string.TK_Preset)+presetID);
            }

            // The thumbnail is decoded from disk on every bind; a missing file shows the
            // placeholder image instead.
            if(new File(iconFiles).exists()){
                holder.live_preset_item_img.setImageBitmap(BitmapFactory.decodeFile(iconFiles));
            }else{
                holder.live_preset_item_img.setImageResource(R.mipmap.ptz_noimage_2x);
            }
            //默认不删除
            message.setIsDelete(false);
            // Together with the delete flag reset above, each rebind clears a pending delete mark,
            // so scrolling or notifyDataSetChanged cancels it.
            holder.live_preset_item_img.setAlpha(1.0f);
            holder.live_preset_item_delet_sure.setVisibility(View.GONE);
            holder.live_preset_item_delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap marks the row, dims the thumbnail to half opacity and shows
                    // the confirm view; a second tap undoes all three.
                    if(!itemMessage.getIsDelete()){
                        itemMessage.setIsDelete(true);
                        holder.live_preset_item_img.setAlpha(0.5f);
                        holder.live_preset_item_delet_sure.setVisibility(View.VISIBLE);
                    }else{
                        itemMessage.setIsDelete(false);
                        holder.live_preset_item_img.setAlpha(1.0f);
                        holder.live_preset_item_delet_sure.setVisibility(View.GONE);
                    }
                }
            });
            holder.live_preset_item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the row is marked, a tap only cancels the mark; otherwise the preset
                    // is re-read through getRealPosition so the index is current at click time.
                    if(!itemMessage.getIsDelete()){
                        if (presetListener!=null){
                            PresetList.MessageList thisMessage=presetList.getMessageList().get(getRealPosition(holder));
                            presetListener.presetPTZCall(thisMessage.getDeviceID(),thisMessage.getChannelID(),thisMessage.getPresetId());
                        }
                    }else{
                        itemMessage.setIsDelete(false);
                        holder.live_preset_item_img.setAlpha(1.0f);
                        holder.live_preset_item_delet_sure.setVisibility(View.GONE);
                    }
                }
            });
            holder.live_preset_item_delet_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(presetListener!=null){
                        PresetList.MessageList  thisMessage=presetList.getMessageList().get(getRealPosition(holder));
                        // Only a return of 0 removes the entry and refreshes the whole list; any
                        // other value leaves the row and its mark unchanged.
                        int error=presetListener.presetPTZDelete(thisMessage.getDeviceID(),thisMessage.getChannelID(),thisMessage.getPresetId());
                        if(error==0){
                            presetList.getMessageList().remove(thisMessage);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }
    public void addPreset(String deviceID,int channelID,int presetID,String name){
        // MessageList is an inner class of PresetList, so a new PresetList instance is needed just
        // to construct it.
        PresetList.MessageList thisMessage=new PresetList().new MessageList();
        thisMessage.setIsDelete(false);
        thisMessage.setChannelID(channelID);
        thisMessage.setDeviceID(deviceID);
        thisMessage.setPresetName(name);
        thisMessage.setPresetId(presetID);
        // Appends at the end of the list; a preset with an ID already present becomes a second
        // row.
        presetList.getMessageList().add(thisMessage);
        notifyDataSetChanged();
    }
    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout live_preset_item;
        ImageView live_preset_item_img;
        LinearLayout live_preset_item_delet_sure;

        TextView live_preset_item_delet_sure_tv;
        RelativeLayout live_preset_item_layout;
        TextView live_preset_item_tv; //title
        ImageView live_preset_item_delet;
        ImageView live_preset_add;
        public MyViewHolder(View itemView) {
            super(itemView);
            // The header holder looks up only the add button, so its other fields stay null and
            // the header branch of onBindViewHolder touches only live_preset_add.
            if (itemView == headView) {
                live_preset_add = headView.findViewById(R.id.live_preset_add);
            } else {
                live_preset_item= (RelativeLayout) itemView.findViewById(R.id.live_preset_item);
                live_preset_item_img= (ImageView) itemView.findViewById(R.id.live_preset_item_img);
                live_preset_item_delet_sure=(LinearLayout) itemView.findViewById(R.id.live_preset_item_delet_sure);

                live_preset_item_delet_sure_tv=(TextView) itemView.findViewById(R.id.live_preset_item_delet_sure_tv);
                // The confirm label is set once when the row view is created, not on each bind.
                live_preset_item_delet_sure_tv.setText(UIUtils.getString(R.string.TK_Delete));
                live_preset_item_layout= (RelativeLayout) itemView.findViewById(R.id.live_preset_item_layout);
                live_preset_item_tv= (TextView) itemView.findViewById(R.id.live_preset_item_tv);
                live_preset_item_delet= (ImageView) itemView.findViewById(R.id.live_preset_item_delet);
            }

        }
    }
    public  void setPresetListener( PresetListener presetListener){
        this.presetListener=presetListener;
    }

}

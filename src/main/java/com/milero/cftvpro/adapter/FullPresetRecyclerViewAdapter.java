/*
 * Shows a device's PTZ presets in a RecyclerView, with an optional header view at position 0 whose
 * add button starts creating a preset. Each preset row shows its name and a snapshot image, and
 * tapping the image calls the preset. The delete icon toggles a per-row delete mode, and the
 * confirm button deletes the preset through PresetListener. Adapter positions are one higher than
 * list indices while a header is set, and getRealPosition undoes that offset. The adapter and its
 * caller share the same PresetList, so addPreset and deletions change the caller's data too.
 */
package com.milero.cftvpro.adapter;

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

public class FullPresetRecyclerViewAdapter extends RecyclerView.Adapter<FullPresetRecyclerViewAdapter.MyViewHolder> {

    private final PresetList presetList;
    private Context context;
    /**
     * View type for the header row; TYPE_NOMAL marks preset rows.
     */
    static final int TYPE_HODE = 0;
    static final int TYPE_NOMAL = 1;
    /**
     * Null means no header, and every position maps straight to a list index.
     */
    View headView;
    private PresetList.MessageList message;
    /**
     * Folder of preset snapshots; onBindViewHolder looks for a file named after device, channel
     * and preset id here.
     */
    private String iconPath = Util.rootPath + "/ChannelIcon/";
    private PresetListener presetListener = null;

    public FullPresetRecyclerViewAdapter(Context context, PresetList presetList) {
        // The object returned by get() is stored directly, so this field keeps the caller's
        // PresetList reachable for the adapter's lifetime.
        this.presetList = new WeakReference<>(presetList).get();
        this.context = new WeakReference<>(context).get();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout live_full_preset_item;
        ImageView live_full_preset_item_img;
        LinearLayout live_full_preset_item_delet_sure;
        ImageView live_full_preset_item_delet;
        RelativeLayout live_full_preset_item_layout;
        TextView live_full_preset_item_tv;
        TextView live_full_preset_item_delet_sure_tv;
        ImageView live_full_preset_add;

        public MyViewHolder(View view) {
            super(view);
            // A header holder binds only the add button, so its row fields stay null, and a row
            // holder leaves live_full_preset_add null.
            if (view == headView) {
                live_full_preset_add = headView.findViewById(R.id.live_full_preset_add);
            } else {
                live_full_preset_item = view.findViewById(R.id.live_full_preset_item);
                live_full_preset_item_img = view.findViewById(R.id.live_full_preset_item_img);
                live_full_preset_item_delet_sure = view.findViewById(R.id.live_full_preset_item_delet_sure);
                live_full_preset_item_delet_sure_tv = view.findViewById(R.id.live_full_preset_item_delet_sure_tv);
                // Sets the delete-confirm label each time a row view is created.
                live_full_preset_item_delet_sure_tv.setText(UIUtils.getString(R.string.TK_Delete));
                live_full_preset_item_layout = view.findViewById(R.id.live_full_preset_item_layout);
                live_full_preset_item_tv = view.findViewById(R.id.live_full_preset_item_tv);
                live_full_preset_item_delet = view.findViewById(R.id.live_full_preset_item_delet);
            }
        }
    }

    public void setHeadView(View view) {
        headView = view;
        // The header takes position 0, so every existing row shifts down by one.
        notifyItemInserted(0);
    }


    @Override
    public int getItemCount() {
        // With a header, 3 presets give 4 items.
        return headView == null ? presetList.getMessageList().size() : presetList.getMessageList().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headView == null) {
            return TYPE_NOMAL;
        }
        if (position == 0) {
            return TYPE_HODE;
        } else {
            return TYPE_NOMAL;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //如果有头部View,第一个item设置为headView
        if (headView != null && viewType == TYPE_HODE) {
            return new MyViewHolder(headView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.full_preset_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Layout position 1 with a header maps to list index 0.
        final int position = holder.getLayoutPosition();
        return headView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(FullPresetRecyclerViewAdapter.MyViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HODE) {
            holder.live_full_preset_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != presetListener) {
                        if (presetList.getMessageList().size() > 0) {
                            // The header binds at position 0, so this reads the first preset's
                            // device and channel; an empty list falls back to the PresetList's own
                            // ids.
                            PresetList.MessageList message = presetList.getMessageList().get(position);
                            presetListener.presetPTZSet(FullPresetRecyclerViewAdapter.this, presetList, message.getDeviceID(), message.getChannelID());
                        } else {
                            presetListener.presetPTZSet(FullPresetRecyclerViewAdapter.this, presetList, presetList.getDeviceID(), presetList.getChannelID());

                        }
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_NOMAL) {
            // Uses the holder's layout position, adjusted for the header, rather than the position
            // argument.
            int real_position = getRealPosition(holder);
            // The shared field message is overwritten on every bind, so click handlers read
            // rowMessage, which keeps this holder's row.
            message = presetList.getMessageList().get(real_position);
            final PresetList.MessageList rowMessage = message;
            int presetId = message.getPresetId();
            int channelID = message.getChannelID();
            String presetName = message.getPresetName();
            String deviceID = message.getDeviceID();
            // For device "D1", channel 2 and preset 5 this gives "D1_2-PresetId-5.jpg".
            String fileName = deviceID + "_" + channelID + "-PresetId-" + presetId + ".jpg";
            String str = iconPath + fileName;
            // An unnamed preset is labelled with the TK_Preset text followed by its id.
            if (null == presetName || presetName.length() == 0) {
                holder.live_full_preset_item_tv.setText(UIUtils.getString(R.string.TK_Preset) + presetId);

            } else {
                holder.live_full_preset_item_tv.setText(presetName);
            }
            if (new File(str).exists()) {
                holder.live_full_preset_item_img.setImageBitmap(BitmapFactory.decodeFile(str));
            } else {
                holder.live_full_preset_item_img.setImageResource(R.mipmap.ptz_noimage_2x);
            }
            // Each bind clears delete mode, so a recycled row never appears half-deleted.
            message.setIsDelete(false);
            holder.live_full_preset_item_img.setAlpha(1.0f);
            holder.live_full_preset_item_delet_sure.setVisibility(View.GONE);
            holder.live_full_preset_item_delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // First tap enters delete mode (image dimmed, confirm shown); a second tap
                    // leaves it.
                    if (!rowMessage.getIsDelete()) {
                        rowMessage.setIsDelete(true);
                        holder.live_full_preset_item_img.setAlpha(0.5f);
                        holder.live_full_preset_item_delet_sure.setVisibility(View.VISIBLE);
                    } else {
                        rowMessage.setIsDelete(false);
                        holder.live_full_preset_item_img.setAlpha(1.0f);
                        holder.live_full_preset_item_delet_sure.setVisibility(View.GONE);
                    }
                }
            });
            holder.live_full_preset_item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In delete mode a tap on the image only cancels delete mode instead of
                    // calling the preset.
                    if (!rowMessage.getIsDelete()) {
                        if (null != presetListener) {
                            // Looks up the preset by the holder's position at click time.
                            PresetList.MessageList message = presetList.getMessageList().get(getRealPosition(holder));
                            presetListener.presetPTZCall(message.getDeviceID(), message.getChannelID(), message.getPresetId());
                        }

                    } else {
                        rowMessage.setIsDelete(false);
                        holder.live_full_preset_item_img.setAlpha(1.0f);
                        holder.live_full_preset_item_delet_sure.setVisibility(View.GONE);
                    }
                }
            });

            holder.live_full_preset_item_delet_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != presetListener) {
                        PresetList.MessageList message = presetList.getMessageList().get(getRealPosition(holder));
                        int resultCode = presetListener.presetPTZDelete(message.getDeviceID(), message.getChannelID(), message.getPresetId());
                        // The row is removed only when the listener returns 0; any other code
                        // leaves the list unchanged.
                        if (resultCode == 0) {
                            presetList.getMessageList().remove(message);
                            // Full refresh rebinds all rows, which also clears any other row's
                            // delete mode.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

    }

    public void addPreset(String deviceId, int channelId, int presetId, String name) {
        // MessageList is an inner class of PresetList, so a new PresetList instance is needed to
        // create one.
        PresetList.MessageList messageList = new PresetList().new MessageList();
        messageList.setIsDelete(false);
        messageList.setChannelID(channelId);
        messageList.setDeviceID(deviceId);
        messageList.setPresetName(name);
        messageList.setPresetId(presetId);
        // The new preset is appended at the end of the list.
        presetList.getMessageList().add(messageList);
        notifyDataSetChanged();
    }

    /**
     * Until this is set, every click handler does nothing.
     */
    public void setPresetListener(PresetListener presetListener) {
        this.presetListener = presetListener;
    }
}

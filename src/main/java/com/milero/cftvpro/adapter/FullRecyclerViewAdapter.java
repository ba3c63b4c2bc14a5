/*
 * Lists GroupInfoList entries in a RecyclerView, with an optional header view at position 0.
 * Tapping the header's add icon asks ShowAddFavoritesDialogInterface to show a dialog. Tapping a
 * row's icon passes that row's list index and entry to AddFavoritesInterface. While a header is
 * set, adapter positions are one higher than list indices, and getRealPosition removes that
 * offset.
 */
package com.milero.cftvpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.GroupInfoList;

import java.lang.ref.WeakReference;
import java.util.List;

public class FullRecyclerViewAdapter extends RecyclerView.Adapter<FullRecyclerViewAdapter.MyViewHolder> {

    private List<GroupInfoList> photos = null;
    Context context;
    static final int TYPE_HODE = 0;
    static final int TYPE_NOMAL = 1;
    View headView;
    private ShowAddFavoritesDialogInterface mShowAddFavoritesDialogInterface;
    private AddFavoritesInterface mAddFavoritesInterface;

    public FullRecyclerViewAdapter(Context context, List<GroupInfoList> photos) {
        // The list from get() is stored directly, so the adapter reads the caller's list as it
        // changes.
        this.photos = new WeakReference<>(photos).get();
        this.context = new WeakReference<>(context).get();
    }

    /**
     * Adds the header at position 0 and shifts every row down by one.
     */
    public void setHeadView(View view) {
        headView = view;
        notifyItemInserted(0);
    }

    public void setShowAddFavoritesDialogInterface(ShowAddFavoritesDialogInterface showAddFavoritesDialogInterface) {
        mShowAddFavoritesDialogInterface = showAddFavoritesDialogInterface;
    }

    public void setAddFavoritesInterface(AddFavoritesInterface addFavoritesInterface) {
        mAddFavoritesInterface = addFavoritesInterface;
    }
    /**
     * Called with the header's adapter position, which is 0.
     */
    public interface ShowAddFavoritesDialogInterface {
        public void showDialog(int position);
    }
    /**
     * Receives the list index with the header offset already removed, plus that entry.
     */
    public interface AddFavoritesInterface {
        void addDeviceToFavorites(int position, GroupInfoList device);
    }

    @Override
    public int getItemCount() {
        // With a header, 5 entries give 6 items.
        return headView == null ? photos.size() : photos.size() + 1;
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
        // Passing false lets the RecyclerView attach the inflated row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.full_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        final int position = holder.getLayoutPosition();
        // Layout position 1 with a header maps to list index 0.
        return headView == null ? position : position - 1;
    }

    @Override
    public void onBindViewHolder(FullRecyclerViewAdapter.MyViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HODE) {
            holder.favorites_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mShowAddFavoritesDialogInterface != null) {
                        mShowAddFavoritesDialogInterface.showDialog(position);
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_NOMAL) {
            // pos is captured at bind time, and the click reads photos.get(pos) when it fires.
            int pos = getRealPosition(holder);
            if(holder instanceof MyViewHolder) {
                holder.favorite_name.setText(this.photos.get(pos).getName());
                holder.favorites_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mAddFavoritesInterface != null) {
                            mAddFavoritesInterface.addDeviceToFavorites(pos, photos.get(pos));
                        }
                    }
                });
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView favorite_name;
        ImageView favorites_icon;

        public MyViewHolder(View view) {
            super(view);
            // A header holder binds only the add icon from its own id, so favorite_name stays
            // null.
            if (view == headView) {
                favorites_icon = headView.findViewById(R.id.full_add_favorites);
            } else {
                favorite_name = (TextView) view.findViewById(R.id.full_favorite_name);
                favorites_icon = view.findViewById(R.id.full_favorites_icon);
            }
        }
    }
}

/*
 * Shows favorite groups from a GroupInfoList list, with an optional header row whose add icon
 * opens a dialog through ShowAddFavoritesDialogInterface. When a header is set the groups move
 * down one slot, and getRealPosition maps layout positions back to list indices. Tapping a row's
 * icon passes its index and its GroupInfoList to AddFavoritesInterface.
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

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private List<GroupInfoList> photos=null;
    private ShowAddFavoritesDialogInterface mShowAddFavoritesDialogInterface;
    private AddFavoritesInterface mAddFavoritesInterface;
    View headView;//头部view
    static final int TYPE_HODE=0;//头部Type
    static final int TYPE_NOMAL=1;//普通Type
    Context context;
    public RecyclerViewAdapter(Context context, List<GroupInfoList> list) {
        photos=new WeakReference<>(list).get();
        this.context=new WeakReference<>(context).get();

    }

    /**
     * The header takes slot 0, so notifyItemInserted(0) tells the RecyclerView that the existing
     * rows moved down.
     */
    public void setHeadView(View headView) {
        this.headView = headView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        // Adds one item for the header, so 4 groups plus a header give 5 items.
        return headView == null ? photos.size() : photos.size() + 1;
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
        View view =  LayoutInflater.from(context).inflate(R.layout.item_layout,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * With a header, layout position 1 maps to list index 0.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headView == null ? position : position - 1;
    }



    @Override
    public void onBindViewHolder(final MyViewHolder holder, int viewType) {
        // The int parameter carries the adapter position, so showDialog receives 0 when the header
        // is clicked.
        if (getItemViewType(viewType)==TYPE_HODE){
            holder.favorites_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mShowAddFavoritesDialogInterface!=null){
                        mShowAddFavoritesDialogInterface.showDialog(viewType);
                    }
                }
            });
        }else if(getItemViewType(viewType)==TYPE_NOMAL){
            // The index is captured at bind time, so a later click reads photos at the index from
            // the last bind.
            final int pos=getRealPosition(holder);
            if(holder instanceof MyViewHolder){
                holder.favorite_name.setText(photos.get(pos).getName());
                holder.favorites_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mAddFavoritesInterface!=null){
                            final GroupInfoList groupInfoList=photos.get(pos);
                            mAddFavoritesInterface.addDeviceToFavorites(pos,groupInfoList);
                        }
                    }
                });
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView favorites_icon;//图标
        TextView favorite_name;
        public MyViewHolder(View itemView) {
            super(itemView);
            // The header holder looks up only the add icon, using the header's own id, and leaves
            // favorite_name null.
            if (itemView == headView) {
                favorites_icon = headView.findViewById(R.id.add_favorites);
            } else {
                favorite_name= (TextView) itemView.findViewById(R.id.favorite_name);
                favorites_icon= (ImageView) itemView.findViewById(R.id.favorites_icon);
            }

        }
    }

    /**
     * Callback for the header's add icon; it receives the header's adapter position.
     */
    public interface ShowAddFavoritesDialogInterface{
        void showDialog(int POS);
    }

    /**
     * Callback for a row's icon tap, given the list index and the tapped group.
     */
    public interface AddFavoritesInterface{
        void addDeviceToFavorites(int POS, GroupInfoList groupInfo);
    }

    public  void setShowAddFavoritesDialogInterface( ShowAddFavoritesDialogInterface showAddFavoritesDialogInterface){
        this.mShowAddFavoritesDialogInterface=showAddFavoritesDialogInterface;
    }

    public  void setAddFavoritesInterface( AddFavoritesInterface addFavoritesInterface){
        this.mAddFavoritesInterface=addFavoritesInterface;
    }



}

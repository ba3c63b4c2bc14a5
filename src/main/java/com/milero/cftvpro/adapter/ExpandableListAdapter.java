/*
 * Feeds an expandable settings list in which each group row pairs a label from a string array with
 * a current stream value, and each child row shows a named option with a checked or unchecked
 * icon. Group values come from quality and a CurrentParam: group 0 shows the quality name, 1 the
 * resolution, 2 the frame rate and 3 the bit rate. setList replaces the child lists, the
 * parameters and the quality together, and it must run before groups 1 to 3 are drawn because
 * mCurrentParam starts as null.
 */
package com.milero.cftvpro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.ChildModel;
import com.milero.cftvpro.bean.CurrentParam;
import com.milero.cftvpro.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private String[] mGroup;//父组件数据源
    private List<List<ChildModel>> mChild;//子组件数据源
    private Context mContext;//上下文
    private CurrentParam mCurrentParam;
    /**
     * Quality code: 1 high definition, 2 fluency (the default), 3 the third stream; any other
     * value leaves the group text unchanged.
     */
    private int quality = 2;

    public ExpandableListAdapter(Context context, String[] group, List<List<ChildModel>> child) {
        WeakReference<String[]> mGroup = new WeakReference<>(group);
        this.mGroup = mGroup.get();
        WeakReference<List<List<ChildModel>>> mChild = new WeakReference<>(child);
        this.mChild = mChild.get();
        WeakReference<Context> mCtext = new WeakReference<>(context);
        mContext = mCtext.get();
    }

    /**
     * 获取父组件的item
     */
    @Override
    public Object getGroup(int arg0) {
        return mGroup[arg0];
    }


    /**
     * 获取子组件的item
     */
    @Override
    public Object getChild(int arg0, int arg1) {
        // Unlike getChildrenCount, this does not clamp, so both indices must be valid.
        return mChild.get(arg0).get(arg1);
    }

    /**
     * 获取父组件个数
     */
    @Override
    public int getGroupCount() {
        return mGroup.length;
    }

    /**
     * 获取每个父组件下的子组件个数
     */
    @Override
    public int getChildrenCount(int arg0) {
        // A group index past the end of the child lists is pulled back to the last list, so with 4
        // groups but 3 lists, group 3 reports the size of list 2.
        if(arg0 >= mChild.size()){
            arg0 = mChild.size()-1;
        }
        if(arg0 < 0){
            arg0 = 0;
        }
        return mChild.get(arg0).size();
    }

    /**
     * 父组件item的id
     */
    @Override
    public long getGroupId(int arg0) {
        // Ids are the positions themselves, which hasStableIds declares stable.
        return arg0;
    }

    /**
     * 子组件的id
     */
    @Override
    public long getChildId(int arg0, int arg1) {
        return arg1;
    }

    /**
     * id是否稳定
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 设置父组件的布局
     *
     * @param arg0       父组件的位置
     * @param arg1       父组件是否展开
     */
    @Override
    public View getGroupView(int arg0, boolean arg1, View convertview, ViewGroup arg3) {
        //初始化父组件的布局
        GroupHolder groupHolder;
        if (convertview == null) {
            groupHolder = new GroupHolder();
            // Only a new row is inflated, with its two text views cached in the tag; a recycled
            // row reuses the cached holder.
            convertview = LayoutInflater.from(mContext).inflate(R.layout.item_group_exlist, null);
            groupHolder.group_custom_type = (TextView) convertview.findViewById(R.id.group_custom_type);
            groupHolder.group_custom = (TextView) convertview.findViewById(R.id.group_custom);
            convertview.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertview.getTag();
        }
       //设置父组件的数值
        if(arg0 == 0){
            if(quality == 1){
                groupHolder.group_custom.setText(UIUtils.getString(R.string.TK_HighDefinition));
            }else if(quality == 2){
                groupHolder.group_custom.setText(UIUtils.getString(R.string.TK_Fluency));
            }else if(quality == 3){
                groupHolder.group_custom.setText(UIUtils.getString(R.string.TK_Stream3));
            }
        }else if(arg0 == 1){
            // Width 1920 and height 1080 show "1920*1080".
            groupHolder.group_custom.setText(mCurrentParam.getWidth() + "*" + mCurrentParam.getHight());
        }else if(arg0 == 2){
            groupHolder.group_custom.setText(mCurrentParam.getFps() + "");
        }else if(arg0 == 3){
            groupHolder.group_custom.setText(mCurrentParam.getBps() + "");
        }

        //设置父组件的数名称
        if(arg0 >= mGroup.length){
            arg0 = mGroup.length-1;
        }
        if(arg0 < 0){
            arg0 =0;
        }
        groupHolder.group_custom_type.setText(mGroup[arg0]);
        return convertview;
    }

    /**
     * 设置子组件的布局，isLastChild用于标记是否为最后一个子组件
     *
     * @param arg0        父组件的位置
     * @param arg1        子组件的位置
     * @param arg2        是否为最后一个子组件
     */
    @Override
    public View getChildView(final int arg0, final int arg1, boolean arg2, View convertview, ViewGroup arg4) {
        ChildHolder viewHolder;
        if (convertview == null) {
            viewHolder = new ChildHolder();
            convertview = LayoutInflater.from(mContext).inflate(R.layout.item_chile_exlist, null);
            viewHolder.chile_custom = (ImageView) convertview.findViewById(R.id.chile_custom);
            viewHolder.chile_custom_type = (TextView) convertview.findViewById(R.id.chile_custom_type);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ChildHolder) convertview.getTag();
        }
        //设置子组件的名称和选中状态
        viewHolder.chile_custom_type.setText(mChild.get(arg0).get(arg1).getName());
        for (int i = 0; i < mChild.get(arg0).size(); i++) {
            // The icon depends only on the checked flag of the child at arg1, so a change of
            // selection shows once the list is redrawn.
            if (mChild.get(arg0).get(arg1).isChecked()) {
                viewHolder.chile_custom.setImageDrawable(mContext.getDrawable(R.mipmap.tree_icon_select_default));
            } else {
                viewHolder.chile_custom.setImageDrawable(mContext.getDrawable(R.mipmap.tree_icon_unselect_default));
            }
        }

        return convertview;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    class GroupHolder {//父类viewholder
        public TextView group_custom;
        public TextView group_custom_type;
    }

    class ChildHolder {//子类viewholder
        public ImageView chile_custom;
        public TextView chile_custom_type;
    }

    /**
     * Sends no change notification itself, so the view shows the new values on its next redraw.
     */
    public void setList(List<List<ChildModel>> child, CurrentParam currentParam,int stream) {
        this.mCurrentParam = currentParam;
        this.mChild = child;
        this.quality = stream;
    }

}

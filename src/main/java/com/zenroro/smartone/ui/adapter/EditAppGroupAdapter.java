/*
 * Shows workbench app groups for editing in a grouped RecyclerView, each group with a header, its
 * app rows and a footer, and lets the user move apps between groups. Rows in the group whose
 * workbench type is 5 show an add button, and rows in other groups show a minus button. Minus
 * moves the app into the type 5 group, and add moves it into the group whose type matches the
 * app's own workbench type. Both moves edit the shared mGroups list in place, so a caller reading
 * getData afterwards sees the edited layout. A group left with no apps gets a placeholder child
 * whose empty flag is 1, which binds as a no-data row and is cleared again once an app is added to
 * that group.
 */
package com.zenroro.smartone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenroro.smartone.R;
import com.zenroro.smartone.domain.WorkbenchBean;
import com.zenroro.smartone.util.GlideUtils;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditAppGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Backing list of groups, each holding its app children; clear and the move buttons edit it in
     * place.
     */
    protected ArrayList<WorkbenchBean> mGroups;

    public EditAppGroupAdapter(Context context, ArrayList<WorkbenchBean> groups) {
        super(context);
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose data list is null gets no child rows.
        List<WorkbenchBean.Data> children = mGroups.get(groupPosition).getData();
        return children == null ? 0 : children.size();
    }

    /**
     * Empties the list the caller passed in, not a copy, then rebinds every row.
     */
    public void clear(){
        mGroups.clear();
        notifyDataChanged();
    }

    /**
     * Replaces the reference, so later moves edit the new list and the old one stays as it was.
     */
    public void setGroups(ArrayList<WorkbenchBean> groups) {
        mGroups = groups;
        notifyDataChanged();
    }


    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.edit_app_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.edit_app_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_edit_app;
    }


    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_title,mGroups.get(groupPosition).getName());
        // The top divider line shows only above the first group's header. The else branch is
        // needed because header views are recycled and would otherwise keep a visible line.
        if(groupPosition == 0){
            holder.setVisible(R.id.v_top_line,true);
        }else {
            holder.setVisible(R.id.v_top_line,false);
        }

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        WorkbenchBean.Data child = mGroups.get(groupPosition).getData().get(childPosition);
        // Empty flag 1 marks the placeholder added when a group loses its last app. It shows the
        // no-data image and text and hides the icon, name and both buttons.
        if(child.getEmptyFlag()==1){
            ConstraintLayout constraintLayout = holder.get(R.id.cl_view);
           ViewGroup.LayoutParams  layoutParams = constraintLayout.getLayoutParams();
            // WRAP_CONTENT, so the placeholder row sizes to its no-data views.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            constraintLayout.setLayoutParams(layoutParams);

            holder.setVisible(R.id.iv_no_data,true);
            holder.setVisible(R.id.tv_no_data,true);

            holder.setVisible(R.id.iv_icon,false);
            holder.setVisible(R.id.tv_name,false);
            holder.setVisible(R.id.tv_round_tip,false);

            holder.setVisible(R.id.iv_minus,false);
            holder.setVisible(R.id.iv_add,false);

        }else {

            holder.setVisible(R.id.iv_no_data,false);
            holder.setVisible(R.id.tv_no_data,false);

            holder.setVisible(R.id.iv_icon,true);
            holder.setVisible(R.id.tv_name,true);
            holder.setVisible(R.id.tv_round_tip,false);

            holder.setVisible(R.id.iv_minus,true);
            holder.setVisible(R.id.iv_add,true);

            // Only one button shows per row, and this overrides the visibility set just above.
            // Type 5 rows can be added to another group; rows in other groups can be moved into
            // the type 5 group.
            if(mGroups.get(groupPosition).getWorkbenchType() == 5){
                holder.setVisible(R.id.iv_minus,false);
                holder.setVisible(R.id.iv_add,true);
            }else {
                holder.setVisible(R.id.iv_minus,true);
                holder.setVisible(R.id.iv_add,false);
            }

            holder.setText(R.id.tv_name,child.getAppName());
            final ImageView iv_icon = holder.get(R.id.iv_icon);
            final String iconPath = child.getAppIcon();
            // An empty or null icon path sets the default icon directly instead of starting an
            // image load.
            if (!TextUtils.isEmpty(iconPath)) {
                GlideUtils.loadImg(mContext, iconPath,iv_icon,R.mipmap.icon_app_icon_default);
            } else {
                iv_icon.setImageResource(R.mipmap.icon_app_icon_default);
            }
        }


        // The listener keeps the group and child positions from this bind. Each move calls
        // notifyDataChanged, which rebinds every row so the listeners get current positions.
        holder.get(R.id.iv_minus).setOnClickListener(v -> {
            // Walks to index childPosition and removes that element. For childPosition 2 the loop
            // steps past the first two items and removes the third.
            Iterator<WorkbenchBean.Data> iterator = mGroups.get(groupPosition).getData().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                iterator.next();
                if (i == childPosition) {
                    iterator.remove();
                    //添加数据到其他组
                    addEntity(5,child);
                    notifyDataChanged();
                    break;
                }
                i++;
            }
            //添加一个空数据
            if(mGroups.get(groupPosition).getData().size() == 0){
                WorkbenchBean.Data emptyChild = new WorkbenchBean.Data();
                emptyChild.setEmptyFlag(1);
                mGroups.get(groupPosition).getData().add(emptyChild);
                notifyDataChanged();

            }
        });

        holder.get(R.id.iv_add).setOnClickListener(v -> {
            Iterator<WorkbenchBean.Data> iterator = mGroups.get(groupPosition).getData().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                iterator.next();
                if (i == childPosition) {
                    iterator.remove();
                    //添加数据到其他组
                    addEntity(child.getWorkbenchType(),child);
                    notifyDataChanged();
                    break;
                }
                i++;
            }

            //添加一个空数据
            if(mGroups.get(groupPosition).getData().size() == 0){
                WorkbenchBean.Data emptyChild = new WorkbenchBean.Data();
                emptyChild.setEmptyFlag(1);
                mGroups.get(groupPosition).getData().add(emptyChild);
                notifyDataChanged();
            }
        });

    }

    /**
     * Appends child to the first group whose workbench type equals type. If that group's first
     * child is the empty placeholder, the group is cleared first so the placeholder disappears. If
     * no group has that type, the child is not added to any group.
     */
    private void addEntity(int type, WorkbenchBean.Data child) {
        for(WorkbenchBean group:mGroups){
            if(type == group.getWorkbenchType()){
                if(group.getData().get(0).getEmptyFlag() == 1){
                    group.getData().clear();

                }
               group.getData().add(child);
               break;
            }
        }
    }

    /**
     * Returns the live list, placeholder children included, so the caller sees the current edits.
     */
    public  ArrayList<WorkbenchBean> getData(){

        return mGroups;
    }
}

/*
 * Binds each group chat entry into a row that shows only its title in tv_name. The list can be
 * given to the constructor or supplied later through the base adapter.
 */
package com.zenroro.smartone.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.smartone.R;
import com.zenroro.smartone.domain.GroupChatBean;

import java.util.List;

public class GroupChatAdapter extends BaseQuickAdapter<GroupChatBean, BaseViewHolder> {

    public GroupChatAdapter(int layoutResId, List<GroupChatBean> data) {
        super(layoutResId, data);
    }

    public GroupChatAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupChatBean item) {
        helper.setText(R.id.tv_name,item.getTitle());

    }


}

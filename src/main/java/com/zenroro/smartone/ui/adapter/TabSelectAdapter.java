/*
 * Binds each tab item map to a row: the "name" entry goes into tv_name, and the text takes the
 * bg_color_4F92F3 colour when "isSelect" is "1" and the text_color_333333 colour for any other
 * value.
 */
package com.zenroro.smartone.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.smartone.R;

import java.util.Map;

public class TabSelectAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    public TabSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        String name = String.valueOf(item.get("name"));
        // String.valueOf turns a missing entry into the text "null". A missing name therefore
        // shows as "null", and a missing isSelect never equals "1", so that row counts as
        // unselected.
        String isSelect = String.valueOf(item.get("isSelect"));
        helper.setText(R.id.tv_name, name);

        if ("1".equals(isSelect)) {
            helper.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.bg_color_4F92F3));
        } else {
            helper.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.text_color_333333));
        }
    }

}

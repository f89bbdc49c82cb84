/*
 * Shows each string of a plain list in the row's single text view.
 */
package com.zenroro.smartone.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.smartone.R;

import java.util.List;

public class OrgUserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OrgUserAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public OrgUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // A null or empty string shows a single space instead, so a recycled row does not keep its
        // old text.
        if (item != null && !TextUtils.isEmpty(item)) {
            helper.setText(R.id.item_orguser_tv, item);
        } else {
            helper.setText(R.id.item_orguser_tv, " ");
        }
    }
}

/*
 * Binds message entries into rows showing a title, a category followed by a date, and a thumbnail
 * image. The caller can also mark a row as read.
 */
package com.zenroro.smartone.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.smartone.R;
import com.zenroro.smartone.domain.MsgBean;
import com.zenroro.smartone.util.GlideUtils;

public class MsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {

    public MsgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);

        helper.setText(R.id.tv_title,item.getTitle());
        // Formats the creation time in milliseconds as year/month/day.
        String time = TimeUtils.millis2String(item.getCreatedAt(), "yyyy/MM/dd");
        // A missing category leaves just two spaces before the date, so the text never shows
        // "null".
        helper.setText(R.id.tv_time,(TextUtils.isEmpty(item.getCatName())?"":item.getCatName())+"  "+time);
        // Falls back to the zutp image when the image path does not load.
        GlideUtils.loadImg(getContext(),item.getImgPath(),iv_icon,R.mipmap.zutp);
    }

    public void setRead(int position){
        // Sets the stored read state to 1 and rebinds only that row.
        getData().get(position).setReadState(1);
        notifyItemChanged(position);

    }
}

/*
 * Binds notice rows from MsgBean. The first row gets a top margin, a dot marks unread notices, the
 * notice type becomes a text label, and the creation time is shown as a date. setRead marks one
 * row as read and rebinds only that row.
 */
package com.zenroro.smartone.ui.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.smartone.R;
import com.zenroro.smartone.domain.MsgBean;
import com.zenroro.smartone.util.DisplayUtil;

public class NoticeAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public NoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MsgBean item) {
        LinearLayout llContent = helper.getView(R.id.ll_content);

        // Uses the holder's layout position, so only the row at position 0 gets the margin.
        int position = helper.getLayoutPosition();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llContent
                .getLayoutParams();

        // Other positions set it back to 0, so a recycled view does not keep the 10dp margin.
        if (0 == position) {
            layoutParams.topMargin = DisplayUtil.dip2px(10);
        } else {
            layoutParams.topMargin = 0;
        }
        llContent.setLayoutParams(layoutParams);

        // setGone(false) shows the dot for unread (0), and setGone(true) hides it for read (1); a
        // null or any other state leaves the dot as it was.
        if (null != item.getReadState()) {
            if (0 == item.getReadState()) {// 0：未读
                helper.setGone(R.id.v_dot, false);
            } else if (1 == item.getReadState()) {// 1：已读
                helper.setGone(R.id.v_dot, true);
            }
        }

        // Notice types 1 to 3 map to labels. Other values or null show no label.
        helper.setText(R.id.tv_notice_type, "");
        if (null != item.getNoticeType()) {
            if (1 == item.getNoticeType()) {
                helper.setText(R.id.tv_notice_type, "教学通知");
            } else if (2 == item.getNoticeType()) {
                helper.setText(R.id.tv_notice_type, "行政通知");
            } else if (3 == item.getNoticeType()) {
                helper.setText(R.id.tv_notice_type, "党政通知");
            }
        }

        // createdAt is taken as epoch milliseconds and formatted as yyyy/MM/dd.
        String time = TimeUtils.millis2String(item.getCreatedAt(),"yyyy/MM/dd");

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, time);
    }

    public void setRead(int position){
        // Updates the item in place and rebinds only that position, which hides its dot.
        getData().get(position).setReadState(1);
        notifyItemChanged(position);
    }
}

/*
 * Binds friend entries into rows that show a rounded avatar and the real name, and opens the
 * person's detail screen when a row is tapped. The first row gets extra top spacing.
 */
package com.zenroro.smartone.ui.adapter;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.smartone.R;
import com.zenroro.smartone.domain.FriendBean;
import com.zenroro.smartone.ui.activity.book.PeopleInfoActivity;
import com.zenroro.smartone.util.DisplayUtil;
import com.zenroro.smartone.util.GlideUtils;

public class FriendAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {

    public FriendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        // Both branches set the margin because rows are recycled. Without the else branch, a view
        // first bound at position 0 would keep its 10dp top margin at other positions.
        if(getItemPosition(item) == 0){
            ConstraintLayout clLayout = helper.getView(R.id.cl_layout);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)clLayout.getLayoutParams();
            layoutParams.topMargin= DisplayUtil.dip2px(10.0F);
            clLayout.setLayoutParams(layoutParams);
        }else{
            ConstraintLayout clLayout = helper.getView(R.id.cl_layout);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)clLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            clLayout.setLayoutParams(layoutParams);
        }

        ImageView iv_image = helper.getView(R.id.iv_icon);
        // Loads the head image rounded with radius 15, with the round default avatar as fallback.
        GlideUtils.roundWorkImg(getContext(),item.getHeadImg(),15,iv_image, R.mipmap.ic_default_avatar_round);
        helper.setText(R.id.tv_name,item.getRealname());
        helper.getView(R.id.ll_item).setOnClickListener(v->{
            Intent intent = new Intent(getContext(), PeopleInfoActivity.class);
            // The detail screen receives the person id under "personid" and the mobile number
            // under "showMobile".
            intent.putExtra("personid",item.getId());
            intent.putExtra("showMobile",item.getMobile());
            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity.
            // SINGLE_TOP reuses the screen if it is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getContext().startActivity(intent);

        });
    }


}

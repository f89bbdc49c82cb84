/*
 * Custom bottom navigation bar that inflates four tab layouts, tags each with its index in
 * itemList and listens for their clicks. A click deselects the tab recorded in lastButton, selects
 * the clicked one and reports its index to OnItemChangedListener. Selection only takes effect once
 * a listener is set. A separate badge shows or hides an unread count.
 */
package com.zenroro.smartone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.smartone.R;

import java.util.ArrayList;
import java.util.List;

/**
 *@描述   自定义底部导航条
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

    private final Context mContext;
    private OnItemChangedListener onItemChangedListener;
    private List<View> itemList;
    /**
     * Index of the currently selected tab; -1 means none has been selected yet, and both state
     * setters ignore it.
     */
    private int lastButton = -1;
    private TextView tvUnreadNum;

    public BottomBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View inflate = inflater.inflate(R.layout.bottom_bar, null);
        // Weight 1 makes the inflated bar take the remaining space along this LinearLayout's
        // orientation.
        final LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1);
        inflate.setLayoutParams(p);

        LinearLayout workbenchLayout = inflate.findViewById(R.id.ll_bottom_workbench);
        LinearLayout newsLayout = inflate.findViewById(R.id.ll_bottom_news);
        LinearLayout addressBookLayout = inflate.findViewById(R.id.ll_bottom_address_book);
        LinearLayout mineLayout = inflate.findViewById(R.id.ll_bottom_mine);
        tvUnreadNum = inflate.findViewById(R.id.tv_unread_num);

        newsLayout.setOnClickListener(this);
        workbenchLayout.setOnClickListener(this);
        addressBookLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);

        // Each tag must equal its tab's position in itemList, because onClick uses the tag
        // directly as the list index.
        workbenchLayout.setTag(TAG_0);
        newsLayout.setTag(TAG_1);
        addressBookLayout.setTag(TAG_2);
        mineLayout.setTag(TAG_3);

        itemList = new ArrayList<>();
        itemList.add(workbenchLayout);
        itemList.add(newsLayout);
        itemList.add(addressBookLayout);
        itemList.add(mineLayout);
        addView(inflate);
    }

    /**
     * 定义回调接口
     */
    public interface OnItemChangedListener {
        void onItemChanged(int position);
    }

    @Override
    public void onClick(View v) {
        // Deselecting the old tab before selecting the new one means clicking the tab that is
        // already selected keeps it selected and reports it again.
        int position = (int) v.getTag();
        if (position == TAG_0 || position == TAG_1 || position == TAG_2 || position == TAG_3) {
            setNormalState(lastButton);
            setSelectedState(position);
        }
    }

    private static final int TAG_0 = 0, TAG_1 = 1, TAG_2 = 2, TAG_3 = 3;

    public void setSelectedState(int id) {
        if (id == -1) {
            return;
        }
        // With no listener set the call does nothing, so after a click no tab is selected and
        // lastButton still points to the old one.
        if (onItemChangedListener != null) {
            if (id > itemList.size())
                throw new RuntimeException("the value of default bar item can not " +
                        "bigger than string array's length");

            View view = itemList.get(id);
            view.setSelected(true);
            onItemChangedListener.onItemChanged(id);
            lastButton = id;
        }
    }

    public void setNormalState(int id) {
        if (id == -1) {
            return;
        }
        if (id > itemList.size())
            throw new RuntimeException("the value of default bar item can not" +
                    " bigger than string array's length");
        View view = itemList.get(id);
        view.setSelected(false);
    }

    public void setUnreadNum(int num) {
        if (tvUnreadNum != null) {
            tvUnreadNum.setVisibility(VISIBLE);
            // Counts above 99 are capped; for example, 150 shows 99+ and 7 shows 7. The badge is
            // made visible for any value, including zero.
            if (num > 99) {
                tvUnreadNum.setText("99+");
            } else {
                tvUnreadNum.setText(String.valueOf(num));
            }
        }
    }

    public void hideUnreadNum() {
        if (tvUnreadNum != null) {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            tvUnreadNum.setVisibility(INVISIBLE);
        }
    }


    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }


}
// end class BottomBar

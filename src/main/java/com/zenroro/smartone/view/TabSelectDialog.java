/*
 * Dialog that lists maps in a RecyclerView through TabSelectAdapter. Data given to setData is kept
 * in mData and pushed to the adapter by showData, either at once if onCreate has already run or
 * from onCreate itself. Item clicks and the close and outside views only call the DialogListener.
 * The dialog never dismisses itself, so the listener has to do that.
 */
package com.zenroro.smartone.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.smartone.R;
import com.zenroro.smartone.ui.adapter.TabSelectAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 底部弹出的待办应用选择框。
 * 点击条目回调 ok(dialog, position)，position 为 setData 列表中的下标；点击关闭或空白处回调 close。
 */
public class TabSelectDialog extends Dialog {
    private DialogListener mDialogListener;
    private RecyclerView mRecyclerView;
    private TabSelectAdapter mAdapter;
    /**
     * Holds a copy of the last list passed to setData, so data set before onCreate survives until
     * the adapter exists.
     */
    private final List<Map<String, Object>> mData = new ArrayList<>();
    private int mSelectPosition;

    public TabSelectDialog(Context context) {
        super(context, R.style.CustomDialogBase);
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.mDialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tab_select);
        mRecyclerView = findViewById(R.id.rv_tab_select);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TabSelectAdapter(R.layout.item_tab_select);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mDialogListener != null) {
                // position is the adapter position. The adapter gets a copy of mData in the same
                // order, so it is also the index into the list passed to setData.
                mDialogListener.ok(this, position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        View.OnClickListener close = v -> {
            if (mDialogListener != null) {
                mDialogListener.close(this);
            }
        };
        findViewById(R.id.tv_tab_select_close).setOnClickListener(close);
        // The close text and the outside area share one listener, so the listener cannot tell them
        // apart.
        findViewById(R.id.v_tab_select_outside).setOnClickListener(close);
        showData();
    }

    /**
     * 在 show() 之后调用；在此之前调用时，数据在 onCreate 中显示
     */
    public void setData(List<Map<String, Object>> list, int selectPosition) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        mSelectPosition = selectPosition;
        // mAdapter is null until onCreate runs, and onCreate calls showData itself.
        if (mAdapter != null) {
            showData();
        }
    }

    private void showData() {
        // A new list is passed so that later clears of mData in setData do not change the list the
        // adapter holds.
        mAdapter.setList(new ArrayList<>(mData));
        // Out-of-range or negative positions, for example -1, skip the scroll instead of failing.
        if (mSelectPosition >= 0 && mSelectPosition < mData.size()) {
            mRecyclerView.scrollToPosition(mSelectPosition);
        }
    }

    public interface DialogListener {
        void close(TabSelectDialog dg);

        void ok(TabSelectDialog dg, int position);
    }
}

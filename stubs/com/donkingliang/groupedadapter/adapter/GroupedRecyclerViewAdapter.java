// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter): groups of header, children and footer in one list.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, rows are read from a cached table of {kind, group, child} entries, with
 * child -1 for headers and footers, rebuilt only after notifyDataChanged or an onChanged
 * notification, so range notifications such as notifyItemInserted do not rebuild it; the library's
 * per-group notify methods and its header and footer click listeners are absent, and only child
 * click and long-click are wired.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0x7f0e0001;
    public static final int TYPE_FOOTER = 0x7f0e0002;
    public static final int TYPE_CHILD = 0x7f0e0003;
    static final int KIND_HEADER = 0, KIND_CHILD = 1, KIND_FOOTER = 2;

    protected Context mContext;
    private OnChildClickListener mOnChildClickListener;
    private OnChildLongClickListener mOnChildLongClickListener;
    /** 每行 {kind, group, child}，notifyDataChanged 时重建 */
    private final List<int[]> mRows = new ArrayList<>();
    private boolean mDirty = true;
    /** 最近一次 getItemViewType 的位置：view type 数值在头/子/尾之间可能重复，布局按此位置的种类选择 */
    private int mTempPosition;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mDirty = true;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    private List<int[]> rows() {
        if (mDirty) {
            mRows.clear();
            int groups = getGroupCount();
            for (int g = 0; g < groups; g++) {
                if (hasHeader(g)) mRows.add(new int[]{KIND_HEADER, g, -1});
                int n = getChildrenCount(g);
                for (int c = 0; c < n; c++) mRows.add(new int[]{KIND_CHILD, g, c});
                if (hasFooter(g)) mRows.add(new int[]{KIND_FOOTER, g, -1});
            }
            mDirty = false;
        }
        return mRows;
    }

    /** 行 position 的 {种类, 组, 子项}；种类 0 头、1 子项、2 尾 */
    public int[] getRowInfo(int position) {
        return rows().get(position);
    }

    /** 重建分组结构并刷新 */
    public void notifyDataChanged() {
        mDirty = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        mTempPosition = position;
        int[] r = rows().get(position);
        if (r[0] == KIND_HEADER) return getHeaderViewType(r[1]);
        if (r[0] == KIND_FOOTER) return getFooterViewType(r[1]);
        return getChildViewType(r[1], r[2]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int kind = mTempPosition < rows().size() ? rows().get(mTempPosition)[0] : KIND_CHILD;
        int layout = kind == KIND_HEADER ? getHeaderLayout(viewType)
                : kind == KIND_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        View view = layout != 0 ? LayoutInflater.from(mContext).inflate(layout, parent, false) : new View(mContext);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] r = rows().get(position);
        final BaseViewHolder h = (BaseViewHolder) holder;
        if (r[0] == KIND_HEADER) {
            onBindHeaderViewHolder(h, r[1]);
        } else if (r[0] == KIND_FOOTER) {
            onBindFooterViewHolder(h, r[1]);
        } else {
            if (mOnChildClickListener != null) {
                h.itemView.setOnClickListener(v -> {
                    int[] cur = currentRow(h);
                    if (cur != null && mOnChildClickListener != null) mOnChildClickListener.onChildClick(this, h, cur[1], cur[2]);
                });
            }
            if (mOnChildLongClickListener != null) {
                h.itemView.setOnLongClickListener(v -> {
                    int[] cur = currentRow(h);
                    return cur != null && mOnChildLongClickListener != null
                            && mOnChildLongClickListener.onChildLongClick(this, h, cur[1], cur[2]);
                });
            }
            onBindChildViewHolder(h, r[1], r[2]);
        }
    }

    private int[] currentRow(RecyclerView.ViewHolder h) {
        int p = h.getAdapterPosition();
        if (p < 0 || p >= rows().size()) return null;
        int[] r = rows().get(p);
        return r[0] == KIND_CHILD ? r : null;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public void setOnChildLongClickListener(OnChildLongClickListener listener) {
        mOnChildLongClickListener = listener;
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public interface OnChildLongClickListener {
        boolean onChildLongClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}

// Stand-in for GroupedRecyclerViewAdapter's GroupedGridLayoutManager: headers and footers span the row.
package com.donkingliang.groupedadapter.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

public class GroupedGridLayoutManager extends GridLayoutManager {
    private final GroupedRecyclerViewAdapter mAdapter;

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        mAdapter = adapter;
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int[] row = mAdapter.getRowInfo(position);
                if (row[2] < 0) {
                    return getSpanCount();
                }
                return Math.min(getSpanCount(), Math.max(1, getChildSpanSize(row[1], row[2])));
            }
        });
    }

    /** 子项所占列数，默认 1 */
    public int getChildSpanSize(int groupPosition, int childPosition) {
        return 1;
    }
}

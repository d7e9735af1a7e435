/*
 * RecyclerView wrapper that treats its adapter as a SelectedAdapter and passes selection reads,
 * writes and the item-selected listener straight through to it. A single selection is handled as a
 * list of one item, so one-item and multi-item use share the same adapter calls.
 */
package com.belrania.lanch.inspect.module.issue.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.inspect.module.issue.adapter.SelectedAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectedListView extends WrapperRecyclerView {

    private SelectedAdapter mAdapter;

    private OnItemSelectedListener mItemSelectedListener;

    private boolean isSelectedEnable = true;

    public SelectedListView(@NonNull Context context) {
        super(context);
    }

    public SelectedListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectedListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // Any adapter that is not a SelectedAdapter throws ClassCastException here; all other
        // methods use mAdapter, so setAdapter must be called before them.
        mAdapter = (SelectedAdapter) adapter;
    }

    /**
     * A single item is wrapped in a new one-item list; null passes null to the adapter rather than
     * an empty list.
     */
    public <T> void setSelected(T selected) {
        if (selected != null) {
            List list = new ArrayList();
            list.add(selected);
            setSelectedList(list);
        } else {
            setSelectedList(null);
        }
    }

    public void setSelectedEnable(boolean selectedEnable) {
        isSelectedEnable = selectedEnable;
    }

    public <T> void setSelectedList(List<T> selected) {
        mAdapter.setSelected(selected);
    }

    public <T> List<T> getSelectedList() {
        return mAdapter.getSelectedList();
    }

    public <T> T getSelected() {
        // Returns the first selected item, or null when the adapter's selected list is null or
        // empty; the cast to T is unchecked.
        return !ArrayUtil.isEmpty(mAdapter.getSelectedList()) ? (T) mAdapter.getSelectedList().get(0) : null;
    }

    public void setSelectedAll(boolean selectedAll) {
        mAdapter.setSelectedAll(selectedAll);
    }

    public boolean isAllChecked() {
        return mAdapter.isAllSelected();
    }

    public interface OnItemSelectedListener<T> {
        void onSelected(T selected, int position);
    }

    public <T> void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        // The listener is stored and handed to the adapter at once, so calling this before
        // setAdapter fails on the null mAdapter.
        mItemSelectedListener = listener;
        mAdapter.setOnItemSelectedListener(mItemSelectedListener);
    }
}

/*
 * Lays header views, the wrapped adapter's items and footer views out as one sequence for a
 * RecyclerView. Positions and view types are translated at each boundary. Header and footer views
 * are held as FixedView records and shown through non-recyclable FixedViewHolders. Every other
 * holder is created, bound, recycled and detached by the wrapped adapter at the position minus the
 * header count. Grid and staggered layouts are adjusted so fixed views span the full width. The
 * add and remove methods notify only the affected positions, so header and footer lists must
 * change only through them.
 */
package com.belrania.lanch.common.widget.recycler.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个 {@link BaseRecyclerAdapter}，在它前后加 HeaderView / FooterView（加载更多的视图作为最后一个 Footer）。
 * 位置顺序：headers、被包装适配器的项、footers。点击回调只针对被包装适配器的项，位置已扣除 headers。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class WrapperRecyclerViewAdapter extends BaseRecyclerAdapter<Object, RecyclerView.ViewHolder> {

    // Header types count up from Integer.MIN_VALUE and footer types from 100000 above it. Index i
    // maps to base + i, and onCreateViewHolder reverses this by subtraction.
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE + 100000;

    private final BaseRecyclerAdapter mAdapter;
    private final List<FixedView> mHeaders = new ArrayList<>();
    private final List<FixedView> mFooters = new ArrayList<>();

    public WrapperRecyclerViewAdapter(BaseRecyclerAdapter adapter) {
        super(adapter.getContext(), null);
        mAdapter = adapter;
    }

    public BaseRecyclerAdapter getWrapperAdapter() {
        return mAdapter;
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    public void addHeaderView(View view) {
        addHeaderView(view, null, false);
    }

    public void addHeaderView(View view, Object item, boolean enabled) {
        if (view == null || indexOf(mHeaders, view) >= 0) return;
        mHeaders.add(new FixedView(view, item, enabled));
        // The new header is the last of the header block, so its position is the new header count
        // minus one; items and footers below shift down.
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void removeHeaderView(View view) {
        int index = indexOf(mHeaders, view);
        if (index >= 0) {
            mHeaders.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void removeAllHeaderView() {
        int count = mHeaders.size();
        if (count > 0) {
            mHeaders.clear();
            notifyItemRangeRemoved(0, count);
        }
    }

    public void addFooterView(View view) {
        addFooterView(view, null, false);
    }

    public void addFooterView(View view, Object item, boolean enabled) {
        if (view == null || indexOf(mFooters, view) >= 0) return;
        mFooters.add(new FixedView(view, item, enabled));
        // Counted after the add, so the new footer is at the final position of the whole list.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView(View view) {
        int index = indexOf(mFooters, view);
        if (index >= 0) {
            mFooters.remove(index);
            // A footer's absolute position is headers, then inner items, then its index: 2
            // headers, 5 items, footer 0 gives position 7.
            notifyItemRemoved(mHeaders.size() + mAdapter.getItemCount() + index);
        }
    }

    /** 把加载更多的视图作为最后一个 Footer 显示（已显示时不重复添加）。 */
    public void setLoadingMoreView(View view) {
        // Appends after any footers already present, so it is last only when added last.
        addFooterView(view);
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mAdapter.getItemCount() + mFooters.size();
    }

    @Override
    public Object getItem(int position) {
        // Example with 2 headers and 5 items: position 1 returns header 1's item. Position 4 gives
        // inner 2 from the wrapped adapter. Position 7 gives footer 0's item. Anything past the
        // footers gives null.
        int inner = position - mHeaders.size();
        if (position < mHeaders.size()) return mHeaders.get(position).item;
        if (inner < mAdapter.getItemCount()) return mAdapter.getItem(inner);
        int footer = inner - mAdapter.getItemCount();
        return footer < mFooters.size() ? mFooters.get(footer).item : null;
    }

    @Override
    public int getItemViewType(int position) {
        int inner = position - mHeaders.size();
        if (position < mHeaders.size()) return TYPE_HEADER_BASE + position;
        // Inner types are passed through unchanged, so onCreateViewHolder tells them apart from
        // fixed ones only by the two reserved ranges.
        if (inner < mAdapter.getItemCount()) return mAdapter.getItemViewType(inner);
        return TYPE_FOOTER_BASE + (inner - mAdapter.getItemCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaders.size()) {
            // A header or footer type creates a holder around the stored view itself, so each such
            // view is on screen at most once.
            return new FixedViewHolder(mHeaders.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooters.size()) {
            return new FixedViewHolder(mFooters.get(viewType - TYPE_FOOTER_BASE));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FixedViewHolder)) {
            // Fixed views are built in advance and need no binding; inner holders are bound at
            // their position within the wrapped adapter.
            mAdapter.onBindViewHolder(holder, position - mHeaders.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!(holder instanceof FixedViewHolder)) {
            mAdapter.onBindViewHolder(holder, position - mHeaders.size(), payloads);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof FixedViewHolder) {
            // Header and footer views get no item listeners, so they keep whatever listeners the
            // caller set on them.
            return;
        }
        // Listeners set on the wrapper take precedence; otherwise those set on the wrapped adapter
        // apply. This replaces the base class's binding with offset 0, and the header count
        // becomes the offset.
        WrapperRecyclerView.OnItemClickListener click = getOnItemClickListener() != null
                ? getOnItemClickListener() : mAdapter.getOnItemClickListener();
        WrapperRecyclerView.OnItemLongClickListener longClick = getOnItemLongClickListener() != null
                ? getOnItemLongClickListener() : mAdapter.getOnItemLongClickListener();
        bindItemListeners(holder, mAdapter, mHeaders.size(), click, longClick);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            // Wraps the layout manager's existing lookup: fixed positions take the whole span
            // count, and other positions ask the old lookup with the header-free position, so the
            // inner span logic still sees its own indices.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFixed(position)) return grid.getSpanCount();
                    return old == null ? 1 : old.getSpanSize(position - mHeaders.size());
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    private boolean isFixed(int position) {
        // True for the header block and for every position from the end of the inner items onward,
        // which covers the footers.
        return position < mHeaders.size() || position >= mHeaders.size() + mAdapter.getItemCount();
    }

    private static int indexOf(List<FixedView> list, View view) {
        for (int i = 0; i < list.size(); i++) {
            // Compares by identity, so a view equal but not the same instance is treated as
            // different.
            if (list.get(i).view == view) return i;
        }
        return -1;
    }

    private static final class FixedView {
        final View view;
        final Object item;
        final boolean enabled;

        FixedView(View view, Object item, boolean enabled) {
            this.view = view;
            this.item = item;
            this.enabled = enabled;
        }
    }

    private static final class FixedViewHolder extends RecyclerView.ViewHolder {
        final FixedView info;

        FixedViewHolder(FixedView info) {
            // A view can have only one parent, so any earlier parent is removed before
            // RecyclerView adds it.
            super(detach(info.view));
            this.info = info;
            // Not recyclable, so the single instance of the view is never handed to another
            // position.
            setIsRecyclable(false);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // In a staggered grid the fixed view is set to span every column.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }

        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}

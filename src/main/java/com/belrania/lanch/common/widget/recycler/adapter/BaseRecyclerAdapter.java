/*
 * Base for list adapters that keep their items in an owned ArrayList. Subclasses create views
 * through inflate and let BaseViewHolder.onBind or their own override bind them. add, addAll,
 * remove and clear send fine-grained notifications unless mNotifyOnChange is off, but setData
 * always refreshes everything. Click and long-click listeners are attached to each item view when
 * it is attached to the window, through bindItemListeners. The wrapper adapter reuses that helper
 * with a header offset.
 */
package com.belrania.lanch.common.widget.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，提供 getItem / setData / inflate，以及项的点击、长按回调。
 * 点击回调的位置是本适配器中的位置（被 {@link WrapperRecyclerViewAdapter} 包装时已扣除 HeaderView）。
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /**
     * The live list; getData returns it directly, so outside edits bypass every notify call.
     */
    protected final List<T> mData = new ArrayList<>();

    /**
     * Besides add, addAll and clear, this flag also governs remove; setData ignores it and always
     * notifies.
     */
    private boolean mNotifyOnChange = true;
    private WrapperRecyclerView.OnItemClickListener mItemClickListener;
    private WrapperRecyclerView.OnItemLongClickListener mItemLongClickListener;

    public BaseRecyclerAdapter(Context context, List<? extends T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (data != null) {
            mData.addAll(data);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /** 用给定列表替换全部数据并刷新；null 等同空列表。 */
    public void setData(List<? extends T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** 末尾加一项。 */
    public void add(T item) {
        mData.add(item);
        if (mNotifyOnChange) notifyItemInserted(mData.size() - 1);
    }

    /** 在 index 处插入一项。 */
    public void add(int index, T item) {
        // ArrayList rejects an index below 0 or above size(), so no notification is sent for a bad
        // index.
        mData.add(index, item);
        if (mNotifyOnChange) notifyItemInserted(index);
    }

    /** 末尾追加多项；null 忽略。 */
    public void addAll(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) return;
        int start = mData.size();
        mData.addAll(items);
        if (mNotifyOnChange) notifyItemRangeInserted(start, items.size());
    }

    /** 移除一项；不在列表中时不变。 */
    public void remove(T item) {
        // Removes only the first element equal to item under equals; later duplicates remain.
        int index = mData.indexOf(item);
        if (index < 0) return;
        mData.remove(index);
        if (mNotifyOnChange) notifyItemRemoved(index);
    }

    public void clear() {
        mData.clear();
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    /**
     * add / addAll / clear 后是否自动刷新（默认 true）；批量修改时可先关闭，改完再打开并手动刷新。
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // An out-of-range position yields null instead of an exception, so callers must handle
        // null.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected View inflate(@LayoutRes int layoutRes, ViewGroup parent) {
        return mInflater.inflate(layoutRes, parent, false);
    }

    /**
     * 默认交给 {@link BaseViewHolder#onBind}；子类可覆盖自行绑定。
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onBind(this, position);
        }
    }

    public void setOnItemClickListener(WrapperRecyclerView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(WrapperRecyclerView.OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public WrapperRecyclerView.OnItemClickListener getOnItemClickListener() {
        return mItemClickListener;
    }

    public WrapperRecyclerView.OnItemLongClickListener getOnItemLongClickListener() {
        return mItemLongClickListener;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        // Listeners are rebound on each attach, so a listener set after items are shown takes
        // effect once they scroll back in. Offset 0 means adapter position equals data position.
        bindItemListeners(holder, this, 0, mItemClickListener, mItemLongClickListener);
    }

    /**
     * 给项视图挂上点击/长按回调；回调时的位置 = 当前适配器位置 - offset。
     * 没有设置回调时不动项视图原有的监听。
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void bindItemListeners(final RecyclerView.ViewHolder holder, final BaseRecyclerAdapter adapter, final int offset,
                                  final WrapperRecyclerView.OnItemClickListener click,
                                  final WrapperRecyclerView.OnItemLongClickListener longClick) {
        if (click != null) {
            holder.itemView.setOnClickListener(v -> {
                // getAdapterPosition is -1 while the holder has no settled position. The offset
                // maps a wrapped list position to the inner one: with 2 headers, position 5
                // becomes item 3. The range check drops header, footer and pending cases.
                int position = holder.getAdapterPosition() - offset;
                if (position >= 0 && position < adapter.getItemCount()) {
                    click.onItemClick(adapter, position, adapter.getItemViewType(position));
                }
            });
        }
        if (longClick != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition() - offset;
                // Returning false when out of range leaves the long press unconsumed, so the
                // view's default handling can go on.
                return position >= 0 && position < adapter.getItemCount()
                        && longClick.onItemLongClick(adapter, position, adapter.getItemViewType(position));
            });
        }
    }
}

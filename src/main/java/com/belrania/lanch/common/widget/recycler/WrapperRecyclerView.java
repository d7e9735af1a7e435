/*
 * Extends RecyclerView so that any BaseRecyclerAdapter it is given is wrapped in a
 * WrapperRecyclerViewAdapter, which carries header views, footer views and item click listeners
 * around the inner adapter's rows. Changes reported by the inner adapter reach the wrapper through
 * an observer that shifts each position past the headers. A scroll listener waits for a downward
 * scroll that reaches the bottom, then sets the loading-more flag, which adds a footer view,
 * scrolls to it and calls the caller's OnLoadingMoreListener. The caller must clear the flag with
 * setLoadingMore(false) when its load ends, or no later load can start.
 */
package com.belrania.lanch.common.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.WrapperRecycleListAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.WrapperRecyclerViewAdapter;
import com.belrania.lanch.common.widget.recycler.listener.PullRefreshTouch;
import com.belrania.lanch.common.widget.recycler.refresh.DefaultLoadingMoreView;
import com.belrania.lanch.common.widget.recycler.refresh.LoadingMoreView;
import com.belrania.lanch.common.widget.recycler.refresh.RefreshingView;

/**
 * 扩展的RecyclerView，可配合WrapperRecyclerViewAdapter使用，可以方便添加item点击事件和HeaderView、FooterView
 * <p>
 * 自带加载更多功能。
 * <p/>
 */
public class WrapperRecyclerView extends RecyclerView {

    /**
     * 上拉加载更多的监听器
     */
    private ScrollLoadMoreListener mScrollLoadMoreListener;

    /**
     * 上拉加载更多的接口
     */
    private OnLoadingMoreListener mLoadingMoreListener;

    /**
     * 下拉刷新的接口
     */
    private OnRefreshingListener mRefreshingListener;

    /**
     * 下拉刷新的View
     */
    private RefreshingView mRefreshingView;

    /**
     * 下拉刷新的触摸事件捕获
     */
    private PullRefreshTouch mPullRefreshTouch;

    /**
     * HeaderView、FooterView等包装Adapter
     */
    private WrapperRecyclerViewAdapter mWrapperAdapter;

    /**
     * The inner adapter that the data observer is registered on, kept so the observer can be
     * unregistered when another adapter replaces it.
     */
    private BaseRecyclerAdapter mAdapter;

    private OnItemClickListener mItemClickListener;

    private OnItemLongClickListener mItemLongClickListener;


    /**
     * 是否允许触摸滑动
     */
    private boolean isTouchEnable = true;

    /**
     * 是否启用下拉刷新功能
     */
    private boolean isRefreshingEnable = false;

    /**
     * 是否启用上拉加载更多功能
     */
    private boolean isLoadingMoreEnable = true;
    /**
     * 加载更多的View
     */
    private LoadingMoreView mLoadingMoreView = new DefaultLoadingMoreView();

    /**
     * 是否正在加载更多
     */
    private boolean isLoadingMore = false;

    /**
     * Built once from the view's context and used by the addHeaderView overloads that take a
     * layout resource.
     */
    private LayoutInflater mInflater;

    /**
     * Both shorter constructors chain to the three-argument one, so the inflater is set up however
     * the view is created.
     */
    public WrapperRecyclerView(Context context) {
        this(context, null);
    }

    public WrapperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapperRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false leaves the touch unconsumed, so drag scrolling does nothing while touch
        // is disabled.
        if (!isTouchEnable) {
            return false;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 设置是否响应触摸事件
     */
    public void setTouchEnable(boolean enable) {
        this.isTouchEnable = enable;
    }

    /**
     * 增加HeaderView
     * @param layoutRes HeaderView的布局Id
     * @param item HeaderView绑定的数据项
     * @param enabled HeaderView是否允许选中
     */
    public void addHeaderView(int layoutRes, Object item, boolean enabled) {
        // Inflating with this view as parent but without attaching lets the layout's own layout
        // params be kept until the wrapper places the view.
        addHeaderView(mInflater.inflate(layoutRes, this, false), item, enabled);
    }

    /**
     * 增加HeaderView
     * @param headerView HeaderView视图
     * @param item HeaderView绑定的数据项
     * @param enabled HeaderView是否允许选中
     */
    public void addHeaderView(View headerView, Object item, boolean enabled) {
        // Header and footer calls do nothing until a BaseRecyclerAdapter has been set, because
        // only then does a wrapper exist.
        if (mWrapperAdapter != null) {
            mWrapperAdapter.addHeaderView(headerView, item, enabled);
        }
    }

    /**
     * 增加HeaderView
     *
     * @param layoutRes HeaderView的布局Id
     *
     * @return 增加的HeaderView视图
     */
    public View addHeaderView(int layoutRes) {
        // Returns the inflated view so the caller can fill in its children after adding it.
        View headerView = mInflater.inflate(layoutRes, this, false);
        addHeaderView(headerView);
        return headerView;
    }

    /**
     * 增加HeaderView
     * @param headerView HeaderView视图
     */
    public void addHeaderView(View headerView) {
        if (mWrapperAdapter != null) {
            mWrapperAdapter.addHeaderView(headerView);
        }
    }

    /**
     * 移除headerView
     * @param headerView 要移除的headerView视图
     */
    public void removeHeaderView(View headerView) {
        if (mWrapperAdapter != null) {
            mWrapperAdapter.removeHeaderView(headerView);
        }
    }

    /**
     * 移除所有HeaderView;
     */
    public void removeAllHeaderView(){
        if(mWrapperAdapter != null){
            mWrapperAdapter.removeAllHeaderView();
        }
    }

    /**
     * 增加FooterView
     * @param footerView FooterView视图
     * @param item FooterView绑定的数据项
     * @param enabled FooterView是否允许选中
     */
    public void addFooterView(View footerView, Object item, boolean enabled) {
        if (mWrapperAdapter != null) {
            mWrapperAdapter.addFooterView(footerView, item, enabled);
        }
    }

    /**
     * 增加FooterView
     * @param footerView FooterView视图
     */
    public void addFooterView(View footerView) {
        if (mWrapperAdapter != null) {
            mWrapperAdapter.addFooterView(footerView);
        }
    }

    /**
     * 移除footerView
     * @param footerView 要移除的footerView视图
     */
    public void removeFooterView(View footerView) {
        if (mWrapperAdapter != null) {
            mWrapperAdapter.removeFooterView(footerView);
        }
    }

    /**
     * 获取下拉刷新的View
     * @return 下拉刷新View
     */
    public RefreshingView getRefreshingView(){
        // Nothing in this class assigns this field, so it stays null unless set elsewhere.
        return mRefreshingView;
    }

    /**
     * 设置加载更多的View
     */
    public void setLoadingMoreView(LoadingMoreView mLoadingMoreView) {
        // Passing null makes every later setLoadingMore call return at once, which switches off
        // the loading footer.
        this.mLoadingMoreView = mLoadingMoreView;
    }

    /**
     * 设置或取消 正在加载更多，加载更多完成后，必须取消
     */
    public synchronized void setLoadingMore(final boolean isLoadingMore) {
        // The flag itself is changed at once under the lock, while the footer change waits for the
        // posted runnable on the main thread.
        if (mWrapperAdapter == null || mLoadingMoreView == null) return;
        //如果禁用上拉加载，并且是正在上拉
        if (!isLoadingMoreEnable && isLoadingMore) {
            return;
        }
        // Setting the same value twice is ignored, so the footer is never added or removed a
        // second time.
        if (this.isLoadingMore == isLoadingMore) return;
        this.isLoadingMore = isLoadingMore;
        if (isLoadingMore) { //加载更多时，取消fling
            // Stopping the fling keeps the list from carrying on past the footer that is about to
            // be added.
            stopScroll();
        }
        //在主线程中异步更新加载更多的View
        post(new Runnable() {
            @Override
            public void run() {
                // With no rows at all the footer is not added even though the flag stays true; the
                // else branch also runs when loading ends, removing the view the loading view last
                // handed out.
                if (isLoadingMore && mWrapperAdapter.getItemCount() > 0) {
                    mWrapperAdapter.setLoadingMoreView(mLoadingMoreView.onCreateView(getContext(), WrapperRecyclerView.this));
                } else {
                    mWrapperAdapter.removeFooterView(mLoadingMoreView.getView());
                }
            }
        });
    }

    /**
     * 获取是否正在加载更多
     *
     * @return 是否正在加载更多
     */
    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * 设置允许上拉加载更多，允许后需要手动设置 禁用{@link #setLoadingMore(boolean)},
     * 禁用后自动取消
     */
    public void setLoadingMoreEnabled(boolean isLoadingMoreEnable) {
        // Enabling only permits future loads; disabling also ends a load in progress and removes
        // its footer.
        if (this.isLoadingMoreEnable != isLoadingMoreEnable) {
            this.isLoadingMoreEnable = isLoadingMoreEnable;
            if (!isLoadingMoreEnable) {
                setLoadingMore(false);
            }
        }
    }

    /**
     * 获取是否允许上拉加载更多
     *
     * @return 是否允许上拉加载更多
     */
    public boolean isLoadingMoreEnable() {
        return isLoadingMoreEnable;
    }

    /**
     * Returns the wrapper rather than the inner adapter, so positions read from it include headers
     * and footers.
     */
    @Override
    public WrapperRecyclerViewAdapter getAdapter() {
        return mWrapperAdapter;
    }


    /**
     * Each callback adds the header count to inner positions; with 2 headers, an insert at inner
     * position 0 is reported to the wrapper at position 2.
     */
    private AdapterDataObserver mAdapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapperAdapter.notifyItemRangeChanged(positionStart + mWrapperAdapter.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapperAdapter.notifyItemRangeChanged(positionStart + mWrapperAdapter.getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapperAdapter.notifyItemRangeInserted(positionStart + mWrapperAdapter.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapperAdapter.notifyItemRangeRemoved(positionStart + mWrapperAdapter.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends of the move are shifted by the same header count, so a move from 1 to 4
            // with 3 headers becomes 4 to 7.
            mWrapperAdapter.notifyItemMoved(fromPosition + mWrapperAdapter.getHeaderCount(), toPosition + mWrapperAdapter.getHeaderCount());
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {

        // Only BaseRecyclerAdapter instances are wrapped; any other adapter goes straight to
        // RecyclerView and leaves the wrapper field as it was.
        if (adapter instanceof BaseRecyclerAdapter) {
            if (mAdapter != null) {
                // Unregistering the old inner adapter's observer stops its changes from being
                // forwarded to the new wrapper.
                mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
            }
            if (adapter instanceof WrapperRecycleListAdapter) {
                // A WrapperRecycleListAdapter already is a wrapper, so it is used directly instead
                // of being wrapped a second time.
                mWrapperAdapter = (WrapperRecyclerViewAdapter) adapter;
            } else {
                mWrapperAdapter = new WrapperRecyclerViewAdapter((BaseRecyclerAdapter) adapter);
            }
            // The observer goes on the adapter inside the wrapper, whichever branch above produced
            // the wrapper.
            mAdapter = mWrapperAdapter.getWrapperAdapter();
            mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
            super.setAdapter(mWrapperAdapter);
            // Click listeners are kept in mItemClickListener and mItemLongClickListener and handed
            // over here to each new wrapper.
            mWrapperAdapter.setOnItemClickListener(mItemClickListener);
            mWrapperAdapter.setOnItemLongClickListener(mItemLongClickListener);
        } else {
            super.setAdapter(adapter);
        }

    }

    /**
     * 设置上拉加载更多的监听器。如果不需要上拉加载更多功能，则传入null。
     * @param mLoadingMoreListener 上拉加载更多的监听器
     */
    public void setOnLoadingMoreListener(OnLoadingMoreListener mLoadingMoreListener) {
        // A null listener removes the current scroll listener, so scrolling to the bottom no
        // longer sets the loading flag.
        this.mLoadingMoreListener = mLoadingMoreListener;
        if (mLoadingMoreListener == null) {
            if (mScrollLoadMoreListener != null) {
                removeOnScrollListener(mScrollLoadMoreListener);
            }
        } else {
            this.mScrollLoadMoreListener = new ScrollLoadMoreListener(this) {
                @Override
                public void onLoadingMore() {
                    // Reads the field when called, so it always reaches the listener set most
                    // recently.
                    WrapperRecyclerView.this.mLoadingMoreListener.onLoadingMore();
                }
            };
            addOnScrollListener(mScrollLoadMoreListener);
        }
    }

    /**
     * Stored as well as handed to the current wrapper, so setAdapter can pass it to a wrapper
     * created later.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        mItemClickListener = mOnItemClickListener;
        if (mWrapperAdapter != null) {
            mWrapperAdapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // Like setOnItemClickListener, this is kept for adapters set later.
        mItemLongClickListener = listener;
        if (mWrapperAdapter != null) {
            mWrapperAdapter.setOnItemLongClickListener(listener);
        }
    }

    public interface OnItemClickListener {

        /**
         * 当前item被点击的回调
         * @param adapter 点击的item所属Adapter
         * @param position 当前item的位置
         * @param viewType 当前item的类型
         */
        void onItemClick(BaseRecyclerAdapter<?, RecyclerView.ViewHolder> adapter, int position, int viewType);
    }

    public interface OnItemLongClickListener {

        /**
         * 当前item被长按的回调
         *
         * @param adapter  点击的item所属Adapter
         * @param position 当前item的位置
         * @param viewType 当前item的类型
         * @return 是否消耗该事件
         */
        boolean onItemLongClick(BaseRecyclerAdapter<?, RecyclerView.ViewHolder> adapter, int position, int viewType);
    }

    /**
     * 上拉加载更多的滚动监听器
     */
    private static abstract class ScrollLoadMoreListener extends OnScrollListener {

        private static final String TAG = "LoadMoreListener";

        private int currScrollState = RecyclerView.SCROLL_STATE_IDLE;
        private int mDy;
        /**
         * Buffer for the last visible position of each span, allocated from the span count on
         * first use with a staggered grid and reused afterwards.
         */
        private int[] lastPositions;
        private WrapperRecyclerView mWrapperRecyclerView;

        ScrollLoadMoreListener(WrapperRecyclerView mWrapperRecyclerView) {
            this.mWrapperRecyclerView = mWrapperRecyclerView;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Positive dy means the content moved up, that is, the user is scrolling toward the
            // end of the list.
            mDy = dy;
            showLoadMore(recyclerView, mDy);
            Log.d(TAG, "onScrolled dy " + dy + " currScrollState " + currScrollState);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            currScrollState = newState;
            if (newState == SCROLL_STATE_IDLE) {
                // Resetting on idle keeps a stale positive value from counting as a downward
                // scroll once scrolling has stopped.
                mDy = 0; //滚动停止时重置dy
            }
            Log.d(TAG, "newState " + newState);
        }

        private synchronized void showLoadMore(final RecyclerView recyclerView, int dy) {
            // While a load is running, or when loading is disabled, no further trigger is possible
            // until the flag is cleared.
            if (mWrapperRecyclerView.isLoadingMore()) return;
            if (!mWrapperRecyclerView.isLoadingMoreEnable()) return;
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
            if (adapter != null && !mWrapperRecyclerView.isLoadingMore() && (mWrapperRecyclerView.isLoadingMoreEnable() || dy > 0)) {
                final int totalItemCount = layoutManager.getItemCount();
                int lastVisiblePosition;
                // GridLayoutManager extends LinearLayoutManager, so both branches read the
                // position the same way; layout managers of any other kind never trigger loading.
                if (layoutManager instanceof GridLayoutManager) {
                    lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    if (lastPositions == null) {
                        lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    }
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    lastVisiblePosition = getLastPosition(lastPositions);
                } else {
                    return;
                }
                // An empty list yields no visible position, so no view is found and nothing is
                // triggered.
                if(recyclerView.getLayoutManager().findViewByPosition(lastVisiblePosition) == null){ //列表为空时，最后一个view为空
                    return;
                }
                // The bottom is reached when offset plus extent covers the range; offset 1200 with
                // extent 800 against range 2000 gives 2000 >= 2000.
                boolean visibleBottomOfRecyclerView = (recyclerView.computeVerticalScrollOffset() + recyclerView.computeVerticalScrollExtent()) >= recyclerView.computeVerticalScrollRange();

                if (visibleBottomOfRecyclerView && dy > 0 && !mWrapperRecyclerView.isLoadingMore()) {
                    // Clearing dy here means a new downward scroll is needed before the next
                    // trigger.
                    mDy = 0;
                    // The footer add posted by setLoadingMore is queued on the main thread before
                    // the runnable below, so the footer exists when the scroll starts.
                    mWrapperRecyclerView.setLoadingMore(true);
                    //先滚动到底部，再执行加载更多接口
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // totalItemCount was read before the footer was added, so the target
                            // lies past the old last row and the scroll moves on to the footer.
                            recyclerView.smoothScrollToPosition(totalItemCount + 1);
                            onLoadingMore();
                        }
                    });
                }
            }
        }

        private int getLastPosition(int[] lastPositions) {
            // Returns the largest of the per-span positions; for [7, 9, 8] it returns 9. The array
            // is never empty, since it is sized from the span count.
            int last = lastPositions[0];
            for (int value : lastPositions) {
                if (value > last) {
                    last = value;
                }
            }
            return last;
        }

        /**
         * 自定义加载更多的事件，可以用于网络请求
         */
        public abstract void onLoadingMore();
    }

    /**
     * 下拉刷新数据的接口
     */
    public interface OnRefreshingListener {

        /**
         * 自定义加载刷新的事件，可以用于加载数据
         */
        void onRefresh();
    }

    /**
     * 加载更多数据的接口
     */
    public interface OnLoadingMoreListener {
        /**
         * 自定义加载更多的事件，可以用于网络请求
         */
        void onLoadingMore();
    }

}

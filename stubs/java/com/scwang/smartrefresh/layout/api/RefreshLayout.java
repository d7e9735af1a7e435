// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh.layout), which no registry
// serves; the 1.x names hand on to the served 2.x kernel (io.github.scwang90:refresh-layout-kernel).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The 1.x refresh layout interface, the members the app calls. The 2.x layout implements the
 * finish/enable members already; the listener setters take the 1.x listeners.
 */
public interface RefreshLayout {

    /**
     * Unlike the 1.x library, where these calls return the 1.x RefreshLayout, here they return the
     * kernel's RefreshLayout, so chained calls use that type.
     */
    com.scwang.smart.refresh.layout.api.RefreshLayout finishRefresh();

    com.scwang.smart.refresh.layout.api.RefreshLayout finishRefresh(boolean success);

    com.scwang.smart.refresh.layout.api.RefreshLayout finishLoadMore();

    com.scwang.smart.refresh.layout.api.RefreshLayout finishLoadMore(boolean success);

    com.scwang.smart.refresh.layout.api.RefreshLayout setEnableRefresh(boolean enabled);

    com.scwang.smart.refresh.layout.api.RefreshLayout setEnableLoadMore(boolean enabled);

    com.scwang.smart.refresh.layout.api.RefreshLayout setNoMoreData(boolean noMoreData);

    boolean autoRefresh();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);
}

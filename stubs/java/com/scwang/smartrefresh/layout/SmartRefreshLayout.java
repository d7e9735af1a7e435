// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh.layout), which no registry
// serves; the 1.x names hand on to the served 2.x kernel (io.github.scwang90:refresh-layout-kernel).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The 1.x layout class inflated from the app's layouts: the 2.x layout, which does the pulling,
 * headers and footers, seen through the 1.x interface.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    static {
        // The 1.x library came with a default header and footer; the 2.x kernel alone has none, and
        // without them neither a pull, autoRefresh() nor a scroll to the end reaches the listeners.
        setDefaultRefreshHeaderCreator((context, layout) -> new PlainComponent(context));
        setDefaultRefreshFooterCreator((context, layout) -> new PlainComponent(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(listener);
        return this;
    }

    /** A plain header or footer (an empty band) standing in for the 1.x defaults. */
    static final class PlainComponent extends SimpleComponent implements RefreshHeader, RefreshFooter {

        PlainComponent(Context context) {
            super(context, null, 0);
            setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        }
    }
}

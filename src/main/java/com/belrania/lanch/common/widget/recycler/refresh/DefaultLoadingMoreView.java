/*
 * Default footer for loading more, built from a layout resource the first time a view is requested
 * and then kept.
 */
package com.belrania.lanch.common.widget.recycler.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrania.lanch.common.R;

/**
 * 默认footer布局，提供默认实现
 */
public class DefaultLoadingMoreView implements LoadingMoreView {

    private View mView;

    @Override
    public View onCreateView(Context context, ViewGroup parent) {
        // Inflated only once, so later calls return the same view even when a different parent is
        // passed.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.layout_default_loading_more, parent, false);
        }

        return mView;
    }

    @Override
    public View getView() {
        return mView;
    }
}

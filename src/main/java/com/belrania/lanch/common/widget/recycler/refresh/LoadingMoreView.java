package com.belrania.lanch.common.widget.recycler.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 上拉加载更多接口
 */
public interface LoadingMoreView {
    /**
     * 创建一个加载更多的view
     */
    View onCreateView(Context context, ViewGroup parent);

    /**
     * 获取一个加载更多的view
     */
    View getView();
}

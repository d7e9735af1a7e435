/*
 * Contract for the pull-to-refresh header. The touch handler uses getView as the header, calls
 * moveSpinner with the height and trigger distance while dragging, and calls startAnimation or
 * stopAnimation when refreshing starts or ends.
 */
package com.belrania.lanch.common.widget.recycler.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 下拉刷新提示接口
 */
public interface RefreshingView {
    /**
     * 创建下拉刷新UI
     */
    View onCreateView(Context context, ViewGroup parent);

    /**
     * 获取view
     *
     * @return View
     */
    View getView();

    /**
     * 拖动刷新时UI调整
     */
    void moveSpinner(int offset, int dragDistance);

    /**
     * 释放刷新时，开启动画
     */
    void startAnimation();

    /**
     * 重置动画
     */
    void reset();

    /**
     * 释放刷新时，关闭动画
     */
    void stopAnimation();

    void startAnimation(Animation refreshAnimation);
}

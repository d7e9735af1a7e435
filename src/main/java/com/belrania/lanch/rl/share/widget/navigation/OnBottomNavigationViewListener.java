package com.belrania.lanch.rl.share.widget.navigation;

/**
 * Callbacks from BottomNavigationView; the touch check runs before the click that changes the
 * selection.
 */
public interface OnBottomNavigationViewListener {
    /**
     * @param position 索引位置
     * 返回 true 时拦截触摸事件，不再切换到该项
     * */
    boolean onPreHoverNavigationItem(int position);

    /**
     * @param position 索引位置
     * @param current 当前的选中的对象
     * */
    void onHoverNavigationItem(int position, NavigationItem current);
}

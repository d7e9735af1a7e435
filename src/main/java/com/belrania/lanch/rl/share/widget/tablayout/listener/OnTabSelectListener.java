package com.belrania.lanch.rl.share.widget.tablayout.listener;

/**
 * In BaseTabLayout, only onTabReselect is called when the tapped tab is the current one.
 */
public interface OnTabSelectListener {
    /**
     * Another tab was chosen.
     */
    void onTabSelect(int position);

    /**
     * The current tab was tapped again.
     */
    void onTabReselect(int position);
}

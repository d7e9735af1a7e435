package com.belrania.lanch.rl.share.widget.tablayout.listener;

/**
 * A tab of a CommonTabLayout: its title and its icons (0 or less = no icon).
 */
public interface CustomTabEntity {
    String getTabTitle();

    /**
     * Drawable resources shown above the title, one for each selection state.
     */
    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

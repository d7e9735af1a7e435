package com.belrania.lanch.rl.share.widget.rotation.indicator.slidebar;

/**
 * The bar an Indicator draws at its selected tab.
 */
public interface ScrollBar {

    /**
     * Indicator places each _FLOAT gravity as its plain form and draws CENTENT_BACKGROUND behind
     * the tabs.
     */
    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND
    }

    /**
     * Height of the bar for a tab of the given height; 0 from the bar means the full tab height.
     */
    int getHeight(int tabHeight);

    int getWidth(int tabWidth);

    int getColor();

    Gravity getGravity();
}

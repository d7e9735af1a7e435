/*
 * A ScrollBar with a fixed colour and gravity whose width always equals the tab's width and whose
 * height is fixed, or fills the tab when set to 0.
 */
package com.belrania.lanch.rl.share.widget.rotation.indicator.slidebar;

import android.content.Context;

/**
 * A plain coloured bar as wide as the tab; height 0 fills the tab's height.
 */
public class ColorBar implements ScrollBar {

    private final int color;
    private final int height;
    private final Gravity gravity;

    public ColorBar(Context context, int color, int height) {
        // Without a gravity the bar sits at the bottom of the tab.
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        this.color = color;
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        // Height 0 on a 48px tab gives 48; height 4 gives 4 whatever the tab's height.
        return height == 0 ? tabHeight : height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}

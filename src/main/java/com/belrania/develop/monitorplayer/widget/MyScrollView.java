package com.belrania.develop.monitorplayer.widget;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A ScrollView no taller than a given height (the calendar's day grid when it would run off the
 * screen).
 */
public class MyScrollView extends ScrollView {

    private final int maxHeight;

    public MyScrollView(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with maxHeight caps the height whatever the parent offers, while shorter content
        // stays short.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}

/*
 * A NestedScrollView that lets an embedded map view keep its own gestures and can have touch
 * interception switched off. After inflation it records the map's hit rect once. On each
 * ACTION_DOWN inside that rect it declines to intercept, so the map receives the whole gesture;
 * otherwise interception depends on the enable flag.
 */
package com.belrania.lanch.rl.biz.records.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.belrania.lanch.rl.biz.R;

public class CustomScrollView extends NestedScrollView {

    private boolean isEnableTouch = true;

    /**
     * Map bounds from getHitRect, filled once after inflation; while the rect is empty no point
     * counts as inside, so no touch is exempted.
     */
    private Rect mapRect = new Rect();

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Posted so the lookup runs after the current message, usually once layout has given the
        // map its bounds; later moves of the map are not picked up.
        post(new Runnable() {
            @Override
            public void run() {
                View map = findViewById(R.id.map_root_view);
                if (map != null) {
                    map.getHitRect(mapRect);
                }
            }
        });
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    public void setEnableTouch(boolean isEnableTouch) {
        this.isEnableTouch = isEnableTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchInMapView(ev.getX(), ev.getY())) {
                    return false;
                }
                break;
            default:
                break;
        }
        // When touch is disabled the super call is skipped entirely, so the scroll view never
        // takes a gesture from its children.
        return isEnableTouch && super.onInterceptTouchEvent(ev);
    }

    /**
     * Coordinates are shifted by the current scroll offset into content space, truncated to int
     * and compared with the map's hit rect.
     */
    private boolean touchInMapView(float x, float y) {
        // For a touch at (100, 50) with scrollY 300, the point checked is (100, 350).
        return mapRect.contains((int) (x + getScrollX()), (int) (y + getScrollY()));
    }
}

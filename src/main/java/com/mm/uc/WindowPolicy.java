package com.mm.uc;

import android.graphics.Rect;

/**
 * Decides when a dragged cell swaps places with another: when the dragged cell's centre is over it.
 */
public class WindowPolicy {

    public boolean isWindowSwapEventHappen(CellWindow target, CellWindow dragged) {
        if (target == null || dragged == null) {
            return false;
        }
        Rect rect = new Rect();
        target.getHitRect(rect);
        // Translation is added so a cell moved by translation is judged where it is drawn; the
        // cast truncates toward zero.
        int cx = (int) (dragged.getLeft() + dragged.getTranslationX() + dragged.getWidth() / 2f);
        int cy = (int) (dragged.getTop() + dragged.getTranslationY() + dragged.getHeight() / 2f);
        return rect.contains(cx, cy);
    }
}

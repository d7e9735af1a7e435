/*
 * Wraps a PopupWindow sized to its content. PopupWindowBuilder collects the context and the
 * content view, and create builds the window. The window is then shown with showAsDropDown and
 * closed with dissmiss.
 */
package com.belrania.lanch.rl.biz.event.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A focusable drop-down window around a content view, built with {@link PopupWindowBuilder}.
 */
public class CustomPopWindow {
    private final PopupWindow mPopupWindow;

    private CustomPopWindow(Context context, View contentView) {
        // The last argument makes the window focusable, so it takes key input while it is shown.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A fully transparent background drawable is set, so the window draws no frame of its own
        // while outside touches can still close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * Returns this so the show call can be chained straight after create.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mContentView;

        public PopupWindowBuilder(Context context) {
            this.mContext = context;
        }

        /**
         * Call this before create; otherwise the window is built around a null content view.
         */
        public PopupWindowBuilder setView(View view) {
            this.mContentView = view;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(mContext, mContentView);
        }
    }
}

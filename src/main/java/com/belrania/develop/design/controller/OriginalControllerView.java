/*
 * Wraps the view that UIController took out of its parent. With a layout id of 0 it never inflates
 * anything, so getView returns that given view. Switching screens only toggles it between VISIBLE
 * and GONE.
 */
package com.belrania.develop.design.controller;

import android.content.Context;
import android.view.View;

final class OriginalControllerView extends ControllerView {

    public OriginalControllerView(Context context) {
        super(context);
    }

    public OriginalControllerView(Context context, View view) {
        super(context, view);
    }

    @Override
    protected int viewLayoutId() {
        return 0;
    }

    @Override
    protected Class<? extends ControllerView> clickTo() {
        return null;
    }

    @Override
    protected boolean originalVisibility() {
        return false;
    }

    public void setVisibility(boolean visibility) {
        if (visibility) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }
}

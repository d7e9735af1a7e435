/*
 * Failure screen inflated from its own layout; it hides the original view and names the loading
 * screen as the target of a click.
 */
package com.belrania.develop.design.controller;

import com.belrania.develop.design.R;

public class FailureControllerView extends ControllerView {
    @Override
    protected int viewLayoutId() {
        return R.layout.layout_design_controller_failure;
    }

    @Override
    protected Class<? extends ControllerView> clickTo() {
        return LoadingControllerView.class;
    }

    @Override
    protected boolean originalVisibility() {
        return false;
    }
}

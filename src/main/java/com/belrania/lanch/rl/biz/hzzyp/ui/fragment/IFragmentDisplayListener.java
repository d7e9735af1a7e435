/*
 * Declares a two-method callback contract, onShow and onHide, both taking no arguments.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui.fragment;

public interface IFragmentDisplayListener {
    void onShow();

    void onHide();
}

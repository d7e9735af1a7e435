/*
 * Share-module activity base that turns dark mode off by overriding useDarkMode.
 */
package com.belrania.lanch.rl.share.base;

import com.belrania.develop.design.compat.LonHActivity;

abstract public class BaseActivity extends LonHActivity {

    @Override
    protected boolean useDarkMode() {
        return false;
    }
}

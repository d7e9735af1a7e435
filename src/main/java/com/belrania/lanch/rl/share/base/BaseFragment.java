/*
 * Share-module fragment base; its onDestroy only defers to the parent implementation.
 */
package com.belrania.lanch.rl.share.base;

import com.belrania.develop.design.compat.LonHFragment;

/**
 * 分享模块Fragment基类
 */
public abstract class BaseFragment extends LonHFragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

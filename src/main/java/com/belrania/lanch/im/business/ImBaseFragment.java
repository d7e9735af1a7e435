package com.belrania.lanch.im.business;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrania.develop.design.compat.LonHFragment;

/**
 * Base of the IM list fragments: a layout with a content area whose loading, empty and loaded
 * states are switched by startLoading / loadedFailure / loadedSuccess.
 */
public abstract class ImBaseFragment extends LonHFragment {

    /**
     * Both hooks are no-ops here, and a subclass overrides the ones it needs.
     */
    @Override
    protected void initContentLayout(@Nullable Bundle saveInstanceState) {
    }

    @Override
    protected void requestBusiness() {
    }
}

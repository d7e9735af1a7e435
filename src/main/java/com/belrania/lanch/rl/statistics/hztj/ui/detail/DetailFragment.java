/*
 * Base fragment for detail pages that fixes its DetailOption in onAttach, before its views exist:
 * first from its own arguments under DetailActivity.KEY_OPTION, then, if missing, from the hosting
 * DetailActivity's mOption. It reports status_view as its content area.
 */
package com.belrania.lanch.rl.statistics.hztj.ui.detail;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.lanch.rl.statistics.R;

/**
 * 详情页 Fragment 基类：选项取自起始页参数，没有时取宿主 {@link DetailActivity} 的选项。
 * 布局的内容区为 status_view。
 */
public abstract class DetailFragment<T extends LonHViewMode> extends LonHLifecycleFragment<T> {

    protected DetailActivity.DetailOption mOption;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mOption = (DetailActivity.DetailOption) getArguments().getSerializable(DetailActivity.KEY_OPTION);
        }
        // A host that is not a DetailActivity leaves mOption null when the arguments hold no
        // option.
        if (mOption == null && context instanceof DetailActivity) {
            mOption = ((DetailActivity) context).mOption;
        }
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }
}

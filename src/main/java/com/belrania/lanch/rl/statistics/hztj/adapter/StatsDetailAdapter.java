/*
 * Base for the detail adapters, holding the DetailOption their rows read for level, ids and role
 * type.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.DetailActivity;

import java.util.List;

public abstract class StatsDetailAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {
    /**
     * Package-private so subclasses and their holders read it directly. setOption must come before
     * binding, because they dereference it.
     */
    DetailActivity.DetailOption mOption;

    public StatsDetailAdapter(Context context, List<? extends T> values) {
        super(context, values);
    }

    public void setOption(DetailActivity.DetailOption option) {
        this.mOption = option;
    }
}

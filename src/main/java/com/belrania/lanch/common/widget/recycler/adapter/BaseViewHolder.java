package com.belrania.lanch.common.widget.recycler.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项 ViewHolder；{@link BaseRecyclerAdapter} 默认的 onBindViewHolder 把绑定交给 {@link #onBind}。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Binding happens in onBind; the holder itself keeps no data.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Same as the context of the view the holder was created with.
     */
    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * 绑定第 position 项的数据，子类按需覆盖。
     */
    public void onBind(BaseRecyclerAdapter adapter, int position) {
    }
}

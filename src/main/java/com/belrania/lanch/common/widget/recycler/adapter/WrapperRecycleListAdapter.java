/*
 * Subclasses WrapperRecyclerViewAdapter without adding behaviour, passing the wrapped adapter to
 * its constructor.
 */
package com.belrania.lanch.common.widget.recycler.adapter;

/**
 * 已经带 HeaderView/FooterView 包装的列表适配器：交给 WrapperRecyclerView 时不再套一层包装。
 */
public class WrapperRecycleListAdapter extends WrapperRecyclerViewAdapter {

    public WrapperRecycleListAdapter(BaseRecyclerAdapter adapter) {
        super(adapter);
    }
}

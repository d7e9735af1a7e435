/*
 * Shows the visible items of a MenuBuilder as a horizontal row, one view per item. Each view shows
 * only the item's title.
 */
package com.belrania.lanch.im.business.chat.adapter;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.im.R;

/**
 * The visible items of a message's popup menu, in a horizontal row.
 */
@SuppressWarnings("RestrictedApi")
public class ChatMenuAdapter extends BaseRecyclerAdapter<MenuItem, ChatMenuAdapter.ViewHolder> {

    public ChatMenuAdapter(Context context, MenuBuilder menu) {
        // The items come from getVisibleItems(), so hidden menu items are left out.
        super(context, menu.getVisibleItems());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All items share one layout.
        return new ViewHolder(inflate(R.layout.list_im_chat_menu_item, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the title is bound; item icons are not shown.
        holder.tvTitle.setText(getItem(position).getTitle());
    }

    static class ViewHolder extends BaseViewHolder {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}

/*
 * Adds two row kinds to the base session list adapter. FunctionItem and EventSessionItem items
 * each get their own view type, layout and view holder. Every other item keeps the base adapter's
 * type and holder.
 */
package com.belrania.lanch.message.session.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrania.lanch.im.business.session.adapter.BaseSessionsAdapter;
import com.belrania.lanch.im.business.session.entity.SessionItem;
import com.belrania.lanch.im.business.session.viewholder.BaseSessionViewHolder;
import com.belrania.lanch.message.R;
import com.belrania.lanch.message.session.entity.EventSessionItem;
import com.belrania.lanch.message.session.entity.FunctionItem;
import com.belrania.lanch.message.session.viewholder.FunctionViewHolder;

import java.util.List;

public class SessionsAdapter extends BaseSessionsAdapter {

    private static final int VIEW_TYPE_FUNCTION = 3;
    private static final int VIEW_TYPE_EVENT = 4;


    public SessionsAdapter(Context context, List<? extends SessionItem> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is picked from the item's runtime class, and onCreateViewHolder must map
        // the same two numbers back to the matching holders.
        SessionItem session = getItem(position);
        if (session instanceof FunctionItem) {
            return VIEW_TYPE_FUNCTION;
        } else if (session instanceof EventSessionItem) {
            return VIEW_TYPE_EVENT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseSessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Function rows reuse the ordinary session row layout with their own holder. Event rows
        // use a separate layout that contains the tv_type label read by EventSessionViewHolder.
        if (viewType == VIEW_TYPE_FUNCTION) {
            View view = inflate(R.layout.list_im_session_item, parent);
            return new FunctionViewHolder(view);
        } else if (viewType == VIEW_TYPE_EVENT) {
            View view = inflate(R.layout.list_im_session_event_item, parent);
            return new EventSessionViewHolder(view);
        }

        return super.onCreateViewHolder(parent, viewType);
    }
}

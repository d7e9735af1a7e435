/*
 * Adapter for the session list that picks a view holder from the session type of each row's recent
 * contact. Team sessions get TeamSessionViewHolder and all others get CommonSessionViewHolder.
 * Both use one row layout, and binding is handed to the holder's onBind together with the adapter
 * and position.
 */
package com.belrania.lanch.im.business.session.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.session.entity.SessionItem;
import com.belrania.lanch.im.business.session.viewholder.BaseSessionViewHolder;
import com.belrania.lanch.im.business.session.viewholder.CommonSessionViewHolder;
import com.belrania.lanch.im.business.session.viewholder.TeamSessionViewHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class BaseSessionsAdapter extends BaseRecyclerAdapter<SessionItem, BaseSessionViewHolder> {

    private final static int VIEW_TYPE_COMMON = 1;
    private final static int VIEW_TYPE_TEAM = 2;

    public BaseSessionsAdapter(Context context, List<? extends SessionItem> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item at this position, so each item needs a recent contact. A
        // Team session gives 2 and any other type gives 1.
        SessionItem item = getItem(position);
        RecentContact recent = item.getRecent();
        return recent.getSessionType() == SessionTypeEnum.Team? VIEW_TYPE_TEAM: VIEW_TYPE_COMMON;
    }

    @Override
    public BaseSessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is the same for both view types; only the holder class that fills it differs.
        View view = inflate(R.layout.list_im_session_item, parent);
        if (viewType == VIEW_TYPE_TEAM) {
            return new TeamSessionViewHolder(view);
        } else {
            return new CommonSessionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseSessionViewHolder holder, int position) {
        // The holder reads its item through the adapter and position, so the per-row binding logic
        // lives in the holder classes.
        holder.onBind(this, position);
    }
}

/*
 * Draws a recent-session row for a team session that carries event data. It shows a bracketed type
 * label and puts the event's river value in the title and its address value in the preview.
 * Without event data the row falls back to the base title and to a preview built from the last
 * message's type. onBind stores the item in a field that getUsername and getContent both read,
 * then passes the item's recent contact to the base holder's setData.
 */
package com.belrania.lanch.message.session.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.business.session.viewholder.BaseSessionViewHolder;
import com.belrania.lanch.message.R;
import com.belrania.lanch.message.session.entity.EventSessionItem;
import com.belrania.lanch.message.session.entity.EventTeamData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class EventSessionViewHolder extends BaseSessionViewHolder {

    private EventSessionItem session;

    private TextView tvType;

    public EventSessionViewHolder(View itemView) {
        super(itemView);
        tvType = itemView.findViewById(R.id.tv_type);
    }

    @Override
    public void onBind(BaseRecyclerAdapter adapter, int position) {
        // SessionsAdapter creates this holder only for rows whose item is an EventSessionItem, so
        // the cast holds for the items it receives.
        session = (EventSessionItem) adapter.getItem(position);
        EventTeamData data = session.getData();
        if (data != null) {
            String type;
            // A null or empty type gives null text; a type of X is shown as [X].
            type = TextUtils.isEmpty(data.getType()) ? null: "[" + data.getType() + "]";
            tvType.setText(type);
        }

        setData(session.getRecent());
    }

    @Override
    public CharSequence getUsername() {
        EventTeamData data = session.getData();
        if (data == null){
            return super.getUsername();
        }
        return data.getRiver();
    }

    @Override
    public CharSequence getContent(RecentContact recent) {
        EventTeamData data = session.getData();
        // Without event data the preview follows the message type: text shows its raw content, and
        // tips or messages with an attachment go through the shared digest. Any other message
        // shows a fixed placeholder.
        if (data == null){
            MsgTypeEnum msgType = recent.getMsgType();
            if (msgType == MsgTypeEnum.text) {
                return recent.getContent();
            } else if (msgType == MsgTypeEnum.tip) {
                return LhImUIKit.getSessionDigest().getDigest(recent);
            } else if (recent.getAttachment() != null) {
                return LhImUIKit.getSessionDigest().getDigest(recent);
            }
            return "未知";
        }
        return data.getAddress();
    }

}

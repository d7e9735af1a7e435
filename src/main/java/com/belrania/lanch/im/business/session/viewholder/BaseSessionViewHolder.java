/*
 * Binds one recent-contact row. Subclasses change the avatar and the digest by overriding
 * loadAvatar and getContent. onBind stores the row's SessionItem in session before setData runs,
 * because getUsername reads the contact from that field rather than from its argument.
 */
package com.belrania.lanch.im.business.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.session.entity.SessionItem;
import com.belrania.lanch.im.helper.UserInfoHelper;
import com.belrania.lanch.im.util.TimeUtils;
import com.belrania.lanch.im.widget.AvatarImageView;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * A session row: avatar, name, last message digest, time and unread badge (99+ above 99).
 */
public class BaseSessionViewHolder<T extends SessionItem> extends BaseViewHolder {

    /**
     * Set on every bind; getUsername reads it.
     */
    public T session;

    protected AvatarImageView ivAvatar;
    protected TextView tvNickname;
    protected TextView tvMessage;
    protected TextView tvTime;
    protected TextView tvUnread;

    public BaseSessionViewHolder(View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvNickname = itemView.findViewById(R.id.tv_nickname);
        tvMessage = itemView.findViewById(R.id.tv_message);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvUnread = itemView.findViewById(R.id.tv_unread);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBind(BaseRecyclerAdapter adapter, int position) {
        // Unchecked cast: the adapter's items must be of type T.
        session = (T) adapter.getItem(position);
        setData(session.getRecent());
    }

    public void setData(RecentContact recent) {
        // A row without a contact leaves the views as the recycled holder last showed them.
        if (recent == null) {
            return;
        }
        loadAvatar(recent);
        tvNickname.setText(getUsername());
        tvMessage.setText(getContent(recent));
        // A zero or negative time leaves the time blank.
        tvTime.setText(recent.getTime() > 0 ? TimeUtils.getTimeShowString(recent.getTime(), true) : null);
        int unread = recent.getUnreadCount();
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden: 150 shows "99+", 99 shows "99", and 0
        // hides the badge.
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }

    protected void loadAvatar(RecentContact recent) {
        // Allows layouts that have no avatar view.
        if (ivAvatar != null) {
            ivAvatar.loadBuddyAvatar(recent.getContactId());
        }
    }

    public CharSequence getUsername() {
        RecentContact recent = session == null ? null : session.getRecent();
        // The name depends on the session type, so a team session shows the team name instead of a
        // user name.
        return recent == null ? null : UserInfoHelper.getNickname(recent.getContactId(), recent.getSessionType());
    }

    public CharSequence getContent(RecentContact recent) {
        return LhImUIKit.getSessionDigest().getDigest(recent);
    }
}

/*
 * Lists a team's members, then an optional "add" tile and an optional "delete" tile. All three
 * share one row layout. The item count and the view type of each position come from the member
 * count, the invite option and isSelfAdmin. Binding asks getItemViewType again to choose what to
 * draw.
 */
package com.belrania.lanch.im.business.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.helper.TeamHelper;
import com.belrania.lanch.im.widget.AvatarImageView;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * Member grid of a team, followed by an "add" tile (view type 1, unless invites are off) and, for
 * the owner, a "remove" tile (view type 2); members are view type 0.
 */
public class TeamMembersAdapter extends BaseRecyclerAdapter<TeamMember, BaseViewHolder> {

    public static final int TYPE_MEMBER = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_DELETE = 2;

    /**
     * When true, a "delete" tile is appended after the member (and "add") tiles.
     */
    private boolean isSelfAdmin;

    public TeamMembersAdapter(Context context, List<TeamMember> data) {
        super(context, data);
    }

    public void setIsSelfAdmin(boolean selfAdmin) {
        isSelfAdmin = selfAdmin;
        notifyDataSetChanged();
    }

    private int memberCount() {
        return getData() == null ? 0 : getData().size();
    }

    /**
     * Read on every call, so the option applies from the next count or bind.
     */
    private boolean showAdd() {
        return !LhImUIKit.getUIOptions().disableTeamMemberInvite;
    }

    @Override
    public int getItemCount() {
        // For example, 3 members with invites on and isSelfAdmin true give 5 items: members at
        // 0-2, "add" at 3, "delete" at 4.
        return memberCount() + (showAdd() ? 1 : 0) + (isSelfAdmin ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int members = memberCount();
        if (position < members) {
            return TYPE_MEMBER;
        }
        // With invites off, the position right after the members falls through to TYPE_DELETE.
        if (position == members && showAdd()) {
            return TYPE_ADD;
        }
        return TYPE_DELETE;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same layout; only the bound content differs.
        return new Holder(inflate(R.layout.list_im_team_member_item, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Holder h = (Holder) holder;
        // The type is recomputed from the position to choose between member, add and delete.
        int type = getItemViewType(position);
        if (type == TYPE_MEMBER) {
            TeamMember member = getItem(position);
            h.ivAvatar.loadBuddyAvatar(member.getAccount());
            String name = TeamHelper.getTeamMemberDisplayName(member.getTid(), member.getAccount());
            // The owner's name is wrapped by the im_team_owner_name format string; other members
            // show the plain display name.
            h.tvName.setText(member.getType() == TeamMemberType.Owner
                    ? h.itemView.getContext().getString(R.string.im_team_owner_name, name) : name);
        } else if (type == TYPE_ADD) {
            h.ivAvatar.setImageResource(R.drawable.ic_im_team_member_add);
            h.tvName.setText(R.string.im_team_member_add);
        } else {
            h.ivAvatar.setImageResource(R.drawable.ic_im_team_member_delete);
            h.tvName.setText(R.string.im_team_member_delete);
        }
    }

    static class Holder extends BaseViewHolder {
        final AvatarImageView ivAvatar;
        final TextView tvName;

        Holder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

/*
 * Lists a team's members, without its owner, with a checkbox each, and removes the ticked ones in
 * one server call. The member list loads asynchronously from the team provider. The adapter reads
 * mMembers and mChecked, and the delete button reads mChecked, so ticks survive scrolling. On
 * success the screen ends with RESULT_OK. On failure it stays open with the ticks kept.
 */
package com.belrania.lanch.im.business.chat.ui.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.im.Constants;
import com.belrania.lanch.im.ImBaseActivity;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.helper.TeamHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 删除群成员: the owner ticks members (never the owner) and removes them; RESULT_OK on success.
 */
public class DeleteTeamMembersActivity extends ImBaseActivity {

    private String mTeamId;
    private final List<TeamMember> mMembers = new ArrayList<>();
    /**
     * Accounts of the ticked members. A set ignores a second tick of the same account, and the
     * linked order keeps the order in which members were ticked.
     */
    private final Set<String> mChecked = new LinkedHashSet<>();
    private RecyclerView.Adapter<?> mAdapter;

    public static Intent newIntent(Context context, String teamId) {
        Intent intent = new Intent(context, DeleteTeamMembersActivity.class);
        intent.putExtra(Constants.Extras.EXTRA_TEAM_ID, teamId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_delete_team_members);
        setTitle(R.string.im_team_member_delete);
        mTeamId = getIntent().getStringExtra(Constants.Extras.EXTRA_TEAM_ID);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<Holder>() {
            @NonNull
            @Override
            public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_im_delete_member_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull Holder holder, int position) {
                TeamMember member = mMembers.get(position);
                holder.tvName.setText(TeamHelper.getTeamMemberDisplayName(mTeamId, member.getAccount()));
                // Recycled rows still carry the listener of their last member. Detaching it first
                // stops setChecked from adding or removing that member's account.
                holder.cbCheck.setOnCheckedChangeListener(null);
                holder.cbCheck.setChecked(mChecked.contains(member.getAccount()));
                holder.cbCheck.setOnCheckedChangeListener((b, checked) -> {
                    if (checked) {
                        mChecked.add(member.getAccount());
                    } else {
                        mChecked.remove(member.getAccount());
                    }
                });
                // Tapping anywhere on the row toggles the box, which then runs the listener above
                // and updates mChecked.
                holder.itemView.setOnClickListener(v -> holder.cbCheck.toggle());
            }

            @Override
            public int getItemCount() {
                return mMembers.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.btn_delete).setOnClickListener(v -> delete());
        // The callback replaces the whole list. A failed fetch or a null result leaves it empty,
        // and owners are filtered out so they cannot be ticked.
        LhImUIKit.getTeamProvider().fetchTeamMemberList(mTeamId, (success, result, code) -> {
            mMembers.clear();
            if (success && result != null) {
                for (TeamMember member : result) {
                    if (member.getType() != TeamMemberType.Owner) {
                        mMembers.add(member);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    private void delete() {
        // With nothing ticked, a toast is shown and no request is sent.
        if (mChecked.isEmpty()) {
            ToastHelper.showToast(this, getString(R.string.toast_im_choose_members));
            return;
        }
        // The set is copied into a list in tick order. For example, ticking A, then B, then
        // unticking A sends only B.
        NIMClient.getService(TeamService.class).removeMembers(mTeamId, new ArrayList<>(mChecked))
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            // The toast includes the SDK response code. The screen stays open and
                            // the ticks remain for another try.
                            ToastHelper.showToast(DeleteTeamMembersActivity.this, getString(R.string.toast_im_delete_members_failed, code));
                        }
                    }
                });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final CheckBox cbCheck;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            cbCheck = itemView.findViewById(R.id.cb_check);
        }
    }
}

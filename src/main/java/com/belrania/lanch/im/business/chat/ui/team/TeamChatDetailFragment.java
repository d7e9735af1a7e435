/*
 * Shows a team chat's detail screen on top of the member grid that TeamMembersFragment loads,
 * adding a team name row, a more-members button, history clearing and leaving the team. The
 * inherited loadTeamMembers sets isSelfAdmin and then calls the overridden setData, which trims
 * the grid and sets the quit label and the name row's state from that flag. Leaving goes through a
 * confirmation dialog and then either dismisses the team, when isSelfAdmin is true, or quits it.
 * On success the recent contact is deleted and the host activity is finished. Returning from the
 * name editor with RESULT_OK reloads the team info so the new name shows.
 */
package com.belrania.lanch.im.business.chat.ui.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.dialog.LhAlertDialog;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * @Description 群聊详情
 */
public class TeamChatDetailFragment extends TeamMembersFragment implements View.OnClickListener {

    private static final String TAG = "TeamChatDetailFragment";
    private static final int REQUEST_EDIT_TEAM_NAME_CODE = 3;
    private static final int REQUEST_MORE_MEMBERS_CODE = 4;
    /**
     * Holds the last dialog opened by clearChattingHistory or onQuitTeam so onDetach can dismiss
     * it.
     */
    private LhAlertDialog mAlertDialog;
    private View btnTeamName;
    private View ivTeamNameArrow;
    private TextView tvTeamName;
    private TextView btnQuitTeam;
    private View btnMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getView() == null) {
            return inflater.inflate(R.layout.fragment_im_team_chat_detail, container, false);
        }
        return getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super.onViewCreated looks up toolbar and recycler_view in this view, so the detail
        // layout must contain them as well as the buttons wired below.
        super.onViewCreated(view, savedInstanceState);
        btnTeamName = view.findViewById(R.id.btn_team_name);
        ivTeamNameArrow = view.findViewById(R.id.iv_team_name_arrow);
        btnQuitTeam = view.findViewById(R.id.btn_quit_team);
        tvTeamName = view.findViewById(R.id.tv_team_name);
        btnMore = view.findViewById(R.id.btn_more);

        view.findViewById(R.id.btn_clear_history).setOnClickListener(this);
        btnQuitTeam.setOnClickListener(this);
        btnTeamName.setOnClickListener(this);
        btnMore.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only a returned name edit reloads; loadTeamInfo ends in updateTeamInfo, which refreshes
        // the title and tvTeamName. A result for REQUEST_MORE_MEMBERS_CODE is not acted on.
        if (requestCode == REQUEST_EDIT_TEAM_NAME_CODE) {
            loadTeamInfo();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the loading dialog and any open confirmation dialog once the fragment leaves its
        // activity.
        showLoading(false);
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * 是否可以编辑群名称
     */
    private void updateEditTeamNameEnable() {
        // Only when loadTeamMembers has found the logged-in account to be the owner can the name
        // row be tapped, and the arrow is shown only then.
        btnTeamName.setEnabled(isSelfAdmin);
        ivTeamNameArrow.setVisibility(isSelfAdmin ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void updateTeamInfo(Team team) {
        // super stores the team in mTeamInfo and sets the title before the name text is filled in.
        super.updateTeamInfo(team);
        if (team != null) {
            tvTeamName.setText(team.getName());
        }
    }

    @Override
    public void setData(List<TeamMember> list) {
        // More than 16 members are cut to the first 15 of the sorted list and the more button is
        // shown; for example 17 members show 15, while exactly 16 show all 16 with the button
        // hidden. subList returns a view backed by the original list.
        if (ArrayUtil.size(list) > 16) {
            list = list.subList(0, 15);
            btnMore.setVisibility(View.VISIBLE);
        } else {
            btnMore.setVisibility(View.GONE);
        }
        // isSelfAdmin has just been set by loadTeamMembers before it calls setData, so this label
        // matches the branch quitTeam will take.
        btnQuitTeam.setText(isSelfAdmin ? R.string.im_chat_detail_exit : R.string.im_chat_detail_del_exit);
        updateEditTeamNameEnable();
        super.setData(list);
    }

    private void clearChattingHistory() {
        mAlertDialog = new LhAlertDialog.Builder(getContext())
                .setMessage(R.string.dialog_im_chat_clear_chatting_history)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                    // Clears the local history of this team session, then passes the team id to
                    // MessageListPanelHelper.notifyClearMessages.
                    LhImUIKit.clearChattingHistory(mTeamId, SessionTypeEnum.Team);
                    MessageListPanelHelper.getInstance().notifyClearMessages(mTeamId);
                }).setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    private void onQuitTeam() {
        mAlertDialog = new LhAlertDialog.Builder(getContext())
                .setMessage(R.string.dialog_im_chat_quit_team)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> quitTeam())
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * 退群
     */
    private void quitTeam() {
        // The owner dismisses the whole team and any other member only quits it; both requests
        // answer asynchronously through the callback.
        if (isSelfAdmin) {
            NIMClient.getService(TeamService.class).dismissTeam(mTeamId).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    // Code 200 means success; the recent contact entry is removed before the
                    // screen closes, so the team vanishes from the session list. An answer that
                    // comes after the fragment has left its activity changes the data only.
                    if (code == ResponseCode.RES_SUCCESS) { // 解散群成功
                        deleteRecent();
                        if (getActivity() == null) {
                            return;
                        }
                        ToastHelper.showLongToast(getContext(), getString(R.string.toast_im_chat_dismiss_team_success));
                        getActivity().finish();
                    } else if (getActivity() != null) {
                        ToastHelper.showLongToast(getContext(), getString(R.string.toast_im_chat_dismiss_team_failed));
                        if (exception != null) {
                            exception.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Follows the dismiss branch: success deletes the recent contact and finishes the
            // activity if still attached, and failure toasts only while attached.
            NIMClient.getService(TeamService.class).quitTeam(mTeamId).setCallback(new RequestCallbackWrapper<Void>() {
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    if (code == ResponseCode.RES_SUCCESS) {//退群成功
                        deleteRecent();
                        if (getActivity() == null) {
                            return;
                        }
                        ToastHelper.showLongToast(getContext(), getString(R.string.toast_im_chat_quit_team_success));
                        getActivity().finish();
                    } else if (getActivity() != null) {
                        ToastHelper.showLongToast(getContext(), getString(R.string.toast_im_chat_quit_team_failed));
                        if (exception != null) {
                            exception.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 删除最近联系人
     */
    private void deleteRecent() {
        NIMClient.getService(MsgService.class).deleteRecentContact2(mTeamId, SessionTypeEnum.Team);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_clear_history) {
            clearChattingHistory();
        } else if (i == R.id.btn_quit_team) {
            onQuitTeam();
        } else if (i == R.id.btn_team_name) {
            // The current name comes from mTeamInfo, which updateTeamInfo stores after the team
            // info loads.
            startActivityForResult(EditTeamNameActivity.newIntent(getContext(), mTeamId, mTeamInfo.getName()),
                    REQUEST_EDIT_TEAM_NAME_CODE);
        } else if (i == R.id.btn_more) {
            startActivityForResult(TeamMembersActivity.newIntent(getContext(), mTeamId), REQUEST_MORE_MEMBERS_CODE);
        }
    }
}

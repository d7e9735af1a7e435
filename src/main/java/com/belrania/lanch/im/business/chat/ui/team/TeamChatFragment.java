/*
 * Runs a team chat screen on top of BaseChatFragment, where mAccount holds the team id. On each
 * resume the team is read from the provider's cache, or fetched when absent. The detail menu item
 * and the input panel are then shown only when isMyTeam() is true, and the activity is titled with
 * the team's name and member count. The detail menu item opens ChatDetailActivity for this
 * session.
 */
package com.belrania.lanch.im.business.chat.ui.team;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.ui.BaseChatFragment;
import com.belrania.lanch.im.business.chat.ui.ChatDetailActivity;
import com.belrania.lanch.im.business.session.helper.TeamNotificationHelper;
import com.belrania.lanch.im.helper.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamChatFragment extends BaseChatFragment {

    private static final String TAG = "TeamChatFragment";
    private Team mTeam;
    private MenuItem menuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_im_chat_p2p, menu);
        menuItem = menu.findItem(R.id.menu_detail);
        // The menu may be built before or after the team loads: menuItem is null until this point,
        // which setMoreMenuVisible guards, and while mTeam is still null the item is hidden.
        setMoreMenuVisible(mTeam != null && mTeam.isMyTeam());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_detail) {
            startActivity(ChatDetailActivity.newIntent(getContext(), mAccount, mSessionType));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the title, menu and input panel are recomputed
        // each time the chat returns to the front.
        loadTeamInfo();
    }

    private void updateTitle(Team team) {
        // Builds a title such as "Project(12)" from the session's nickname and the team's member
        // count; getActivity() must be attached here, which the fetch callback checks first.
        getActivity().setTitle(UserInfoHelper.getNickname(mAccount, mSessionType) + "(" + team.getMemberCount() + ")");
    }

    private void setMoreMenuVisible(boolean visible) {
        if (menuItem != null) {
            menuItem.setVisible(visible);
        }
    }

    private void loadTeamInfo() {
        // A cached team is applied at once; otherwise it is fetched and applied in the callback.
        Team team = LhImUIKit.getTeamProvider().getTeamById(mAccount);
        if (team == null) {
            LhImUIKit.getTeamProvider().fetchTeamById(mAccount, (success, result, code) -> {
                // The answer may arrive after the chat has been left, and then it is ignored.
                if (getActivity() == null) {
                    return;
                }
                if (success && result != null) {
                    mTeam = result;
                    setMoreMenuVisible(mTeam.isMyTeam());
                    setInputPanelVisible(mTeam.isMyTeam());
                    updateTitle(result);
                } else {
                    // A failed fetch or an empty result hides both the detail item and the input
                    // panel.
                    setMoreMenuVisible(false);
                    setInputPanelVisible(false);
                }
            });
        } else {
            this.mTeam = team;
            setMoreMenuVisible(team.isMyTeam());
            setInputPanelVisible(team.isMyTeam());
            updateTitle(team);
        }
    }

    private void kickMemberToast() {
        if (mTeam != null && !mTeam.isMyTeam()) {
            RecentContact recentContact = NIMClient.getService(MsgService.class)
                    .queryRecentContact(mAccount, SessionTypeEnum.Team);

            MsgAttachment attachment = recentContact.getAttachment();
            if (attachment instanceof NotificationAttachment) {
                ToastHelper.showLongToast(getContext(),
                        TeamNotificationHelper.getTeamNotificationText(mAccount, recentContact.getFromAccount(),
                                (NotificationAttachment) attachment));
            }
            getActivity().finish();
            NIMClient.getService(MsgService.class).deleteRecentContact2(mAccount, SessionTypeEnum.Team);
        }

    }

}

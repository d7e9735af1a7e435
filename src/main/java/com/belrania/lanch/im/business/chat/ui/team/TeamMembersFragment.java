/*
 * Loads a team's members into a three-column grid and lets the owner add or remove members,
 * serving as the base for TeamChatDetailFragment. Once the activity is created it registers a
 * member-removal observer, loads the team info for the title and fetches the member list. Every
 * removal event and every add answered with success or 801 reloads that list. A load finds the
 * owner, sets isSelfAdmin when the owner is the logged-in account, sorts the owner first and
 * passes the list to setData, which subclasses may override. mTeamId, mTeamInfo and isSelfAdmin
 * are read by TeamChatDetailFragment, and the observer is unregistered in onDetach.
 */
package com.belrania.lanch.im.business.chat.ui.team;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.dialog.LoadingDialog;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.adapter.TeamMembersAdapter;
import com.belrania.lanch.im.helper.SelectorContactsHelper;
import com.belrania.lanch.im.helper.TeamHelper;
import com.belrania.lanch.im.helper.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 群成员列表
 */
@SuppressWarnings("unchecked")
public class TeamMembersFragment extends Fragment {

    private static final String TAG = "TeamMembersFragment";
    /**
     * Team id read from the "teamId" argument in onCreate; every service call here uses it.
     */
    public String mTeamId;
    /**
     * 群信息
     */
    public Team mTeamInfo;
    /**
     * 是否有删除权限
     */
    public boolean isSelfAdmin;

    private TeamMembersAdapter mMembersAdapter;
    private WrapperRecyclerView recyclerView;
    private LoadingDialog mLoadingDialog;
    private static final int REQUEST_SELECTOR_USER_CODE = 1;
    private static final int REQUEST_DELETE_MEMBERS_CODE = 2;
    /**
     * Owner's account from the latest member load; reset to an empty string at the start of each
     * load and read by mComparator.
     */
    private String creator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTeamId = getArguments().getString("teamId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getView() == null) {
            return inflater.inflate(R.layout.fragment_im_team_members, container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be an AppCompatActivity for the cast below; the layout's toolbar becomes
        // its action bar.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter starts empty and is filled by setData once the member list arrives.
        mMembersAdapter = new TeamMembersAdapter(getContext(), null);
        recyclerView.setAdapter(mMembersAdapter);
        recyclerView.setOnItemClickListener((adapter, position, viewType) -> {
            // The delete and add tiles are told apart by the view type the adapter reports.
            if (viewType == TeamMembersAdapter.TYPE_DELETE) {
                // 删除
                startActivityForResult(DeleteTeamMembersActivity.newIntent(getContext(), mTeamId), REQUEST_DELETE_MEMBERS_CODE);
            } else if (viewType == TeamMembersAdapter.TYPE_ADD) {
                // 添加
                SelectorContactsHelper.selectorContacts(getActivity(), REQUEST_SELECTOR_USER_CODE, selectorContacts -> {
                    // An empty selection does nothing. Each selected id that matches the id of a
                    // team returned by getAllTeams is dropped, also from the selector's own list
                    // through iterator.remove, and the rest are added in one request.
                    if (!ArrayUtil.isEmpty(selectorContacts)) {
                        List<String> users = new ArrayList<>();
                        Iterator<SelectorContactsHelper.SelectorContact> iterator = selectorContacts.iterator();
                        while (iterator.hasNext()) {
                            SelectorContactsHelper.SelectorContact next = iterator.next();
                            if (contains(next.getId())) {
                                iterator.remove();
                                continue;
                            }
                            users.add(next.getId());
                        }
                        addMembers(users);
                    }
                });
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDetach, so the observer is active only between
        // activity creation and detachment.
        registerObserve(true);
        loadTeamInfo();
        loadTeamMembers();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        registerObserve(false);
    }

    private void registerObserve(boolean register) {
        NIMClient.getService(TeamServiceObserver.class).observeMemberRemove(mTeamMemberRemoveObserver, register);
    }

    private boolean contains(String contactId) {
        // Linear scan over every team the provider knows; returns true on the first id match and
        // false when none matches.
        List<Team> teams = LhImUIKit.getTeamProvider().getAllTeams();
        for (Team team : teams) {
            if (TextUtils.equals(contactId, team.getId())) {
                return true;
            }
        }
        return false;
    }

    private void addMembers(List<String> members) {
        // An empty list makes no request.
        if (ArrayUtil.isEmpty(members)) {
            return;
        }
        NIMClient.getService(TeamService.class).addMembers(mTeamId, members).setCallback(new RequestCallbackWrapper<List<String>>() {
            @Override
            public void onResult(int code, List<String> result, Throwable exception) {
                // A reply after the fragment has left its activity is dropped before any UI work.
                if (getActivity() == null) {
                    return;
                }
                showLoading(false);
                if (code == ResponseCode.RES_SUCCESS) {
                    loadTeamMembers();
                    ToastHelper.showToast(getContext(), "邀请成员成功!");
                } else if (code == 801) {
                    loadTeamMembers();
                    TeamHelper.onMemberTeamNumOverrun(getContext(), result);
                } else {
                    ToastHelper.showToast(getContext(), "邀请成员失败!");
                    Log.w(TAG, "邀请成员失败", exception);
                }
            }
        });
    }

    /**
     * 群成员加载
     */
    private void loadTeamMembers() {
        // The loading dialog shown here is closed in the callback, but only when the fragment is
        // still attached at that point.
        showLoading(true);
        creator = "";
        LhImUIKit.getTeamProvider().fetchTeamMemberList(mTeamId, (success, result, code) -> {
            if (getActivity() == null) {
                return;
            }
            showLoading(false);
            if (!ArrayUtil.isEmpty(result)) {
                for (TeamMember teamMember : result) {
                    if (teamMember.getType() == TeamMemberType.Owner) {// 使用成员类型去判断
                        this.creator = teamMember.getAccount();
                        // 当前登录用户为创建者，可以进行删除成员操作
                        if (this.creator.equals(LhImUIKit.getAccount())) {
                            // The adapter is told as well, so it knows the user may delete
                            // members.
                            isSelfAdmin = true;
                            mMembersAdapter.setIsSelfAdmin(true);
                        }
                    }
                }
            }
            // Sorting puts the owner first, then the others by account; a null result is not
            // sorted.
            if (result != null) {
                Collections.sort(result, mComparator);
            }
            // setData is overridable; TeamChatDetailFragment trims the list and updates its
            // buttons there.
            setData(result);
        });
    }

    public void loadTeamInfo() {
        Team team = LhImUIKit.getTeamProvider().getTeamById(mTeamId);
        if (team == null) {
            LhImUIKit.getTeamProvider().fetchTeamById(mTeamId, (success, result, code) -> {
                if (getActivity() == null) {
                    return;
                }
                if (success && result != null) {
                    updateTeamInfo(result);
                }
            });
        } else {
            updateTeamInfo(team);
        }
    }

    protected void updateTeamInfo(Team team) {
        // A null team is ignored, so the stored mTeamInfo and the title stay as they were.
        if (team == null) {
            return;
        }
        this.mTeamInfo = team;
        // The title reads like "Project(5)": the team's nickname from UserInfoHelper followed by
        // its member count.
        getActivity().setTitle(UserInfoHelper.getNickname(team.getId(), SessionTypeEnum.Team) + "(" + team.getMemberCount() + ")");
    }

    public void setData(List<TeamMember> list) {
        mMembersAdapter.setData(list);
    }

    /**
     * The owner sorts before everyone else, and the rest sort by account string; for example, with
     * creator "c" the accounts b, c, a sort to c, a, b. When no owner was found creator is "" and
     * the order is plain account order.
     */
    Comparator<TeamMember> mComparator = new Comparator<TeamMember>() {
        @Override
        public int compare(TeamMember o1, TeamMember o2) {
            if (TeamMembersFragment.this.creator == null) {
                return 0;
            }
            if (TextUtils.equals(creator, o1.getAccount())) {
                return -1;
            }
            if (TextUtils.equals(creator, o2.getAccount())) {
                return 1;
            }
            return o1.getAccount().compareTo(o2.getAccount());
        }
    };

    public void showLoading(boolean visible) {
        if (visible) {
            // One dialog is created lazily and reused for later show and dismiss calls; dismissing
            // before it exists does nothing.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getContext());
            }
            mLoadingDialog.show();
        } else {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Reloads this team's members on every removal event, without checking which team the removed
     * members belong to.
     */
    private Observer<List<TeamMember>> mTeamMemberRemoveObserver = list -> {
        loadTeamMembers();
    };
}

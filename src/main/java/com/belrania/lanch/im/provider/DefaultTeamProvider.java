/*
 * Backs each ITeamProvider call with the IM SDK's TeamService. getTeamById, getAllTeams and
 * getTeamMember return the results of the synchronous block queries directly, while the two fetch
 * methods start asynchronous queries and turn the SDK's result into a SimpleCallback call.
 */
package com.belrania.lanch.im.provider;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * Team data straight from the SDK's TeamService.
 */
public class DefaultTeamProvider implements ITeamProvider {

    @Override
    public Team getTeamById(String teamId) {
        return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    }

    @Override
    public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
        // success is true only for RES_SUCCESS; the result and the code are passed on either way,
        // and the exception is dropped.
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team result, Throwable exception) {
                // A null callback is allowed: the query still runs and its result is discarded.
                if (callback != null) {
                    callback.onResult(code == ResponseCode.RES_SUCCESS, result, code);
                }
            }
        });
    }

    @Override
    public void fetchTeamMemberList(String teamId, SimpleCallback<List<TeamMember>> callback) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                if (callback != null) {
                    // Same mapping as in fetchTeamById: a failure still passes on whatever list
                    // the SDK returned.
                    callback.onResult(code == ResponseCode.RES_SUCCESS, result, code);
                }
            }
        });
    }

    @Override
    public List<Team> getAllTeams() {
        return NIMClient.getService(TeamService.class).queryTeamListBlock();
    }

    @Override
    public TeamMember getTeamMember(String teamId, String account) {
        return NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
    }
}

package com.belrania.lanch.im.provider;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * Team data for the kit's screens.
 */
public interface ITeamProvider {
    /** From the local cache; null when unknown. */
    Team getTeamById(String teamId);

    /**
     * Answers through the callback; the callback may be null.
     */
    void fetchTeamById(String teamId, SimpleCallback<Team> callback);

    /**
     * The member list may be null when success is false.
     */
    void fetchTeamMemberList(String teamId, SimpleCallback<List<TeamMember>> callback);

    List<Team> getAllTeams();

    /**
     * Null when the member is unknown.
     */
    TeamMember getTeamMember(String teamId, String account);
}

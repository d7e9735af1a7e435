package com.belrania.lanch.im.business.chat.entity;

import com.belrania.lanch.im.ExtTeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * A team with the app's own team type, read from the team's server extension.
 */
public class TeamInfo {

    private Team team;
    /**
     * Default until the server extension has been read; team stays null until set.
     */
    private ExtTeamTypeEnum teamType = ExtTeamTypeEnum.Default;

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public ExtTeamTypeEnum getTeamType() {
        return teamType;
    }

    public void setTeamType(ExtTeamTypeEnum teamType) {
        this.teamType = teamType;
    }
}

// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Server record of a team; {@link #view(String)} gives the team as one account sees it. */
final class NimTeam {
    final String id;
    String name;
    final String creator;
    final TeamTypeEnum type;
    String extServer;
    final long createTime;
    boolean dismissed;
    final Map<String, Member> members = new LinkedHashMap<>();
    /** Accounts that left or were removed; they keep seeing the team's history. */
    final Set<String> former = new HashSet<>();

    NimTeam(String id, String name, String creator, TeamTypeEnum type, String extServer, long createTime) {
        this.id = id;
        this.name = name;
        this.creator = creator;
        this.type = type;
        this.extServer = extServer;
        this.createTime = createTime;
    }

    boolean isMember(String account) {
        return !dismissed && account != null && members.containsKey(account);
    }

    boolean knows(String account) {
        return account != null && (members.containsKey(account) || former.contains(account));
    }

    View view(String account) {
        return new View(id, name, creator, type, members.size(), extServer, isMember(account), createTime);
    }

    static final class View implements Team {
        private static final long serialVersionUID = 1L;
        private final String id;
        private final String name;
        private final String creator;
        private final TeamTypeEnum type;
        private final int memberCount;
        private final String extServer;
        private final boolean myTeam;
        private final long createTime;

        View(String id, String name, String creator, TeamTypeEnum type, int memberCount, String extServer,
             boolean myTeam, long createTime) {
            this.id = id;
            this.name = name;
            this.creator = creator;
            this.type = type;
            this.memberCount = memberCount;
            this.extServer = extServer;
            this.myTeam = myTeam;
            this.createTime = createTime;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getCreator() {
            return creator;
        }

        @Override
        public TeamTypeEnum getType() {
            return type;
        }

        @Override
        public int getMemberCount() {
            return memberCount;
        }

        @Override
        public String getExtServer() {
            return extServer;
        }

        @Override
        public boolean isMyTeam() {
            return myTeam;
        }

        @Override
        public long getCreateTime() {
            return createTime;
        }

        @Override
        public String toString() {
            return "Team{" + id + " " + name + " members=" + memberCount + " my=" + myTeam + "}";
        }
    }

    static final class Member implements TeamMember {
        private static final long serialVersionUID = 1L;
        final String tid;
        final String account;
        TeamMemberType type;
        String teamNick;
        boolean inTeam = true;
        final long joinTime;

        Member(String tid, String account, TeamMemberType type, long joinTime) {
            this.tid = tid;
            this.account = account;
            this.type = type;
            this.joinTime = joinTime;
        }

        Member copy() {
            Member m = new Member(tid, account, type, joinTime);
            m.teamNick = teamNick;
            m.inTeam = inTeam;
            return m;
        }

        @Override
        public String getTid() {
            return tid;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public TeamMemberType getType() {
            return type;
        }

        @Override
        public String getTeamNick() {
            return teamNick;
        }

        @Override
        public boolean isInTeam() {
            return inTeam;
        }

        @Override
        public long getJoinTime() {
            return joinTime;
        }
    }
}

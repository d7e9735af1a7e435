/*
 * Plain data holder for one role that Gson fills from JSON, with read-only getters for each field.
 * Several fields are bound to JSON keys that differ from the field name, and the role carries two
 * lists of ServerModule, a list of ServerGroup and a ServerLogo for its start screen. Nothing here
 * validates or defaults values, so lists and nested objects are null when their keys are missing.
 */
package com.belrania.lanch.rl.share.account.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能描述:服务器角色权限对象
 */
public class ServerRole {
    @SerializedName("roleID")
    private String roleID;
    private String roleCode;
    private String roleName;
    private int sort;
    private String remark;
    private int roleLevel;
    @SerializedName("projectID")
    private String projectId;
    @SerializedName("sourceID")
    private String sourceId;
    private String roleType;
    private String projectType;
    @SerializedName("modifytm")
    private String modifyTm;
    @SerializedName("modifyUserID")
    private String modifyUserId;
    private String delFlg;

    /**
     * The JSON key "stage" fills this list. Like problems and groupList, the field is
     * package-private rather than private.
     */
    @SerializedName("stage")
    List<ServerModule> workModule;
    /**
     * Gson writes this under "xcgla" but accepts either "xcgla" or "xcgl" when reading, so both
     * payload shapes fill the same list.
     */
    @SerializedName(value = "xcgla",alternate = "xcgl")
    List<ServerModule> problems;
    /**
     * Without an annotation, the JSON key must be exactly "groupList".
     */
    List<ServerGroup> groupList;

    /**
     * The key is read exactly as spelled here, "backgroud", so a correctly spelled key would leave
     * this null.
     */
    @SerializedName("backgroud")
    private ServerLogo startLog;


    public String getDelFlg() {
        return delFlg;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getModifyTm() {
        return modifyTm;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleID() {
        return roleID;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleType() {
        return roleType;
    }

    public int getSort() {
        return sort;
    }

    public String getSourceId() {
        return sourceId;
    }

    public List<ServerModule> getWorkModule() {
        return workModule;
    }

    public List<ServerModule> getProblems() {
        return problems;
    }

    public List<ServerGroup> getGroupList() {
        return groupList;
    }

    public ServerLogo getStartLog() {
        return startLog;
    }

    public String getProjectType() {
        return projectType;
    }
}

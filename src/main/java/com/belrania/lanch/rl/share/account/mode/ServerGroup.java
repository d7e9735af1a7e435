/*
 * Holds one user group as Gson reads it from JSON, with keys equal to the field names and
 * read-only getters. Missing numeric keys leave groupId, type and sort at 0.
 */
package com.belrania.lanch.rl.share.account.mode;

public class ServerGroup {

    private int groupId;       // 群id
    private String groupName;   // 群名称
    private String adcd;        // 区域名称
    private int type;           // '用户分组类型 1为巡视组，2为责任组'
    private int sort;           // 排序码
    private String unitCode;

    public String getGroupName() {
        return groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public String getAdcd() {
        return adcd;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }
}

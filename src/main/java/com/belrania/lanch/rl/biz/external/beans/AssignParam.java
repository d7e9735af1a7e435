/*
 * Holds the values for one assignment request as a plain mutable bean: a task id, role code, gps
 * id, river name and id, time limit, request code and unit id. It has no logic; each getter
 * returns what its setter last stored, and unset fields stay null, except reqCode, which stays 0.
 */
package com.belrania.lanch.rl.biz.external.beans;

public class AssignParam {
    /**
     * id : 任务id或者任务分用户id
     * roleCode : 角色代码
     * gpsId : 用户
     * riverName : 河道名称
     * requireTime : 时限
     */

    private String id;
    private String roleCode;
    private String gpsId;
    private String riverName;
    private String requireTime;
    /**
     * A primitive int, so an object whose setter was never called reports 0 rather than null; a
     * reader cannot tell an unset code from an explicit 0.
     */
    private int reqCode;
    private String riverId;
    private String unitId;// 单位 id

    public String getRiverName() {
        return riverName;
    }

    public void setRiverName(String riverName) {
        this.riverName = riverName;
    }

    public String getRequireTime() {
        return requireTime;
    }

    public void setRequireTime(String requireTime) {
        this.requireTime = requireTime;
    }

    public int getReqCode() {
        return reqCode;
    }

    public void setReqCode(int reqCode) {
        this.reqCode = reqCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getGpsId() {
        return gpsId;
    }

    public void setGpsId(String gpsId) {
        this.gpsId = gpsId;
    }

    public String getRiverId() {
        return riverId;
    }

    public void setRiverId(String riverId) {
        this.riverId = riverId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}

/*
 * Plain data holder made only of get/set pairs: strings, ints, three untyped Object fields and a
 * nested IdBean of two ints. Nothing is checked or transformed, so each getter returns exactly
 * what was last set. Unset reference fields read as null and unset ints read as 0.
 */
package com.belrania.rl.ninelake.supervise.entity;

public class BasinItem {

    private IdBean id;
    private String hhnm;
    private String groupname;
    private int sortindex;
    private int dbtype;
    private int flag;
    /**
     * Declared as Object, so remark, modifyid and modifyname accept a value of any type. Code
     * reading them must check the runtime type before casting.
     */
    private Object remark;
    /**
     * Unlike the systm getters in the other entities here, systm and modifytm are returned raw,
     * time part included.
     */
    private String systm;
    private Object modifyid;
    private Object modifyname;
    private String modifytm;
    private String hhadcd;
    private String groupadcd;
    private String approvalgroups;

    public IdBean getId() {
        return id;
    }

    public void setId(IdBean id) {
        this.id = id;
    }

    public String getHhnm() {
        return hhnm;
    }

    public void setHhnm(String hhnm) {
        this.hhnm = hhnm;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getSortindex() {
        return sortindex;
    }

    public void setSortindex(int sortindex) {
        this.sortindex = sortindex;
    }

    public int getDbtype() {
        return dbtype;
    }

    public void setDbtype(int dbtype) {
        this.dbtype = dbtype;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getSystm() {
        return systm;
    }

    public void setSystm(String systm) {
        this.systm = systm;
    }

    public Object getModifyid() {
        return modifyid;
    }

    public void setModifyid(Object modifyid) {
        this.modifyid = modifyid;
    }

    public Object getModifyname() {
        return modifyname;
    }

    public void setModifyname(Object modifyname) {
        this.modifyname = modifyname;
    }

    public String getModifytm() {
        return modifytm;
    }

    public void setModifytm(String modifytm) {
        this.modifytm = modifytm;
    }

    public String getHhadcd() {
        return hhadcd;
    }

    public void setHhadcd(String hhadcd) {
        this.hhadcd = hhadcd;
    }

    public String getGroupadcd() {
        return groupadcd;
    }

    public void setGroupadcd(String groupadcd) {
        this.groupadcd = groupadcd;
    }

    public String getApprovalgroups() {
        return approvalgroups;
    }

    public void setApprovalgroups(String approvalgroups) {
        this.approvalgroups = approvalgroups;
    }

    /**
     * Nested id made of two primitive ints, so an id whose values were never set reads 0 and 0
     * rather than null.
     */
    public static class IdBean {

        private int hhid;
        private int groupid;

        public int getHhid() {
            return hhid;
        }

        public void setHhid(int hhid) {
            this.hhid = hhid;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }
    }
}

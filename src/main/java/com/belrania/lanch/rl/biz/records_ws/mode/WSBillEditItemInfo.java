/*
 * Carries the fields of a bill edit. WSPresenter.editBillItem turns the whole object into JSON
 * with Gson and posts it as the request body, so each field, including any inherited from
 * BaseBizInfo, ends up in that body. There is no logic here: each getter returns the stored value
 * and each setter replaces it without checks.
 */
package com.belrania.lanch.rl.biz.records_ws.mode;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.DepsInfo;

import java.util.List;

/**
 * 纪检责任告知书详情上传实体类
 */
public class WSBillEditItemInfo extends BaseBizInfo {

    /**
     * Under Gson's default naming each field name is the JSON key, so renaming or removing a field
     * changes what the server receives. Unset fields stay null, and Gson leaves nulls out unless
     * it is configured to write them.
     */
    private String dispatchDept;
    private String dispatchDeptId;
    private String dispatchHznm;
    private String dispatchLinkMan;
    private String dispatchLinkTel;
    private String gpsid;
    private String gpsnm;
    private String groupid;
    private String groupnm;
    private String hzid;
    private String hznm;
    private String hzyj;
    private String jbsj;
    private String pdsx;
    private String role;
    private String supervisionid;
    private String xcrecordid;
    /**
     * Elements use the attrs type nested in BillInfo.Data, so a list taken from a fetched BillInfo
     * can be set here as it is. The list is kept by reference, so later changes to it show up in
     * the next serialization.
     */
    private List<BillInfo.Data.AttrsBean> attrs;
    /**
     * Elements use DepsInfo.ItemInfo. Like attrs, the list is stored by reference and may be null,
     * in which case Gson's defaults leave it out of the JSON.
     */
    private List<DepsInfo.ItemInfo> zrdws;

    public String getDispatchDept() {
        return dispatchDept;
    }

    public void setDispatchDept(String dispatchDept) {
        this.dispatchDept = dispatchDept;
    }

    public String getDispatchDeptId() {
        return dispatchDeptId;
    }

    public void setDispatchDeptId(String dispatchDeptId) {
        this.dispatchDeptId = dispatchDeptId;
    }

    public String getDispatchHznm() {
        return dispatchHznm;
    }

    public void setDispatchHznm(String dispatchHznm) {
        this.dispatchHznm = dispatchHznm;
    }

    public String getDispatchLinkMan() {
        return dispatchLinkMan;
    }

    public void setDispatchLinkMan(String dispatchLinkMan) {
        this.dispatchLinkMan = dispatchLinkMan;
    }

    public String getDispatchLinkTel() {
        return dispatchLinkTel;
    }

    public void setDispatchLinkTel(String dispatchLinkTel) {
        this.dispatchLinkTel = dispatchLinkTel;
    }

    public String getGpsid() {
        return gpsid;
    }

    public void setGpsid(String gpsid) {
        this.gpsid = gpsid;
    }

    public String getGpsnm() {
        return gpsnm;
    }

    public void setGpsnm(String gpsnm) {
        this.gpsnm = gpsnm;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupnm() {
        return groupnm;
    }

    public void setGroupnm(String groupnm) {
        this.groupnm = groupnm;
    }

    public String getHzid() {
        return hzid;
    }

    public void setHzid(String hzid) {
        this.hzid = hzid;
    }

    public String getHznm() {
        return hznm;
    }

    public void setHznm(String hznm) {
        this.hznm = hznm;
    }

    public String getHzyj() {
        return hzyj;
    }

    public void setHzyj(String hzyj) {
        this.hzyj = hzyj;
    }

    public String getJbsj() {
        return jbsj;
    }

    public void setJbsj(String jbsj) {
        this.jbsj = jbsj;
    }

    public String getPdsx() {
        return pdsx;
    }

    public void setPdsx(String pdsx) {
        this.pdsx = pdsx;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSupervisionid() {
        return supervisionid;
    }

    public void setSupervisionid(String supervisionid) {
        this.supervisionid = supervisionid;
    }

    public String getXcrecordid() {
        return xcrecordid;
    }

    public void setXcrecordid(String xcrecordid) {
        this.xcrecordid = xcrecordid;
    }

    public List<BillInfo.Data.AttrsBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<BillInfo.Data.AttrsBean> attrs) {
        this.attrs = attrs;
    }

    public List<DepsInfo.ItemInfo> getZrdws() {
        return zrdws;
    }

    public void setZrdws(List<DepsInfo.ItemInfo> zrdws) {
        this.zrdws = zrdws;
    }
}

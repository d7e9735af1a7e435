/*
 * Serializable holder for one type entry. tttypeid and tttypeindex are ints that read 0 when
 * unset, and the String fields read null; accessors store and return values without checks.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.io.Serializable;

public class MissionTypeInfo extends BaseBizInfo implements Serializable {

    /**
     * Fixed version number for Java serialization. Changing it makes streams written with the old
     * value fail to deserialize with an InvalidClassException. Keeping it lets streams load after
     * fields are added or removed, with missing fields taking their defaults.
     */
    private static final long serialVersionUID = 6336686861724455820L;
    private int tttypeid;
    private String adcd;
    private String flag;
    private String remark;
    private String systm;
    private int tttypeindex;
    private String tttypenm;

    public int getTttypeid() {
        return tttypeid;
    }

    public void setTttypeid(int tttypeid) {
        this.tttypeid = tttypeid;
    }

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSystm() {
        return systm;
    }

    public void setSystm(String systm) {
        this.systm = systm;
    }

    public int getTttypeindex() {
        return tttypeindex;
    }

    public void setTttypeindex(int tttypeindex) {
        this.tttypeindex = tttypeindex;
    }

    public String getTttypenm() {
        return tttypenm;
    }

    public void setTttypenm(String tttypenm) {
        this.tttypenm = tttypenm;
    }


}

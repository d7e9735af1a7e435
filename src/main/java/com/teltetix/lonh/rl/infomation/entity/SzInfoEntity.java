/*
 * Holds one period's water-quality summary for a site, with separate river and reservoir columns
 * for interruption flag, level text, remark and warning flag, plus an overall water-quality code
 * and name. The doc block above the fields is a sample record. It is a Serializable bean: callers
 * hold all the logic, and the accessors only store and return values.
 */
package com.teltetix.lonh.rl.infomation.entity;

import java.io.Serializable;

/**
 * In the sample, tm and monthstr hold text that is not a date, so callers should parse them
 * defensively.
 */
public class SzInfoEntity implements Serializable {
    /**
     * empty : false
     * gpsid : 35508
     * monthstr : 业务中
     * rivercut : 0
     * riverqlevel : 业务中
     * riverremark :
     * rivewarnflag : 0
     * rsvrcut : 0
     * rsvrqlevel : 业务中
     * rsvrremark :
     * rsvrwarnflag : 0
     * tm : 业务中
     * waterq : 0
     * waterqname : 业务中
     * yearstr : 2018-01
     */

    private static final long serialVersionUID = -8437044751455514991L;
    /**
     * Gson maps the JSON key empty here; isEmpty returns the parsed flag and checks nothing else
     * about the record.
     */
    private boolean empty;
    /**
     * As in SiteEntity, a numeric gpsid such as 35508 arrives as the String "35508".
     */
    private String gpsid;
    private String monthstr;
    /**
     * rivercut, rivewarnflag and their reservoir twins are ints, so a missing key reads as 0.
     */
    private int rivercut;//河流中断
    private String riverqlevel;//河流水质级别
    private String riverremark;
    /**
     * The key spelling rivewarnflag must match the server exactly; renaming this field without a
     * SerializedName would stop it being filled.
     */
    private int rivewarnflag;
    private int rsvrcut;//水库中断
    private String rsvrqlevel;//水库水质级别
    private String rsvrremark;
    private int rsvrwarnflag;
    private String tm;//监测日期
    private int waterq;
    /**
     * An Object, so the value may come back as a String, a Double or null depending on the JSON.
     */
    private Object waterqname;//达标级别
    private String yearstr;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getGpsid() {
        return gpsid;
    }

    public void setGpsid(String gpsid) {
        this.gpsid = gpsid;
    }

    public String getMonthstr() {
        return monthstr;
    }

    public void setMonthstr(String monthstr) {
        this.monthstr = monthstr;
    }

    public int getRivercut() {
        return rivercut;
    }

    public void setRivercut(int rivercut) {
        this.rivercut = rivercut;
    }

    public String getRiverqlevel() {
        return riverqlevel;
    }

    public void setRiverqlevel(String riverqlevel) {
        this.riverqlevel = riverqlevel;
    }

    public String getRiverremark() {
        return riverremark;
    }

    public void setRiverremark(String riverremark) {
        this.riverremark = riverremark;
    }

    public int getRivewarnflag() {
        return rivewarnflag;
    }

    public void setRivewarnflag(int rivewarnflag) {
        this.rivewarnflag = rivewarnflag;
    }

    public int getRsvrcut() {
        return rsvrcut;
    }

    public void setRsvrcut(int rsvrcut) {
        this.rsvrcut = rsvrcut;
    }

    public String getRsvrqlevel() {
        return rsvrqlevel;
    }

    public void setRsvrqlevel(String rsvrqlevel) {
        this.rsvrqlevel = rsvrqlevel;
    }

    public String getRsvrremark() {
        return rsvrremark;
    }

    public void setRsvrremark(String rsvrremark) {
        this.rsvrremark = rsvrremark;
    }

    public int getRsvrwarnflag() {
        return rsvrwarnflag;
    }

    public void setRsvrwarnflag(int rsvrwarnflag) {
        this.rsvrwarnflag = rsvrwarnflag;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public int getWaterq() {
        return waterq;
    }

    public void setWaterq(int waterq) {
        this.waterq = waterq;
    }

    public Object getWaterqname() {
        return waterqname;
    }

    public void setWaterqname(Object waterqname) {
        this.waterqname = waterqname;
    }

    public String getYearstr() {
        return yearstr;
    }

    public void setYearstr(String yearstr) {
        this.yearstr = yearstr;
    }
}

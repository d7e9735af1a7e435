/*
 * Describes one monitoring site with its latest water-quality reading; it is the element type that
 * InfoHzzServer.getSites and getSites2 emit in their lists. Each field matches the server key of
 * the same name, and the comment block above the fields shows a sample record. Several fields are
 * typed Object so they can hold different JSON kinds, and the int fields hold numeric codes whose
 * display text arrives in separate name fields. It is Serializable, with accessors that only copy
 * values in and out.
 */
package com.teltetix.lonh.rl.infomation.entity;

import java.io.Serializable;
import java.util.List;

public class SiteEntity implements Serializable {
    /**
     * Changing this constant breaks deserialization of copies serialized earlier.
     */
    private static final long serialVersionUID = 5753434359392008L;
    /**
     * address : 大太河
     * cjrq : 2018-05-15 00:00:00
     * cjrqshowinfor : 2018-05-15 00:00:00
     * ctrlevel : ≤0.005 米~> 0.1 米
     * currentwq : 2
     * currentwqname : 2类
     * devareatype : 河流
     * dmlevel : 1
     * gpsid : 10005
     * monitortype : 0
     * monitortyppname :
     * reportvalue :
     * riverlevel : 2级
     * rsvrlevel : 2级
     * sshhflag : 0
     * sshhid :
     * sshhname : 富民县
     * sslyflag : 0
     * sslyid : 04
     * sslyname : 长江上游
     * sssxname : 富民县
     * standardvalue :
     * stnm : 大太河
     * targetwq : 0
     * targetwqname : Ⅰ类
     * wareatype : 河流
     * wateryearq : 2018-05-14 00:00:00
     */

    private String address;
    /**
     * cjrq and cjrqshowinfor keep the timestamp text exactly as sent; nothing here parses or
     * formats them.
     */
    private String cjrq;
    private String cjrqshowinfor;
    /**
     * Declared as Object, so with Gson it takes whatever JSON kind arrives. A string such as the
     * sample's range text stays a String, a number becomes a Double and null stays null, so
     * callers must check the type before casting.
     */
    private Object ctrlevel;
    /**
     * Numeric class code whose display text is carried in currentwqname; nothing here keeps the
     * two consistent. A missing key leaves 0, which cannot be told apart from an explicit 0.
     */
    private int currentwq;
    private String currentwqname;
    private String devareatype;
    /**
     * With Gson, an empty string for an int field such as dmlevel fails the whole parse with
     * JsonSyntaxException, while a numeric string like "1" is accepted.
     */
    private int dmlevel;
    /**
     * Held as a String even though the sample value is numeric: Gson turns a JSON number 10005
     * into "10005", so comparisons must be string comparisons.
     */
    private String gpsid;
    private String monitortype;
    /**
     * Also an Object, so an empty value like the one in the sample arrives as an empty String, not
     * null.
     */
    private Object monitortyppname;
    private Object reportvalue;
    private Object riverlevel;
    private Object rsvrlevel;
    /**
     * sshhflag and sslyflag are int codes that travel beside the matching id and name strings.
     */
    private int sshhflag;
    private String sshhid;
    private String sshhname;
    private int sslyflag;
    private String sslyid;
    private String sslyname;
    private Object sssxname;
    private Object standardvalue;
    private String stnm;
    /**
     * targetwq and targetwqname follow the same code-plus-text pattern as currentwq and
     * currentwqname.
     */
    private int targetwq;
    private String targetwqname;
    private String wareatype;
    private String wateryearq;
    /**
     * List of indicator names; it is null when the key is absent, so check before iterating.
     */
    private List<String> typeshowinfor;//高锰酸盐指数,氢化物,铬,挥发酚,氟化物,P/N可显示
    /**
     * Numeric flag that reads 0 when the server omits it.
     */
    private int warnflag;
    /**
     * useriverstand and usersvrstand are int switches stored as they arrive; no code here combines
     * them with usedefaltstand.
     */
    private int useriverstand;
    private int usersvrstand;
    private int usedefaltstand; //0 使用行政区水质标准  1 使用默认水质标准

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCjrq() {
        return cjrq;
    }

    public void setCjrq(String cjrq) {
        this.cjrq = cjrq;
    }

    public String getCjrqshowinfor() {
        return cjrqshowinfor;
    }

    public void setCjrqshowinfor(String cjrqshowinfor) {
        this.cjrqshowinfor = cjrqshowinfor;
    }

    public Object getCtrlevel() {
        return ctrlevel;
    }

    public void setCtrlevel(Object ctrlevel) {
        this.ctrlevel = ctrlevel;
    }

    public int getCurrentwq() {
        return currentwq;
    }

    public void setCurrentwq(int currentwq) {
        this.currentwq = currentwq;
    }

    public String getCurrentwqname() {
        return currentwqname;
    }

    public void setCurrentwqname(String currentwqname) {
        this.currentwqname = currentwqname;
    }

    public String getDevareatype() {
        return devareatype;
    }

    public void setDevareatype(String devareatype) {
        this.devareatype = devareatype;
    }

    public int getDmlevel() {
        return dmlevel;
    }

    public void setDmlevel(int dmlevel) {
        this.dmlevel = dmlevel;
    }

    public String getGpsid() {
        return gpsid;
    }

    public void setGpsid(String gpsid) {
        this.gpsid = gpsid;
    }

    public String getMonitortype() {
        return monitortype;
    }

    public void setMonitortype(String monitortype) {
        this.monitortype = monitortype;
    }

    public Object getMonitortyppname() {
        return monitortyppname;
    }

    public void setMonitortyppname(Object monitortyppname) {
        this.monitortyppname = monitortyppname;
    }

    public Object getReportvalue() {
        return reportvalue;
    }

    public void setReportvalue(Object reportvalue) {
        this.reportvalue = reportvalue;
    }

    public Object getRiverlevel() {
        return riverlevel;
    }

    public void setRiverlevel(Object riverlevel) {
        this.riverlevel = riverlevel;
    }

    public Object getRsvrlevel() {
        return rsvrlevel;
    }

    public void setRsvrlevel(Object rsvrlevel) {
        this.rsvrlevel = rsvrlevel;
    }

    public int getSshhflag() {
        return sshhflag;
    }

    public void setSshhflag(int sshhflag) {
        this.sshhflag = sshhflag;
    }

    public String getSshhid() {
        return sshhid;
    }

    public void setSshhid(String sshhid) {
        this.sshhid = sshhid;
    }

    public String getSshhname() {
        return sshhname;
    }

    public void setSshhname(String sshhname) {
        this.sshhname = sshhname;
    }

    public int getSslyflag() {
        return sslyflag;
    }

    public void setSslyflag(int sslyflag) {
        this.sslyflag = sslyflag;
    }

    public String getSslyid() {
        return sslyid;
    }

    public void setSslyid(String sslyid) {
        this.sslyid = sslyid;
    }

    public String getSslyname() {
        return sslyname;
    }

    public void setSslyname(String sslyname) {
        this.sslyname = sslyname;
    }

    public Object getSssxname() {
        return sssxname;
    }

    public void setSssxname(Object sssxname) {
        this.sssxname = sssxname;
    }

    public Object getStandardvalue() {
        return standardvalue;
    }

    public void setStandardvalue(Object standardvalue) {
        this.standardvalue = standardvalue;
    }

    public String getStnm() {
        return stnm;
    }

    public void setStnm(String stnm) {
        this.stnm = stnm;
    }

    public int getTargetwq() {
        return targetwq;
    }

    public void setTargetwq(int targetwq) {
        this.targetwq = targetwq;
    }

    public String getTargetwqname() {
        return targetwqname;
    }

    public void setTargetwqname(String targetwqname) {
        this.targetwqname = targetwqname;
    }

    public int getUsedefaltstand() {
        return usedefaltstand;
    }

    public void setUsedefaltstand(int usedefaltstand) {
        this.usedefaltstand = usedefaltstand;
    }

    public String getWareatype() {
        return wareatype;
    }

    public void setWareatype(String wareatype) {
        this.wareatype = wareatype;
    }

    public int getWarnflag() {
        return warnflag;
    }

    public void setWarnflag(int warnflag) {
        this.warnflag = warnflag;
    }

    public String getWateryearq() {
        return wateryearq;
    }

    public void setWateryearq(String wateryearq) {
        this.wateryearq = wateryearq;
    }

    public List<String> getTypeshowinfor() {
        return typeshowinfor;
    }

    public void setTypeshowinfor(List<String> typeshowinfor) {
        this.typeshowinfor = typeshowinfor;
    }

    public int getUseriverstand() {
        return useriverstand;
    }

    public void setUseriverstand(int useriverstand) {
        this.useriverstand = useriverstand;
    }

    public int getUsersvrstand() {
        return usersvrstand;
    }

    public void setUsersvrstand(int usersvrstand) {
        this.usersvrstand = usersvrstand;
    }
}

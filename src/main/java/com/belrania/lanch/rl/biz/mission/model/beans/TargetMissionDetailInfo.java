/*
 * Mission detail holder that Android can pass between components as a Parcelable. writeToParcel
 * flattens the twenty-nine fields in a fixed order, and CREATOR's createFromParcel rebuilds an
 * instance through the Parcel constructor, which reads them back in that same order. Because that
 * protected constructor is the only one declared, Java provides no no-argument constructor. Plain
 * getters and setters carry every field; only getTtfiles alters a value on the way out.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

public class TargetMissionDetailInfo extends BaseBizInfo implements Parcelable {

    private String ttid;
    private String adcd;
    private String begindt;
    private String enddt;
    private String systm;
    private String flag;
    private String followdt;
    private String gpsid;
    private String groupid;
    private String groupnm;
    private String groupnames;
    private String jiontaskpercent;
    private int ttclassifytype;
    private String ttdesc;
    private int tteffecttype;
    private int ttmode;
    private String ttnm;
    private int tttype;
    private String groupidlist;
    private String ttprgpercent;
    /**
     * delayflag and prgpercent are ints here but travel as Strings in MissionReportInfo, so
     * copying between the two needs integer parsing and a null check.
     */
    private int delayflag;
    private int prgpercent;
    private String sshhid;
    private String sshhname;
    private String ttfiles;
    private String workgroupid;
    private String workgroupnm;

    /**
     * Declared apart from the others, these two are still part of the parcel and are written and
     * read last, after workgroupnm.
     */
    private String workgrouptype;
    private String grouptypes;

    public String getGrouptypes() {
        return grouptypes;
    }

    public void setGrouptypes(String grouptypes) {
        this.grouptypes = grouptypes;
    }

    /**
     * Reads each value in exactly the order and type that writeToParcel writes it: readString for
     * String fields and readInt for int fields. Adding, removing or reordering a field on one side
     * only misaligns every later read. For example, dropping the readInt for delayflag would put
     * the prgpercent value into delayflag and shift everything after it. New fields are safest
     * appended at the end of both methods.
     */
    protected TargetMissionDetailInfo(Parcel in) {
        // A String written as null by writeString comes back as null from readString, so unset
        // String fields survive the round trip as null.
        ttid = in.readString();
        adcd = in.readString();
        begindt = in.readString();
        enddt = in.readString();
        systm = in.readString();
        flag = in.readString();
        followdt = in.readString();
        gpsid = in.readString();
        groupid = in.readString();
        groupnm = in.readString();
        groupnames = in.readString();
        jiontaskpercent = in.readString();
        // Int fields need no null handling: an unset int is written as 0 and reads back as 0.
        ttclassifytype = in.readInt();
        ttdesc = in.readString();
        tteffecttype = in.readInt();
        ttmode = in.readInt();
        ttnm = in.readString();
        tttype = in.readInt();
        groupidlist = in.readString();
        ttprgpercent = in.readString();
        delayflag = in.readInt();
        prgpercent = in.readInt();
        sshhid = in.readString();
        sshhname = in.readString();
        ttfiles = in.readString();
        workgroupid = in.readString();
        workgroupnm = in.readString();
        workgrouptype = in.readString();
        grouptypes =  in.readString();
    }

    /**
     * Android requires a public static final field named CREATOR on every Parcelable and uses it
     * to rebuild instances, for example when reading this object back from an Intent extra or a
     * Bundle.
     */
    public static final Creator<TargetMissionDetailInfo> CREATOR = new Creator<TargetMissionDetailInfo>() {
        @Override
        public TargetMissionDetailInfo createFromParcel(Parcel in) {
            return new TargetMissionDetailInfo(in);
        }

        @Override
        public TargetMissionDetailInfo[] newArray(int size) {
            return new TargetMissionDetailInfo[size];
        }
    };

    public String getWorkgrouptype() {
        return workgrouptype;
    }

    public void setWorkgrouptype(String workgrouptype) {
        this.workgrouptype = workgrouptype;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public String getBegindt() {
        return begindt;
    }

    public void setBegindt(String begindt) {
        this.begindt = begindt;
    }

    public String getEnddt() {
        return enddt;
    }

    public void setEnddt(String enddt) {
        this.enddt = enddt;
    }

    public String getSystm() {
        return systm;
    }

    public void setSystm(String systm) {
        this.systm = systm;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFollowdt() {
        return followdt;
    }

    public void setFollowdt(String followdt) {
        this.followdt = followdt;
    }

    public String getGpsid() {
        return gpsid;
    }

    public void setGpsid(String gpsid) {
        this.gpsid = gpsid;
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

    public String getGroupnames() {
        return groupnames;
    }

    public void setGroupnames(String groupnames) {
        this.groupnames = groupnames;
    }

    public String getJiontaskpercent() {
        return jiontaskpercent;
    }

    public void setJiontaskpercent(String jiontaskpercent) {
        this.jiontaskpercent = jiontaskpercent;
    }

    public int getTtclassifytype() {
        return ttclassifytype;
    }

    public void setTtclassifytype(int ttclassifytype) {
        this.ttclassifytype = ttclassifytype;
    }

    public String getTtdesc() {
        return ttdesc;
    }

    public void setTtdesc(String ttdesc) {
        this.ttdesc = ttdesc;
    }

    public int getTteffecttype() {
        return tteffecttype;
    }

    public void setTteffecttype(int tteffecttype) {
        this.tteffecttype = tteffecttype;
    }

    public int getTtmode() {
        return ttmode;
    }

    public void setTtmode(int ttmode) {
        this.ttmode = ttmode;
    }

    public String getTtnm() {
        return ttnm;
    }

    public void setTtnm(String ttnm) {
        this.ttnm = ttnm;
    }

    public int getTttype() {
        return tttype;
    }

    public void setTttype(int tttype) {
        this.tttype = tttype;
    }

    public String getGroupidlist() {
        return groupidlist;
    }

    public void setGroupidlist(String groupidlist) {
        this.groupidlist = groupidlist;
    }

    public String getTtprgpercent() {
        return ttprgpercent;
    }

    public void setTtprgpercent(String ttprgpercent) {
        this.ttprgpercent = ttprgpercent;
    }

    public int getDelayflag() {
        return delayflag;
    }

    public void setDelayflag(int delayflag) {
        this.delayflag = delayflag;
    }

    public int getPrgpercent() {
        return prgpercent;
    }

    public void setPrgpercent(int prgpercent) {
        this.prgpercent = prgpercent;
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

    public String getTtfiles() {
        // Trims leading and trailing whitespace on each read but leaves the stored field
        // untouched. So " a.jpg " set here reads as "a.jpg", and null stays null. writeToParcel
        // still writes the untrimmed field.
        return ttfiles != null ? ttfiles.trim():ttfiles;
    }

    public void setTtfiles(String ttfiles) {
        this.ttfiles = ttfiles;
    }

    public String getWorkgroupid() {
        return workgroupid;
    }

    public void setWorkgroupid(String workgroupid) {
        this.workgroupid = workgroupid;
    }

    public String getWorkgroupnm() {
        return workgroupnm;
    }

    public void setWorkgroupnm(String workgroupnm) {
        this.workgroupnm = workgroupnm;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only content flag
        // describeContents reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order and types here must mirror the Parcel constructor line for line. flags is
        // not used because every value is a String or int written directly.
        dest.writeString(ttid);
        dest.writeString(adcd);
        dest.writeString(begindt);
        dest.writeString(enddt);
        dest.writeString(systm);
        dest.writeString(flag);
        dest.writeString(followdt);
        dest.writeString(gpsid);
        dest.writeString(groupid);
        dest.writeString(groupnm);
        dest.writeString(groupnames);
        dest.writeString(jiontaskpercent);
        dest.writeInt(ttclassifytype);
        dest.writeString(ttdesc);
        dest.writeInt(tteffecttype);
        dest.writeInt(ttmode);
        dest.writeString(ttnm);
        dest.writeInt(tttype);
        dest.writeString(groupidlist);
        dest.writeString(ttprgpercent);
        dest.writeInt(delayflag);
        dest.writeInt(prgpercent);
        dest.writeString(sshhid);
        dest.writeString(sshhname);
        dest.writeString(ttfiles);
        dest.writeString(workgroupid);
        dest.writeString(workgroupnm);
        dest.writeString(workgrouptype);
        dest.writeString(grouptypes);
    }

}

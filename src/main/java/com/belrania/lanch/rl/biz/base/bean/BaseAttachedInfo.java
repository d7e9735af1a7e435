/*
 * Holds one attachment record and lets it travel between Android components as a Parcelable. Plain
 * getters and setters carry the fields. writeToParcel and the Parcel constructor must list the
 * same values in the same order, because Parcel reads are positional. The nested IdBean, when set,
 * supplies the file id: getFileId copies its attid into fileId. writeToParcel parcels that
 * resolved value rather than the IdBean itself, so a copy made through CREATOR comes back with id
 * null and fileId filled.
 */
package com.belrania.lanch.rl.biz.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseAttachedInfo extends BaseBizInfo implements Parcelable {
    private String fileId;
    private IdBean id;
    private String attextension;//附件类型
    private String attnm;//拍操作拍摄点NO
    private int blonett;//blonett 1:桩号，2：里程
    private String filladdress;//附件地址
    private int flag;
    private String fullname;
    private String groupid;
    private String remark;//描述
    private String systm;
    private String tm;
    /**
     * Not written to the parcel, so an instance rebuilt through CREATOR reports false here.
     */
    private boolean isLocal;//本地加载图片无需json字段传回

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public BaseAttachedInfo() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding a field means adding it at the same
     * position in both, or every later value shifts. id and isLocal are not read, which leaves
     * them null and false.
     */
    protected BaseAttachedInfo(Parcel in) {

        attextension = in.readString();
        attnm = in.readString();
        blonett = in.readInt();
        filladdress = in.readString();
        flag = in.readInt();
        fullname = in.readString();
        groupid = in.readString();
        remark = in.readString();
        systm = in.readString();
        tm = in.readString();
        fileId = in.readString();
    }

    /**
     * Resolves the id lazily: while an IdBean is set, its attid overwrites fileId on every call,
     * replacing any value from setFileId. For example, setFileId("x") followed by setId with attid
     * "y" makes this return and store "y". With no IdBean, the last set or parcelled fileId is
     * returned.
     */
    public String getFileId() {

        if (this.id != null) {
            fileId = this.id.getAttid();
        }

        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public IdBean getId() {
        return id;
    }

    public void setId(IdBean id) {
        this.id = id;
    }

    public String getAttextension() {
        return attextension;
    }

    public void setAttextension(String attextension) {
        this.attextension = attextension;
    }

    public String getAttnm() {
        return attnm;
    }

    public void setAttnm(String attnm) {
        this.attnm = attnm;
    }

    public int getBlonett() {
        return blonett;
    }

    public void setBlonett(int blonett) {
        this.blonett = blonett;
    }

    public String getFilladdress() {
        return filladdress;
    }

    public void setFilladdress(String filladdress) {
        this.filladdress = filladdress;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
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

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(attextension);
        dest.writeString(attnm);
        dest.writeInt(blonett);
        dest.writeString(filladdress);
        dest.writeInt(flag);
        dest.writeString(fullname);
        dest.writeString(groupid);
        dest.writeString(remark);
        dest.writeString(systm);
        dest.writeString(tm);
        // Goes through getFileId so that an attid held in id is parcelled; it is read back last in
        // the constructor.
        dest.writeString(getFileId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseAttachedInfo> CREATOR = new Creator<BaseAttachedInfo>() {
        @Override
        public BaseAttachedInfo createFromParcel(Parcel in) {
            return new BaseAttachedInfo(in);
        }

        @Override
        public BaseAttachedInfo[] newArray(int size) {
            return new BaseAttachedInfo[size];
        }
    };

    @Override
    public String toString() {
        return "BaseAttachedInfo{" +
                "attextension='" + attextension + '\'' +
                ", filladdress='" + filladdress + '\'' +
                ", fullname='" + fullname + '\'' +
                ", remark='" + remark + '\'' +
                ", fileId='" + getFileId() + '\'' +
                '}';
    }

    /**
     * Compound identifier. The outer class reads only attid; ttid is carried but not used there.
     */
    public static class IdBean {
        private String ttid;
        private String attid;

        public String getTtid() {
            return ttid;
        }

        public void setTtid(String ttid) {
            this.ttid = ttid;
        }

        public String getAttid() {
            return attid;
        }

        public void setAttid(String attid) {
            this.attid = attid;
        }
    }
}

/*
 * Person record that Gson reads from server JSON and that is passed between Android components as
 * a Parcelable. Several fields accept two JSON key spellings through @SerializedName alternates,
 * letting differently shaped responses fill the same object. writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order and types. The detail field is
 * left out of the parcel. useLevel is kept as text and parsed only when read.
 */
package com.belrania.lanch.rl.biz.hzzyp.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

public class UserInfo extends BaseBizInfo implements Parcelable {

    /**
     * Gson fills this from either msgAccid or msgaccid; the other two msg fields below follow the
     * same pattern.
     */
    @SerializedName(value = "msgAccid", alternate = {"msgaccid"})
    private String msgAccid;

    @SerializedName(value = "msgName", alternate = {"msgname"})
    private String msgName;

    @SerializedName(value = "msgToken", alternate = {"msgtoken"})
    private String msgToken;

    /**
     * Filled from useLevel or userLevel. The "-1" default stays when the JSON has neither key, so
     * getUseLevel then reports -1.
     */
    @SerializedName(value = "useLevel", alternate = {"userLevel"})
    private String useLevel = "-1";
    private String groupType;

    //角色名称
    private String roleName;

    //组级别名称
    private String groupName;

    private String adcdName;

    public UserInfo() {
    }

    /**
     * Field order here must match the Parcel constructor exactly. A new field has to be added at
     * the same position in both. detail is not written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gpsId);
        dest.writeString(this.unit);
        dest.writeString(this.name);
        dest.writeString(this.hzPosition);
        dest.writeString(this.adPosition);
        dest.writeString(this.ownerPhone);
        dest.writeInt(this.sort);
        dest.writeString(this.alias);
        dest.writeString(this.roleCode);
        dest.writeString(this.groups);
        dest.writeString(this.upperhz);
        dest.writeString(this.riverId);
        dest.writeString(this.msgAccid);
        dest.writeString(this.msgName);
        dest.writeString(this.msgToken);
        dest.writeString(this.s7);
        dest.writeString(this.s8);
        dest.writeString(this.phoneNo);
        dest.writeString(this.roleName);
        dest.writeString(this.groupType);
        dest.writeString(this.groupName);
        dest.writeString(this.adcdName);
        dest.writeString(this.useLevel);
    }

    /**
     * Reads values back in the order writeToParcel wrote them; a missed or reordered field would
     * shift every later value into the wrong member.
     */
    protected UserInfo(Parcel in) {
        this.gpsId = in.readInt();
        this.unit = in.readString();
        this.name = in.readString();
        this.hzPosition = in.readString();
        this.adPosition = in.readString();
        this.ownerPhone = in.readString();
        this.sort = in.readInt();
        this.alias = in.readString();
        this.roleCode = in.readString();
        this.groups = in.readString();
        this.upperhz = in.readString();
        this.riverId = in.readString();
        this.msgAccid = in.readString();
        this.msgName = in.readString();
        this.msgToken = in.readString();
        this.s7 = in.readString();
        this.s8 = in.readString();
        this.phoneNo = in.readString();
        this.roleName = in.readString();
        this.groupType = in.readString();
        this.groupName = in.readString();
        this.adcdName = in.readString();
        this.useLevel = in.readString();
    }

    /**
     * Android uses this to rebuild a UserInfo from a Parcel and to allocate typed arrays of it.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public HhmlAndHzInfo.DataBean getDetail() {
        return detail;
    }

    public void setDetail(HhmlAndHzInfo.DataBean detail) {
        this.detail = detail;
    }

    /**
     * Not part of the parcel, so a UserInfo rebuilt from a Parcel has a null detail.
     */
    private HhmlAndHzInfo.DataBean detail;

    /**
     * Parses the stored text. Any exception, including null or non-numeric text, yields -1.
     * Example: "2" gives 2, while "" or "abc" gives -1.
     */
    public int getUseLevel() {
        int level = -1;
        try {
            level = Integer.parseInt(useLevel);
        } catch (Exception e) {
            // not a number: keep -1
        }
        return level;
    }

    public void setUseLevel(String useLevel) {
        this.useLevel = useLevel;
    }

    public String getAdcdName() {
        return adcdName;
    }

    public void setAdcdName(String adcdName) {
        this.adcdName = adcdName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getMsgToken() {
        return msgToken;
    }

    public void setMsgToken(String msgToken) {
        this.msgToken = msgToken;
    }

    public String getMsgAccid() {
        return msgAccid;
    }

    public void setMsgAccid(String msgAccid) {
        this.msgAccid = msgAccid;
    }

    public String getMsgName() {
        return msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    /**
     * Gson reads this from gpsid or gpsID. fillExtraInfo matches detail entries by this value.
     */
    @SerializedName(value = "gpsid", alternate = {"gpsID"})
    private int gpsId;

    @SerializedName(value = "unit", alternate = {"gpsUnit"})
    private String unit;

    @SerializedName(value = "name", alternate = {"gpsName"})
    private String name;

    /**
     * Also filled from roleNames when the response uses that key.
     */
    @SerializedName(value = "hzPosition", alternate = {"roleNames"})
    private String hzPosition;
    private String adPosition;
    private String ownerPhone;
    private String phoneNo;
    private int sort;
    private String alias;
    private String roleCode;
    private String riverId;

    /**
     * groups and upperhz are the two fields that fillExtraInfo copies from a matching detail
     * entry.
     */
    private String groups;
    private String upperhz;

    private String s7;
    private String s8;

    public int getGpsId() {
        return gpsId;
    }

    public void setGpsId(int gpsId) {
        this.gpsId = gpsId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHzPosition() {
        return hzPosition;
    }

    public void setHzPosition(String hzPosition) {
        this.hzPosition = hzPosition;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getUpperhz() {
        return upperhz;
    }

    public void setUpperhz(String upperhz) {
        this.upperhz = upperhz;
    }

    public String getRiverId() {
        return riverId;
    }

    public void setRiverId(String riverId) {
        this.riverId = riverId;
    }

    public String getS7() {
        return s7;
    }

    public void setS7(String s7) {
        this.s7 = s7;
    }

    public String getS8() {
        return s8;
    }

    public void setS8(String s8) {
        this.s8 = s8;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /**
     * Omits sort, roleName, groups, upperhz, s7, s8 and detail.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "gpsId=" + gpsId +
                ", unit='" + unit + '\'' +
                ", name='" + name + '\'' +
                ", hzPosition='" + hzPosition + '\'' +
                ", adPosition='" + adPosition + '\'' +
                ", ownerPhone='" + ownerPhone + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", alias='" + alias + '\'' +
                ", roleCode='" + roleCode + '\'' +
                ", riverId='" + riverId + '\'' +
                ", msgAccid='" + msgAccid + '\'' +
                ", msgName='" + msgName + '\'' +
                ", msgToken='" + msgToken + '\'' +
                ", groupType='" + groupType + '\'' +
                ", groupName='" + groupName + '\'' +
                ", adcdName='" + adcdName + '\'' +
                ", useLevel='" + useLevel + '\'' +
                '}';
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * There is no setter. The value arrives only through JSON deserialization or the Parcel
     * constructor.
     */
    public String getRoleCode() {
        return roleCode;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Holds the profile of a logged-in account as Gson reads it from a server response: identity and
 * contact details, area codes, messaging credentials, roles, personal record codes, device
 * identifiers and several configuration strings. Many fields use SerializedName because the JSON
 * keys differ from the Java names, for example ownerPhone for phone and regtm for regTime. The
 * class has no setters and no constructors, so instances are filled only by Gson reflection and
 * read through getters.
 */
package com.belrania.lanch.rl.share.account.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerArea {

    /**
     * gpsId is a String here, unlike the int gpsId in RiverLeader, so comparing the two needs a
     * conversion.
     */
    @SerializedName(value = "gpsID")
    private String gpsId;
    @SerializedName(value = "adcd")
    private String adCode;        // 所属区域编码
    @SerializedName(value = "adnm")
    private String adName;        // 所属区域名称
    /**
     * Read from the key as spelled, curentRoleID.
     */
    @SerializedName(value = "curentRoleID")
    private String currentRoleId;
    @SerializedName(value = "msgAccid")
    private String msgAccount;    // 网易云通信账号
    private String msgToken;
    private String msgName;
    /**
     * userName comes from the owner key, while name below comes from the name key; they are
     * separate values.
     */
    @SerializedName(value = "owner")
    private String userName;
    @SerializedName(value = "registryAdcd")
    private String registryAdCd;
    private String birthday;
    /**
     * Numeric fields such as sex, whCd and s4 read 0 when the key is absent, so 0 cannot be told
     * apart from a missing value.
     */
    private int sex;
    @SerializedName(value = "ownerPhone")
    private String phone;
    @SerializedName(value = "gpsphon")
    private String gpsPhone;            // GPS编号
    @SerializedName(value = "idnumber")
    private String idNumber;            // 身份证号
    private String name;
    private String email;
    private String qq;                  // QQ号
    private String wx;                  // 微信
    /**
     * roles holds full role objects, while roleIds below holds only ids; both stay null when the
     * server omits them.
     */
    private List<ServerRole> roles;
    /**
     * groupList, appList and terminalList are single strings rather than lists, so any structure
     * inside them must be parsed by the caller.
     */
    private String groupList;
    /**
     * modifyTime and regTime stay as the raw strings the server sends; nothing here parses them as
     * dates.
     */
    @SerializedName(value = "modifytm")
    private String modifyTime;
    @SerializedName(value = "modifyUserID")
    private String modifyUserId;
    private String modifyUserName;
    @SerializedName(value = "modifyUserName;")
    private String modifyRemark;
    private String appList;         // 应用配置列表
    private String tag;           // 标签
    private String powerStatus;  // 电量标志
    private String status;
    @SerializedName(value = "projectID")
    private String projectId;
    /**
     * The codes zzMm, hyZk and whCd each come paired with a display name in zzMmNm, hyZkNm and
     * whCdNm, read from the zzmmNm, hyzkNm and whcdNm keys.
     */
    @SerializedName(value = "zzmm")
    private String zzMm;            // 政治面貌
    @SerializedName(value = "zzmmNm")
    private String zzMmNm;
    @SerializedName(value = "hyzk")
    private String hyZk;            // 婚姻状况
    @SerializedName(value = "whcd")
    private int whCd;              // 文化程度
    @SerializedName(value = "hyzkNm")
    private String hyZkNm;
    @SerializedName(value = "whcdNm")
    private String whCdNm;
    /**
     * phoneNo is read from its own key and is separate from phone, which comes from ownerPhone.
     */
    private String phoneNo;
    private String zc;      // 职称
    private String mz;      // 民族
    private String position;    // 职务
    private String dz;
    private String remark;
    private String unit;    // 单位
    private String mac;     // 物理地址（MAC）
    @SerializedName(value = "regtm")
    private String regTime; // 注册时间
    private String headImg; // 头像
    /**
     * The coordinates are strings here, unlike the double lat and lon in RiverLake, so callers
     * must parse them and handle null or empty values.
     */
    private String lat;
    private String lon;
    private List<String> roleIds;   // 角色
    private String gpsType;
    private String jg;      // 籍贯
    private String imei;
    private String alongBss;
    private String headPic; // 头像
    private int s4;
    private String terminalList;

    public String getGpsId() {
        return gpsId;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getMsgAccount() {
        return msgAccount;
    }

    public String getMsgToken() {
        return msgToken;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPosition() {
        return position;
    }

    public String getQq() {
        return qq;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the live list, or null when the key was missing.
     */
    public List<ServerRole> getRoles() {
        return roles;
    }

    public String getGpsType() {
        return gpsType;
    }

    public String getGpsPhone() {
        return gpsPhone;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getAlongBss() {
        return alongBss;
    }

    public String getDz() {
        return dz;
    }

    public String getHyZk() {
        return hyZk;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getImei() {
        return imei;
    }

    public String getJg() {
        return jg;
    }

    public String getMac() {
        return mac;
    }

    public String getModifyUserId() {
        return modifyUserId;
    }

    public String getModifyUserName() {
        return modifyUserName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getModifyRemark() {
        return modifyRemark;
    }

    public String getMz() {
        return mz;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getUnit() {
        return unit;
    }

    public int getWhCd() {
        return whCd;
    }

    public String getWx() {
        return wx;
    }

    public String getZc() {
        return zc;
    }

    public String getZzMm() {
        return zzMm;
    }

    public String getRegistryAdCd() {
        return registryAdCd;
    }

    public String getAppList() {
        return appList;
    }

    public String getGroupList() {
        return groupList;
    }

    public String getTerminalList() {
        return terminalList;
    }

    public String getPowerStatus() {
        return powerStatus;
    }

    public String getHyZkNm() {
        return hyZkNm;
    }

    public String getWhCdNm() {
        return whCdNm;
    }

    public String getZzMmNm() {
        return zzMmNm;
    }

    /**
     * Returns the live list, or null when the key was missing.
     */
    public List<String> getRoleIds() {
        return roleIds;
    }

    public String getCurrentRoleId() {
        return currentRoleId;
    }

    public String getMsgName() {
        return msgName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getS4() {
        return s4;
    }
}

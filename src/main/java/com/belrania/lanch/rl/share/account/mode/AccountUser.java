/*
 * Represents one area-level user of an account: identity and message fields, personal details, an
 * extension type and the roles the user may take. It is built from a ServerArea and keeps only the
 * roles that suit the running application's type. It can also be parceled. Account keeps a list of
 * these and calls changeRole to resolve a role id when it switches the selection.
 */
package com.belrania.lanch.rl.share.account.mode;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.app.RlApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号基本信息（含用户）
 */
public class AccountUser implements Parcelable {
    /**
     * 基础信息
     */
    private String gpsId;                        // 关联ID
    private String adCode;
    private String adName;
    private String msgAccount;                  // 消息账号
    private String msgToken;

    /**
     * 用户基本信息
     */
    private String name;                        // 用户名
    private String birthday;                    // 生日
    private int sex;                            // 性别
    private String phone;                       // 手机号
    private String phoneNo;                     // 电话号码
    private String email;                       // 邮箱
    private String logo;                        // 头像URL
    private String position;                    // 职位
    private String qq;                          // qq
    private String remark;  //备注
    private String unit;  //单位(用户所属单位)

    // 扩展类型（取自服务端的s4字段）
    private int extType;

    public int getExtType() {
        return extType;
    }

    /**
     * When built from a ServerArea this is always a list, possibly empty.
     * Account.changeToDefaultRole and validRoleTotal call size() on it without a null check.
     */
    private List<AccountRole> roles;            // 角色

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies the area's fields one for one, with name taken from getUserName, logo from getHeadImg
     * and extType from getS4.
     */
    protected AccountUser(ServerArea clientArea) {
        this.gpsId = clientArea.getGpsId();
        this.adCode = clientArea.getAdCode();
        this.adName = clientArea.getAdName();
        this.msgAccount = clientArea.getMsgAccount();
        this.msgToken = clientArea.getMsgToken();

        this.name = clientArea.getUserName();
        this.birthday = clientArea.getBirthday();
        this.sex = clientArea.getSex();
        this.phone = clientArea.getPhone();
        this.phoneNo = clientArea.getPhoneNo();
        this.email = clientArea.getEmail();
        this.logo = clientArea.getHeadImg();
        this.position = clientArea.getPosition();
        this.qq = clientArea.getQq();
        this.remark = clientArea.getRemark();
        this.unit = clientArea.getUnit();

        // Created before the null check so that a ServerArea with no roles gives an empty list
        // rather than null.
        this.roles = new ArrayList<>();
        this.extType = clientArea.getS4();
        if (clientArea.getRoles() != null) {

            // 按应用类型筛选角色
            for (ServerRole role : clientArea.getRoles()) {
                // The application type is fetched from the RlApplication instance on each pass
                // through the loop, and it decides which filter applies.
                int applicationType = RlApplication.getInstance().applicationType();
                if (applicationType == 0
                        || applicationType == 3
                        || applicationType == 5) {
                    // Codes are lower-cased on both sides, so case does not matter. For type 0, 3
                    // or 5, every role except the three listed codes is kept; for example, codes
                    // ROLE_XCY and Role_A keep only Role_A.
                    if (!TextUtils.equals("ROLE_XCY".toLowerCase(), role.getRoleCode().toLowerCase())
                            && !TextUtils.equals("SYSTEM_MANAGER".toLowerCase(), role.getRoleCode().toLowerCase())
                            && !TextUtils.equals("ROLE_data".toLowerCase(), role.getRoleCode().toLowerCase())) {
                        this.roles.add(new AccountRole(role));
                    }
                } else {
                    // For any other type the filter is reversed and only the ROLE_XCY code is
                    // kept, so the same two codes keep only ROLE_XCY.
                    if (TextUtils.equals("ROLE_XCY".toLowerCase(), role.getRoleCode().toLowerCase())) {
                        this.roles.add(new AccountRole(role));
                    }
                }

            }
        }
    }

    /**
     * Reads fields in writeToParcel's order, where roles sit between remark and extType and unit
     * comes last, unlike the declaration order. Both methods must change together.
     */
    protected AccountUser(Parcel in) {
        gpsId = in.readString();
        adCode = in.readString();
        adName = in.readString();
        msgAccount = in.readString();
        msgToken = in.readString();
        name = in.readString();
        birthday = in.readString();
        sex = in.readInt();
        phone = in.readString();
        phoneNo = in.readString();
        email = in.readString();
        logo = in.readString();
        position = in.readString();
        qq = in.readString();
        remark = in.readString();
        roles = in.createTypedArrayList(AccountRole.CREATOR);

        extType = in.readInt();
        unit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gpsId);
        dest.writeString(adCode);
        dest.writeString(adName);
        dest.writeString(msgAccount);
        dest.writeString(msgToken);
        dest.writeString(name);
        dest.writeString(birthday);
        dest.writeInt(sex);
        dest.writeString(phone);
        dest.writeString(phoneNo);
        dest.writeString(email);
        dest.writeString(logo);
        dest.writeString(position);
        dest.writeString(qq);
        dest.writeString(remark);
        dest.writeTypedList(roles);

        // extType and unit follow the role list here, matching the end of the Parcel constructor.
        dest.writeInt(extType);
        dest.writeString(unit);

    }

    public static final Creator<AccountUser> CREATOR = new Creator<AccountUser>() {
        @Override
        public AccountUser createFromParcel(Parcel in) {
            return new AccountUser(in);
        }

        @Override
        public AccountUser[] newArray(int size) {
            return new AccountUser[size];
        }
    };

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

    public String getLogo() {
        return logo;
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

    public String getUnit() {
        return unit;
    }

    public List<AccountRole> getRoles() {
        return roles;
    }

    /**
     * 根据角色ID获取角色信息
     *
     * @param roleId 角色ID
     * @return 角色信息
     */
    public AccountRole changeRole(String roleId) {
        // An empty id returns null before any search.
        if (Helper.isEmpty(roleId)) {
            return null;
        }

        AccountRole currentRole = null;

        // 获取最新角色信息
        for (AccountRole accountRole : getRoles()) {
            // The loop has no break, so every role is checked, and if several roles share the id
            // the last match is returned. No match gives null.
            if (roleId.contentEquals(accountRole.getRoleID())) {
                currentRole = accountRole;
            }
        }

        return currentRole;
    }

}

/*
 * Holds a signed-in account as a Parcelable: the account name, type, password and token, the
 * project's service hosts and message keys, the message-system account names, and one AccountUser
 * per area the server returned. It is built once from a ServerUser, whose project info, message
 * account and area list are each copied only when present. The Parcel constructor and
 * writeToParcel then carry it across Parcel boundaries, and they must read and write fields in the
 * same order. The selected gpsId, adCode and roleId start unset and are filled in by changeRole or
 * changeToDefaultRole, which search contents and hand role lookup to AccountUser.
 */
package com.belrania.lanch.rl.share.account.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrania.develop.design.helper.Helper;

import java.util.ArrayList;
import java.util.List;

public class Account implements Parcelable {

    private String account;                     // 用户账号
    private String token;                       // token
    private int accountType;                    // 登录方式
    private String password;                    // 登录时的密码

    /* 当前用户选定的实例gps */
    private String gpsId = null;
    /**
     * Together with gpsId above, these hold the current selection. No constructor fills them from
     * server data, so they stay null until changeRole or changeToDefaultRole succeeds, and after
     * that they survive parceling.
     */
    private String adCode = null;
    private String roleId = null;
    private String projectName;             // 项目(账号归属)名称

    private String installHost = null;      // 安装地址
    private String powerHost = null;        // 登陆地址
    private String businessHost = null;     // 业务地址
    private String weatherHost = null;      // 气象地址
    private String backUpHost = null;       // 备用地址

    private String fileHost = null;         // 文件服务器地址

    private String messageAppId = null;     // 消息系统AppId
    private String messageSecret = null;    // 消息系统Secret

    private String msgAccount = null; // 消息账号
    private String waitAccount = null; // 待办账号
    private String noticeAccount = null; // 通知账号
    private String receivingAccount = null; // 接收通知账号

    /**
     * Holds one entry per ServerArea, in server order. The ServerUser constructor always makes
     * this a list, possibly empty, and the loops in changeRole, changeToDefaultRole, currentUser
     * and validRoleTotal rely on that.
     */
    private List<AccountUser> contents = null;

    /**
     * Reads fields in exactly the order writeToParcel writes them, including projectName after
     * receivingAccount rather than where it is declared. Adding or moving a field in one method
     * without the other shifts every later read.
     */
    protected Account(Parcel in) {
        account = in.readString();
        token = in.readString();
        accountType = in.readInt();
        password = in.readString();
        gpsId = in.readString();
        adCode = in.readString();
        roleId = in.readString();
        installHost = in.readString();
        powerHost = in.readString();
        businessHost = in.readString();
        weatherHost = in.readString();
        backUpHost = in.readString();
        fileHost = in.readString();
        messageAppId = in.readString();
        messageSecret = in.readString();
        msgAccount = in.readString();
        waitAccount = in.readString();
        noticeAccount = in.readString();
        receivingAccount = in.readString();
        projectName = in.readString();
        contents = in.createTypedArrayList(AccountUser.CREATOR);
    }

    /**
     * Each group of fields is copied under its own null check. A null accountUser therefore gives
     * an Account with only account, accountType and password set, a null token and null hosts, and
     * an empty contents list.
     */
    public Account(ServerUser accountUser, String account, int accountType, String password) {
        this.account = account;
        this.accountType = accountType;
        this.password = password;

        if (accountUser != null) {
            this.token = accountUser.getToken();
        }

        if (accountUser != null && accountUser.getInfo() != null) {
            ServerProject project = accountUser.getInfo();

            this.installHost = project.getInstallHost();
            this.powerHost = project.getPowerHost();
            this.businessHost = project.getBusinessHost();
            this.weatherHost = project.getWeatherHost();
            this.backUpHost = project.getBackUpHost();

            this.fileHost = project.getFileHost();

            this.messageAppId = project.getMessageAppId();
            this.messageSecret = project.getMessageSecret();

            this.projectName = project.getProjectName();
        }

        if(accountUser != null && accountUser.getMessageAccount() != null){
            ServerMsgAccount msgAccount = accountUser.getMessageAccount();
            this.msgAccount = msgAccount.getMsg();
            this.waitAccount = msgAccount.getWait();
            this.noticeAccount = msgAccount.getNotice();
            this.receivingAccount = msgAccount.getMyNotice();
        }

        // Created before the area check so that contents is an empty list, not null, when the
        // server sends no area accounts.
        contents = new ArrayList<>();
        if (accountUser != null && accountUser.getAreaAccounts() != null) {
            for (ServerArea clientArea : accountUser.getAreaAccounts()) {
                AccountUser areaUser = new AccountUser(clientArea);
                contents.add(areaUser);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(token);
        dest.writeInt(accountType);
        dest.writeString(password);
        dest.writeString(gpsId);
        dest.writeString(adCode);
        dest.writeString(roleId);
        dest.writeString(installHost);
        dest.writeString(powerHost);
        dest.writeString(businessHost);
        dest.writeString(weatherHost);
        dest.writeString(backUpHost);
        dest.writeString(fileHost);
        dest.writeString(messageAppId);
        dest.writeString(messageSecret);
        dest.writeString(msgAccount);
        dest.writeString(waitAccount);
        dest.writeString(noticeAccount);
        dest.writeString(receivingAccount);
        dest.writeString(projectName);
        // Written last, after all the strings, so the Parcel constructor's createTypedArrayList
        // call must also come last.
        dest.writeTypedList(contents);
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getPassword() {
        return password;
    }

    public String getGpsId() {
        return gpsId;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getInstallHost() {
        return installHost;
    }

    public String getPowerHost() {
        return powerHost;
    }

    public String getBusinessHost() {
        return businessHost;
    }

    public String getWeatherHost() {
        return weatherHost;
    }

    public String getBackUpHost() {
        return backUpHost;
    }

    public String getFileHost() {
        return fileHost;
    }

    public String getMessageAppId() {
        return messageAppId;
    }

    public String getMessageSecret() {
        return messageSecret;
    }

    public String getMsgAccount() {
        return msgAccount;
    }

    public String getWaitAccount() {
        return waitAccount;
    }

    public String getNoticeAccount() {
        return noticeAccount;
    }

    public String getReceivingAccount() {
        return receivingAccount;
    }

    public List<AccountUser> getContents() {
        return contents;
    }

    /**
     * 切换用户角色
     *
     * @param gpsId  用户gpsId
     * @param roleId 换成这个角色
     * @return 切换的结果，为空表示切换失败
     */
    public AccountRole changeRole(String gpsId, String roleId) {
        // If either id is empty, the method fails at once with null and leaves the current
        // selection untouched.
        if (Helper.isEmpty(gpsId) || Helper.isEmpty(roleId)) {
            return null;
        }

        AccountRole role = null;
        AccountUser currentUser = null;
        // Takes the first area user whose gpsId matches; later users with the same gpsId are never
        // considered.
        for (AccountUser user : getContents()) {
            if (gpsId.contentEquals(user.getGpsId())) {
                currentUser = user;
                break;
            }
        }

        if (currentUser != null) {
            role = currentUser.changeRole(roleId);

            // The stored selection changes only when both the user and the role are found, so a
            // failed switch keeps the previous gpsId, adCode and roleId.
            if (role != null) {
                this.gpsId = currentUser.getGpsId();
                this.adCode = currentUser.getAdCode();
                this.roleId = role.getRoleID();
            }
        }

        return role;
    }

    /**
     * 自动选择默认角色
     * 1. 选择第一个含有角色的用户的第一个角色
     * 2. 如果所有用户都不包含任何角色，则返回null。
     *
     * @return 所选角色
     */
    public AccountRole changeToDefaultRole() {
        AccountRole role = null;
        AccountUser currentUser = null;
        // Users are scanned in contents order, and one with no roles is skipped. For users with 0,
        // 2 and 1 roles, the second user's first role is chosen.
        for (AccountUser user : getContents()) {
            if (user.getRoles().size() < 1) {
                continue;
            }

            currentUser = user;
            role = user.getRoles().get(0);
            break;
        }

        // With empty contents, or no roles anywhere, role stays null and the current selection is
        // left unchanged.
        if (role != null && currentUser != null) {
            gpsId = currentUser.getGpsId();
            adCode = currentUser.getAdCode();
            roleId = role.getRoleID();
        }

        return role;
    }

    /**
     * 获取用户信息
     */
    public AccountUser currentUser(String gpsId) {
        if (Helper.isEmpty(gpsId)) {
            return null;
        }

        AccountUser currentUser = null;

        // Uses the same first-match lookup as changeRole but changes no stored selection.
        for (AccountUser user : getContents()) {
            if (gpsId.contentEquals(user.getGpsId())) {
                currentUser = user;
                break;
            }
        }

        return currentUser;
    }

    // 所有用户的角色总数
    public int validRoleTotal() {
        int total = 0;

        // Sums the role counts of all area users; for example, users with 1 and 3 roles give 4,
        // and empty contents gives 0.
        for (AccountUser user : getContents()) {
            total += user.getRoles().size();
        }

        return total;
    }

    public String getProjectName(){
        return projectName;
    }

}

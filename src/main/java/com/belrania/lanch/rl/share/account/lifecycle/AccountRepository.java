/*
 * Sends account requests through the inherited apiApi and reports each outcome to observers with
 * sendSuccess or sendFailure, tagged by one of the string keys declared at the top. Every request
 * is subscribed, moved between threads and registered through addDisposable. Most responses count
 * as successful only when their status is 0, and a non-zero or null response is turned into a
 * failure that carries the server message or a default text. Successful logins and account
 * refreshes write the returned user into the AccountManager singleton, river data is cached in the
 * account manager before it is broadcast, and the version check decides locally whether an update
 * is worth reporting.
 */
package com.belrania.lanch.rl.share.account.lifecycle;

import android.text.TextUtils;
import android.util.Log;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.ServerUser;
import com.belrania.lanch.rl.share.account.mode.SystemVersion;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.repository.RlDisposable;
import com.belrania.lanch.rl.share.repository.RlRepository;
import com.belrania.lanch.rl.share.repository.RlResponse;
import com.belrania.lanch.rl.share.util.RLLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Observers tell this repository's events apart only by the key passed to sendSuccess or
 * sendFailure, so the constant values below are part of the contract with them.
 */
public class AccountRepository extends RlRepository<AccountApi>{

    /** 登录 */
    public static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";
    public static final String LOGIN_PHONE = "LOGIN_PHONE";

    /**
     * The value differs from the constant's name, and observers must match on the value.
     */
    public static final String LOGIN_SMS = "SEND_SMS";

    public static final String ACCOUNT_UPDATE = "ACCOUNT_UPDATE";

    public static final String RIVER_LAKE = "RIVER_LAKE";

    public static  final String VALID_PWD = "VALID_PWD";

    public static final String CHANGE_PWD = "CHANGE_PWD";

    public static final String VERSION_UPDATE = "VERSION_UPDATE";

    public static final String LOGIN_SCAN = "LOGIN_SCAN";


    /**
     * The result arrives asynchronously under LOGIN_ACCOUNT; on success the credentials and the
     * returned user are saved as the current account before the event fires, so listeners can read
     * them at once.
     */
    public void loginWithAccount(String projectId, String appFlag, String userName, String password) {

        // The two branches differ only in which argument slot carries userName: the third slot
        // when isYnsT() is true, the fifth otherwise. The password always goes in the last slot.
        if (AccountManager.getInstance().isYnsT()){
            addDisposable(apiApi.loginForAccount(projectId,appFlag,userName,"","",password)
                    .compose(RxSchedulers.mainForFlow())
                    .subscribeWith(new RxDisposable<RlResponse<ServerUser>>() {

                        @Override
                        public void onSuccess(RlResponse<ServerUser> serverUserRlResponse) {
                            // Status 0 is the only success; any other status, and a null response,
                            // is rerouted through onFailure below, so every failure leaves through
                            // the single sendFailure call.
                            if (serverUserRlResponse != null&&serverUserRlResponse.getStatus() == 0){
                                AccountManager.getInstance().setCurrentAccount(userName,password,0,serverUserRlResponse.getData());
                                sendSuccess(LOGIN_ACCOUNT,"login_success");
                            }else {
                                if (serverUserRlResponse != null){
                                    // The -6 code is not read by onFailure, which uses only the
                                    // message.
                                    onFailure(serverUserRlResponse.getMsg(),-6);
                                }else {
                                    onFailure("服务器异常",-6);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String message, int e) {
                            // An empty server message is replaced by the default text, so
                            // observers never receive a blank failure.
                            if (Helper.isEmpty(message)){
                                message = "服务器异常";
                            }

                            sendFailure(LOGIN_ACCOUNT,message);
                        }
                    }));
        }else {

            addDisposable(apiApi.loginForAccount(projectId,appFlag,"","",userName,password)
                    .compose(RxSchedulers.mainForFlow())
                    .subscribeWith(new RxDisposable<RlResponse<ServerUser>>() {

                        @Override
                        public void onSuccess(RlResponse<ServerUser> serverUserRlResponse) {
                            if (serverUserRlResponse != null&&serverUserRlResponse.getStatus() == 0){
                                AccountManager.getInstance().setCurrentAccount(userName,password,0,serverUserRlResponse.getData());
                                sendSuccess(LOGIN_ACCOUNT,"login_success");
                            }else {
                                if (serverUserRlResponse != null){
                                    onFailure(serverUserRlResponse.getMsg(),-6);
                                }else {
                                    onFailure("服务器异常",-6);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String message, int e) {
                            if (Helper.isEmpty(message)){
                                message = "服务器异常";
                            }

                            sendFailure(LOGIN_ACCOUNT,message);
                        }
                    }));
        }

    }

    /**
     * Sends userName and password in the third and fourth slots with the last two empty, a
     * different slot layout from the account login, and reports the result under LOGIN_PHONE.
     */
    public void loginWithPhone(String projectId, String appFlag, String userName, String password) {
        Log.d("KKKKK", appFlag + userName);
        addDisposable(apiApi.loginForAccount(projectId,appFlag,userName,password,"","")
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<RlResponse<ServerUser>>() {

                    @Override
                    public void onSuccess(RlResponse<ServerUser> serverUserRlResponse) {
                        if (serverUserRlResponse != null&&serverUserRlResponse.getStatus() == 0){
                            // An empty password is stored for phone logins, while the account
                            // login stores the password it sent.
                            AccountManager.getInstance().setCurrentAccount(userName,"",0,serverUserRlResponse.getData());
                            sendSuccess(LOGIN_PHONE,"login_success");
                        }else {
                            if (serverUserRlResponse != null){
                                onFailure(serverUserRlResponse.getMsg(),-6);
                            }else {
                                onFailure("服务器异常",-6);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int e) {
                        if (Helper.isEmpty(message)){
                            message = "服务器异常";
                        }

                        sendFailure(LOGIN_PHONE,message);
                    }
                }));

    }


    /**
     * Refreshes the logged-in user from the server and passes only the returned user data to
     * updateAccount, with no credentials; the event goes out under ACCOUNT_UPDATE.
     */
    public void accountInfo() {

        addDisposable(apiApi.accountInfo()
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<RlResponse<ServerUser>>() {

                    @Override
                    public void onSuccess(RlResponse<ServerUser> serverUserRlResponse) {
                        if (serverUserRlResponse != null&&serverUserRlResponse.getStatus() == 0){
                            AccountManager.getInstance().updateAccount(serverUserRlResponse.getData());
                            sendSuccess(ACCOUNT_UPDATE,"login_success");
                        }else {
                            if (serverUserRlResponse != null){
                                onFailure(serverUserRlResponse.getMsg(),-6);
                            }else {
                                onFailure("服务器异常",-6);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int e) {
                        if (Helper.isEmpty(message)){
                            message = "服务器异常";
                        }

                        sendFailure(ACCOUNT_UPDATE,message);
                    }
                }));

    }

    /**
     * Uses RlDisposable, which hands over the payload directly rather than an RlResponse wrapper;
     * errors are forwarded without the default-message substitution that the login calls apply.
     */
    public void sendPhoneWithSms(String phone, String projectId) {
        addDisposable(apiApi.sendPhone(projectId,phone)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RlDisposable<String>() {
                    @Override
                    public void onFailure(String message, int e) {
                        sendFailure(LOGIN_SMS,message);
                    }

                    @Override
                    public void onResponse(String data) {
                        // A null payload emits neither a success nor a failure, so a caller
                        // waiting on LOGIN_SMS gets no event in that case.
                        if (data != null){
                            sendSuccess(LOGIN_SMS,"sms_success");
                        }
                    }
                }));
    }

    /**
     * Both callbacks are empty, so this call reports nothing to observers whatever the server
     * answers.
     */
    public void validToken(){
        addDisposable(apiApi.validToken()
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RlDisposable<String>() {
                    @Override
                    public void onFailure(String message, int e) {

                    }

                    @Override
                    public void onResponse(String data) {

                    }
                }));
    }

    public void getRiverLakes(String gpsId,String unitCode){

        addDisposable(apiApi.riverLakeInfo(gpsId,unitCode,1)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RlDisposable<RiverInformation>() {
                    @Override
                    public void onFailure(String message, int e) {
                        sendFailure(RIVER_LAKE,message);
                    }

                    @Override
                    public void onResponse(RiverInformation data) {
                        // The river data is cached in the account manager before the broadcast, so
                        // a listener reacting to RIVER_LAKE already finds it there.
                        Share.getAccountManager().setRiverInformation(data);
                        sendSuccess(RIVER_LAKE,data);
                    }
                }));
    }

    /**
     * Shares the RIVER_LAKE key with getRiverLakes, but unlike that method it does not cache the
     * result in the account manager.
     */
    public void getNextRiverLakes(String gpsId,String adcd,String unitCode,String search){
        // At most three entries are put: adcd always, then either key alone or gpsid together with
        // unitCode.
        Map<String,Object> map = new HashMap<>(4);
        map.put("adcd",adcd);
        // A non-empty search switches to a keyword query; for example, search "abc" sends adcd and
        // key=abc and leaves out gpsid and unitCode.
        if (!TextUtils.isEmpty(search)){
            map.put("key",search);
        }else {
            map.put("gpsid",gpsId);
            map.put("unitCode",unitCode);
        }

        addDisposable(apiApi.getNextRivers(map)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RlDisposable<RiverInformation>() {
                    @Override
                    public void onFailure(String message, int e) {
                        sendFailure(RIVER_LAKE,message);
                    }

                    @Override
                    public void onResponse(RiverInformation data) {
                        // For search results the adcds field is set to null before broadcasting,
                        // so observers receive the response without it.
                        if (!TextUtils.isEmpty(search)){
                            data.setAdcds(null);
                        }
                        sendSuccess(RIVER_LAKE,data);
                    }
                }));
    }

    /**
     * Calls the password-change endpoint with a null new password and reports under VALID_PWD.
     * Status 0 is sent as a success and any other status as a failure, and both carry the server's
     * message.
     */
    public void validToOldPassword(String account,String oldPwd){
        addDisposable(apiApi.changePassword(account,oldPwd,null)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<RlResponse<String>>() {
                    @Override
                    public void onSuccess(RlResponse<String> stringRlResponse) {
                        if (stringRlResponse.getStatus() == 0){
                            sendSuccess(VALID_PWD,stringRlResponse.getMsg());
                        }else{
                            sendFailure(VALID_PWD,stringRlResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message, int e) {
                        sendFailure(VALID_PWD,message);
                    }
                }));
    }

    /**
     * Uses the same endpoint and handling as validToOldPassword, but with the new password filled
     * in and results reported under CHANGE_PWD.
     */
    public void changePassword(String account,String oldPwd,String newPwd){
        addDisposable(apiApi.changePassword(account,oldPwd,newPwd)
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<RlResponse<String>>() {
                    @Override
                    public void onSuccess(RlResponse<String> stringRlResponse) {
                        if (stringRlResponse.getStatus() == 0){
                            sendSuccess(CHANGE_PWD,stringRlResponse.getMsg());
                        }else{
                            sendFailure(CHANGE_PWD,stringRlResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message, int e) {
                        sendFailure(CHANGE_PWD,message);
                    }
                }));
    }



    /**
     * The result goes to callback when one is given; otherwise it is broadcast under
     * VERSION_UPDATE. Every outcome below follows this same split.
     */
    public void checkUpdateVersion(RlDisposable<SystemVersion> callback){
        // The check runs only for phone logins or for accounts whose name differs from the fixed
        // name tested here. Otherwise it reports no update at once with code -1, and no request is
        // made.
        if (AppHelper.isPhoneLogin() || !AppHelper.userAccount().contentEquals("hzzapp")){
            String appFlag = Share.getAccountManager().getAppFlag();
            int applicationType = RlApplication.getInstance().applicationType();
            // For application types 1, 3, 4 and 5, the app flag sent is versionUpdateId plus the
            // suffix BASE instead of the account manager's flag.
            if (applicationType == 1 || applicationType == 3 || applicationType == 4 || applicationType == 5){
                appFlag = RlApplication.getInstance().versionUpdateId()+"BASE";
            }

            // The request's update id is versionUpdateId followed by the area code.
            String updateId = RlApplication.getInstance().versionUpdateId()+Share.getAccountManager().getAdCode();
            String version = Helper.appVersionName(RlApplication.getInstance());
            Log.d("NNNNNN", "old "+version);
            // When the base-version flag is set, the version name sent comes from lowVersion
            // rather than the installed version name.
            if(RlApplication.getInstance().isBaseVersion()){
                // 基础版本按版本号换算出较低的版本名上报
                version = lowVersion();
            }

            RLLog.debug("updateId:"+updateId+"version"+version);
            addDisposable(apiApi.checkUpdateVersion(appFlag,updateId,Share.getAccountManager().getAdCode(),version)
                    .compose(RxSchedulers.mainForFlow())
                    .subscribeWith(new RlDisposable<SystemVersion>() {
                        @Override
                        public void onFailure(String message, int e) {
                            if (callback == null){
                                sendFailure(VERSION_UPDATE,message);
                            }else{
                                callback.onFailure(message,e);
                            }

                        }

                        @Override
                        public void onResponse(SystemVersion data) {
                            //获取APP的更新ID
                            String updateId = Share.getAccountManager().getAppFlag();
                            int applicationType = RlApplication.getInstance().applicationType();
                            if (applicationType == 1 || applicationType == 3 || applicationType == 4 || applicationType == 5){
                                updateId = RlApplication.getInstance().versionUpdateId()+"BASE";
                            }

                            // The local id is rebuilt the same way as appFlag above, not from the
                            // updateId sent in the request. If the server names a different
                            // non-empty update id, the response is delivered without any version
                            // comparison.
                            if (!Helper.isEmpty(data.getCurrentUpdateId()) && !updateId.contentEquals(data.getCurrentUpdateId())){
                                //更新ID不同时 直接返回
                                if (callback == null){
                                    sendSuccess(VERSION_UPDATE,data);
                                }else{
                                    callback.onResponse(data);
                                }
                            }else{
                                // Otherwise an update is reported only when checkUpdate finds the
                                // server version higher than the installed version name, not the
                                // lowVersion value that was sent. If it is not higher, a failure
                                // with code -2 is reported.
                                if (checkUpdate(data.getVersionInfo().getVersion())){
                                    //当拥有升级时  再返回
                                    if (callback == null){
                                        sendSuccess(VERSION_UPDATE,data);
                                    }else{
                                        callback.onResponse(data);
                                    }
                                }else{
                                    if (callback == null){
                                        sendFailure(VERSION_UPDATE,"无更新");
                                    }else{
                                        callback.onFailure("无更新",-2);
                                    }
                                }
                            }
                        }
                    }));
        }else{
            if (callback == null){
                sendFailure(VERSION_UPDATE,"无更新");
            }else{
                callback.onFailure("无更新",-1);
            }
        }
    }

    /**
     * Schedules explicitly on the io thread and observes on the Android main thread rather than
     * going through RxSchedulers, then reports the server message under LOGIN_SCAN.
     */
    public void loginScan(String gpsId,String scanCode){
        addDisposable(apiApi.loginForScan(gpsId,scanCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<RlResponse<String>>() {
                    @Override
                    public void onSuccess(RlResponse<String> stringRlResponse) {
                        if (stringRlResponse.getStatus() == 0){
                            sendSuccess(LOGIN_SCAN,stringRlResponse.getMsg());
                        }else{
                            sendFailure(LOGIN_SCAN,stringRlResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message, int e) {
                        sendFailure(LOGIN_SCAN,message);
                    }
                }));
    }

    /**
     * Stores the guest token through AppHelper when status is 0; other statuses and errors are
     * dropped without any event.
     */
    public void getGuestToken(){
        addDisposable(apiApi.getGuestToken()
                .compose(RxSchedulers.mainForFlow())
                .subscribeWith(new RxDisposable<RlResponse<String>>() {
                    @Override
                    public void onSuccess(RlResponse<String> data) {
                        if (data.getStatus() == 0){
                            AppHelper.setToken(data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int e) {

                    }
                }));
    }

    /**
     * 检查版本更新
     */
    private boolean checkUpdate(final String newVersionName) {

        // An empty version from the server counts as no update.
        if(Helper.isEmpty(newVersionName)){
            return false;
        }

        final String oldVersionName = Helper.appVersionName(RlApplication.getInstance());

        // The dot-separated parts are compared as numbers, so "1.10.0" sorts above "1.9.0".
        // A missing part counts as 0.
        String[] newParts = newVersionName.split("\\.");
        String[] oldParts = oldVersionName.split("\\.");
        // Example: new "2.3" against old "2.3.0" compares 2 with 2, then 3 with 3, then 0 for the
        // missing part with 0. The loop then ends and false is returned, so equal versions never
        // count as an update.
        for (int i = 0; i < Math.max(newParts.length, oldParts.length); i++) {
            long n = i < newParts.length ? versionPart(newParts[i]) : 0;
            long o = i < oldParts.length ? versionPart(oldParts[i]) : 0;
            if (n != o) {
                return n > o;//新版本大于旧版本
            }
        }
        return false;
    }

    /**
     * Reads the leading run of digits of one version part, so "4-beta" gives 4 and "rc1" gives 0.
     */
    private long versionPart(String part) {
        int end = 0;
        // At most 18 digits are taken, which keeps Long.parseLong below the long maximum of about
        // 9.2e18; longer digit runs are cut, not rejected.
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }

    /**
     * Derives a three-part version name from the installed version code: subtract 1 and then
     * 20000, take the hundreds and above as the first part, and use the tens and units digits as
     * the other two. Example: code 20315 gives 314, so a=3, b=14, c=1, d=4, and the result is
     * 3.1.4.
     */
    private String lowVersion(){
        int oldVersionCode = (int) Helper.appVersionCode(RlApplication.getInstance());
        oldVersionCode = oldVersionCode -1 - 20000;

        int a = oldVersionCode / 100;
        int b = oldVersionCode % 100;
        int c = b / 10;
        int d = b % 10;

        return String.format("%d.%d.%d", a, c, d);
    }
}

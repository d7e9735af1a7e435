package com.belrania.lanch.rl.share.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.lanch.rl.share.account.mode.AccountLogo;
import com.google.gson.Gson;

/**
 * App-wide settings kept in one preference file: the request token, the login method and the
 * accounts typed last, the splash logo, and the first-run, permission and tip marks.
 */
public class AppHelper {

    private static final String FILE_APP_PREFERENCES = "rl_share_app_preference";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE_LOGIN = "login_phone";
    private static final String KEY_PHONE_ACCOUNT = "account_phone";
    private static final String KEY_USER_ACCOUNT = "account_user";
    private static final String KEY_SPLASH = "splash";
    private static final String KEY_VERSION = "version_code";
    private static final String KEY_PERMISSION_MARK = "permission_mark";
    private static final String KEY_INSPECT_TIP = "inspect_tip";
    private static final String KEY_OPTION_TIP = "option_tip";

    /**
     * The platform keeps one SharedPreferences instance per file name, so looking it up on every
     * call returns the same store.
     */
    private static SharedPreferences preferences() {
        return RlApplication.getInstance().getSharedPreferences(FILE_APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Stores the token and hands it to HttpRetrofit, which sends it as the "token" header of every
     * request.
     */
    public static void setToken(String token) {
        // The header is set before the write. apply() stores the value in the background, but
        // requests use the new token right away.
        HttpRetrofit.setToken(token);
        // null removes the key, so getToken then returns "" rather than null.
        if (token == null) {
            preferences().edit().remove(KEY_TOKEN).apply();
        } else {
            preferences().edit().putString(KEY_TOKEN, token).apply();
        }
    }

    public static String getToken() {
        // Returns "" when no token is stored.
        return preferences().getString(KEY_TOKEN, "");
    }

    //TODO: 登录方式, 默认验证码登录
    public static boolean isPhoneLogin() {
        return preferences().getBoolean(KEY_PHONE_LOGIN, true);
    }

    public static void changeLoginMethod() {
        // Flips the stored value. With nothing stored, the default true becomes false.
        preferences().edit().putBoolean(KEY_PHONE_LOGIN, !isPhoneLogin()).apply();
    }

    //TODO: 上次输入的手机号
    public static String phoneAccount() {
        return preferences().getString(KEY_PHONE_ACCOUNT, "");
    }

    public static void setPhoneAccount(String phone) {
        // null is stored as "", so phoneAccount always returns a String.
        preferences().edit().putString(KEY_PHONE_ACCOUNT, phone == null ? "" : phone).apply();
    }

    //TODO: 上次输入的账号
    public static String userAccount() {
        return preferences().getString(KEY_USER_ACCOUNT, "");
    }

    public static void setUserAccount(String account) {
        preferences().edit().putString(KEY_USER_ACCOUNT, account == null ? "" : account).apply();
    }

    //TODO: 启动页
    public static AccountLogo splash() {
        String json = preferences().getString(KEY_SPLASH, null);
        // The logo is stored as Gson JSON. Fields added to AccountLogo later read back as their
        // defaults.
        return json == null ? null : new Gson().fromJson(json, AccountLogo.class);
    }

    public static void setSplash(AccountLogo logo) {
        if (logo == null) {
            preferences().edit().remove(KEY_SPLASH).apply();
        } else {
            preferences().edit().putString(KEY_SPLASH, new Gson().toJson(logo)).apply();
        }
    }

    //TODO: 选项是否有提示
    public static boolean useOptionTip() {
        // Defaults to true while nothing is stored.
        return preferences().getBoolean(KEY_OPTION_TIP, true);
    }

    //TODO: 权限提示是否已处理
    public static boolean permissionMark() {
        return preferences().getBoolean(KEY_PERMISSION_MARK, false);
    }

    public static void changePermissionMark() {
        // This only ever sets true. Nothing in this class resets it.
        preferences().edit().putBoolean(KEY_PERMISSION_MARK, true).apply();
    }

    /**
     * True until changeVersion has been called by this version of the app, so the guide shows on
     * the first start and after every update.
     */
    public static boolean isFirst() {
        // The default -1 makes a fresh install count as a first run. A failed lookup gives 0,
        // which also differs from -1.
        return preferences().getLong(KEY_VERSION, -1) != versionCode();
    }

    public static void changeVersion() {
        // Stores the running version, so isFirst stays false until the version code changes.
        preferences().edit().putLong(KEY_VERSION, versionCode()).apply();
    }

    //TODO: 巡查权限提示是否已查看
    public static boolean getInspectTip() {
        return preferences().getBoolean(KEY_INSPECT_TIP, false);
    }

    public static void setInspectTip(boolean tip) {
        preferences().edit().putBoolean(KEY_INSPECT_TIP, tip).apply();
    }

    private static long versionCode() {
        Context context = RlApplication.getInstance();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The int version code is widened to long to match the stored value.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 if the package can't be found.
            return 0;
        }
    }
}

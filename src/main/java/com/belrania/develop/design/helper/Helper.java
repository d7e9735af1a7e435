/*
 * Small static utilities. Both version readers share packageInfo and map a missing package to an
 * empty string or zero instead of throwing.
 */
package com.belrania.develop.design.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import java.util.regex.Pattern;

/**
 * 通用工具：字符串判空、应用版本与名称、手机号校验、主线程判断。
 */
public class Helper {

    /** 中国大陆手机号：1 开头的 11 位数字，第二位 3-9。 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null、空串或只有空白字符都算空。
     */
    public static boolean isEmpty(CharSequence text) {
        // trim only strips characters up to U+0020, so a string holding only a full-width space
        // counts as not empty.
        return text == null || text.toString().trim().length() == 0;
    }

    public static String appVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Never returns null: a missing package or version name becomes "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static long appVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) return 0;
        // From API 28 the long version code is used, which also carries the major part; earlier
        // releases read the int field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /**
     * 应用名称（清单中 application 的 label）。
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit, so surrounding spaces or a +86 prefix make the
        // check fail.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package details. The not-found case becomes null, which the
            // callers above turn into "" or 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Static helpers shared by the business module, grouped in sections. isSuccess and buildErrorInfo
 * turn a reply or an exception into a BaseBizErrorInfo, and getErrorMsg maps that to a text from
 * the string resources. URLs are built from the hosts of Share's AccountManager; trimSlash drops
 * one trailing slash before a path is appended. The date helpers read server time text through
 * parseServerTime and write through a private format that makes a new SimpleDateFormat on every
 * call, so no formatter is shared between threads. The account helpers fetch the AccountManager on
 * every call and cache nothing.
 */
package com.belrania.lanch.rl.biz.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.event.util.EventStatus;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.HttpException;

/**
 * Shared helpers of the business module: reply checks, error texts, server URLs, dates and the
 * current account's role.
 */
public class BizUtils {

    /**
     * Appended after the file host, whose trailing slash trimSlash has removed, so exactly one
     * slash separates them.
     */
    private static final String OSS_PATH = "/lhcenter/api/v1/oss/";
    /**
     * Tried in this order by parseServerTime, most detailed first. SimpleDateFormat.parse accepts
     * a text whose start matches and ignores the rest, so a date-only pattern placed earlier would
     * accept a date-time text and silently drop its time.
     */
    private static final String[] SERVER_TIME_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /* ---------------- replies and errors ---------------- */

    public static boolean isSuccess(BaseBizInfo bizInfo) {
        // A null reply counts as a failure, the same as a reply whose isSucceed is false.
        return bizInfo != null && bizInfo.isSucceed();
    }

    /**
     * A reply that came back without success keeps its code and message; an exception gives the
     * HTTP status (or -1) and its message.
     */
    public static BaseBizErrorInfo buildErrorInfo(BaseBizInfo bizInfo, Throwable t) {
        // When a reply exists, its code and message are kept even if an exception is also passed;
        // the exception is stored alongside.
        if (bizInfo != null) {
            return new BaseBizErrorInfo(bizInfo.getCode(), bizInfo.getMsg(), t);
        }
        // No reply: -1 unless the exception carries an HTTP status, e.g. a 404 response gives code
        // 404 and an IOException gives -1. With both arguments null the result is code -1 and
        // message null.
        int code = -1;
        if (t instanceof HttpException) {
            code = ((HttpException) t).code();
        }
        return new BaseBizErrorInfo(code, t != null ? t.getMessage() : null, t);
    }

    /**
     * Checks run in a fixed order: no info, then any HTTP error, then network errors, then the
     * server's own message, otherwise the default text.
     */
    public static String getErrorMsg(Resources resources, BaseBizErrorInfo errorInfo) {
        if (errorInfo == null) {
            return resources.getString(R.string.error_msg_default);
        }
        Throwable t = errorInfo.getT();
        // Every HTTP status, not only 500, shows the error_http_500 text.
        if (t instanceof HttpException) {
            return resources.getString(R.string.error_http_500);
        }
        if (t instanceof UnknownHostException || t instanceof ConnectException
                || t instanceof SocketTimeoutException) {
            return resources.getString(R.string.error_no_network);
        }
        // The server message is shown only when there is no exception, i.e. the info came from a
        // reply alone; an empty message, or an exception of any other kind such as a parsing
        // error, falls through to the default text.
        if (t == null && !TextUtils.isEmpty(errorInfo.getMsg())) {
            return errorInfo.getMsg();
        }
        return resources.getString(R.string.error_msg_default);
    }

    /**
     * Reads a colour from a theme attribute; when the current theme does not define the attribute,
     * color_text_gray is used.
     */
    public static int getColorFromStyle(Context context, int attrResId) {
        TypedValue value = new TypedValue();
        // The last argument asks resolveAttribute to follow references, so an attribute that
        // points to another attribute still ends at its colour.
        if (context.getTheme().resolveAttribute(attrResId, value, true)) {
            // A non-zero resourceId means the attribute names a colour resource, which is loaded
            // from the resources; otherwise data already holds the colour value itself.
            if (value.resourceId != 0) {
                return context.getResources().getColor(value.resourceId);
            }
            return value.data;
        }
        return context.getResources().getColor(R.color.color_text_gray);
    }

    /* ---------------- urls and files ---------------- */

    /** The business server, under which the web pages of records, bills and contents live. */
    public static String getBaseServerUrl() {
        // No trailing slash, so callers can append paths that start with "/"; a null host gives
        // "".
        return trimSlash(Share.getAccountManager().getBusinessHost());
    }

    /** A stored file's id becomes its download address on the file host; addresses stay. */
    public static String getOssUrl(String id) {
        // Empty ids, absolute http or https addresses and local paths come back unchanged, so the
        // method can be applied safely to a value that is already a URL.
        if (TextUtils.isEmpty(id) || id.startsWith("http://") || id.startsWith("https://")
                || isLocalFile(id)) {
            return id;
        }
        // A host "H/" and the id "abc" give "H/lhcenter/api/v1/oss/abc".
        return trimSlash(Share.getAccountManager().getFileHost()) + OSS_PATH + id;
    }

    /** The image of a stored id, scaled by the file host when a size is given. */
    public static String getImageUrl(String id, int width, int height) {
        String url = getOssUrl(id);
        // url.equals(id) means getOssUrl left the value unchanged (an address, a local path or an
        // empty value), so no size query is added; the same happens when either size is zero or
        // negative.
        if (TextUtils.isEmpty(url) || url.equals(id) || width <= 0 || height <= 0) {
            return url;
        }
        // For the id "abc" with 200 and 100 the result ends in "oss/abc?w=200&h=100".
        return url + "?w=" + width + "&h=" + height;
    }

    /**
     * The last path segment, without its query; null and "" come back as they are.
     */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String name = url;
        // The query is cut first, so slashes inside it cannot be mistaken for path separators.
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        // With no slash, lastIndexOf gives -1 and the whole text is returned; e.g. "a/b/c.PDF?x=1"
        // gives "c.PDF".
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /** The extension in lower case without the dot; "" when there is none. */
    public static String getFileExtensionName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Accepts a whole URL as well, because the path and query are stripped first.
        String name = getFileNameFromUrl(fileName);
        int dot = name.lastIndexOf('.');
        // Only the part after the last dot counts: "c.PDF" gives "pdf", "x.tar.gz" gives "gz", and
        // a name ending in a dot gives "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith("/") || path.startsWith("file://") || new File(path).exists();
    }

    /* ---------------- dates ---------------- */

    public static String dateForStrYMD(Date date) {
        // A null date gives "", as in every format-based helper.
        return format(date, "yyyy-MM-dd");
    }

    /** The date, with hours and minutes when withTime is set. */
    public static String dateForStrYMD(Date date, boolean withTime) {
        return withTime ? dateForStrYMDHM(date) : dateForStrYMD(date);
    }

    public static String dateForStrYMD(long time) {
        return format(new Date(time), "yyyy-MM-dd");
    }

    /**
     * The String variants parse with parseServerTime; text they cannot read is returned unchanged
     * rather than blanked, and null gives "".
     */
    public static String dateForStrYMD(String time) {
        return format(parseServerTime(time), "yyyy-MM-dd", time);
    }

    /**
     * Hours in 24-hour form, e.g. 13:05 rather than 1:05.
     */
    public static String dateForStrYMDHM(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    public static String dateForStrYMDHM(long time) {
        return format(new Date(time), "yyyy-MM-dd HH:mm");
    }

    public static String dateForStrYMDHM(String time) {
        return format(parseServerTime(time), "yyyy-MM-dd HH:mm", time);
    }

    public static String dateForStrYMDHMS(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String dateForStrYMDHMS(long time) {
        return format(new Date(time), "yyyy-MM-dd HH:mm:ss");
    }

    public static String dateForStrYMDHMS(String time) {
        return format(parseServerTime(time), "yyyy-MM-dd HH:mm:ss", time);
    }

    public static String dateForStrMD(Date date) {
        return format(date, "MM-dd");
    }

    public static String dateForStrMD(String time) {
        return format(parseServerTime(time), "MM-dd", time);
    }

    public static String dateForStrHM(Date date) {
        return format(date, "HH:mm");
    }

    /**
     * Only the time of day is kept; a date-only text is read as midnight and gives "00:00".
     */
    public static String dateForStrHM(String time) {
        return format(parseServerTime(time), "HH:mm", time);
    }

    /** "yyyy-MM-dd" to a date; null when the text is no such date. */
    public static Date parStringDateYMD(String text) {
        // null and "" give null without trying to parse.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Non-lenient, so a month or day out of range is rejected instead of being rolled into
            // the next month.
            f.setLenient(false);
            // parse reads from the start and ignores trailing text, so a text with a time after
            // the date still parses, to midnight of that day.
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The server's time text (date-time, date or milliseconds) to a date; null if unreadable. */
    public static Date parseServerTime(String text) {
        // null and "" give null.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String s = text.trim();
        // Ten or more digits with nothing else are read as epoch milliseconds; shorter digit runs
        // go on to the patterns and, matching none, give null.
        if (s.matches("\\d{10,}")) {
            // Long.parseLong overflows into a NumberFormatException only for values beyond the
            // long range; such a text is not caught here.
            return new Date(Long.parseLong(s));
        }
        // The first pattern that parses wins; each failure moves on to the next.
        for (String pattern : SERVER_TIME_PATTERNS) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing keeps an impossible value from being shifted into a valid date by
                // a later pattern.
                f.setLenient(false);
                // A pattern that the platform's SimpleDateFormat rejects throws
                // IllegalArgumentException, which is skipped in the same way as a mismatch.
                return f.parse(s);
            } catch (ParseException | IllegalArgumentException ignore) {
            }
        }
        return null;
    }

    /**
     * Uses only the calendar's instant; its time zone is not applied, the default one is.
     */
    public static String getFormattedDateByCalendar(Calendar calendar) {
        return format(calendar.getTime(), "yyyy-MM-dd");
    }

    /** Whether the text is a date "yyyy-MM-dd", optionally with a time. */
    public static boolean checkIsDate(String text) {
        // The regex requires year-month-day with dashes at the start, so an epoch-millisecond text
        // that parseServerTime could read is still not a date here.
        return !TextUtils.isEmpty(text) && text.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")
                && parseServerTime(text) != null;
    }

    /** Seconds as "HH:mm:ss". */
    public static String secToTime(int seconds) {
        // Zero and negative counts both give "00:00:00".
        if (seconds <= 0) {
            return "00:00:00";
        }
        // Hours are not capped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00".
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
    }

    /**
     * Locale.CHINA is fixed so that output does not follow the device's language.
     */
    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The fallback lets the String helpers hand back unreadable input as it came.
     */
    private static String format(Date date, String pattern, String fallback) {
        return date == null ? (fallback == null ? "" : fallback) : format(date, pattern);
    }

    /* ---------------- account ---------------- */

    private static AccountManager account() {
        // Fetched on each call so that every helper reads the account as it is at that moment.
        return Share.getAccountManager();
    }

    public static String getStrGpsId() {
        return account().getGpsId();
    }

    public static int getIntGpsId() {
        // Any exception, including a null or non-numeric id, gives 0.
        try {
            return Integer.parseInt(account().getGpsId());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getRole() {
        return account().getRoleCode();
    }

    public static AccountUnit getFirstUnit() {
        List<AccountUnit> units = account().getUnits();
        // null when ArrayUtil reports the list empty; otherwise the first unit in the account's
        // order.
        return ArrayUtil.isListEmpty(units) ? null : units.get(0);
    }

    /** The river-chief office among the account's units; null when it has none. */
    public static AccountUnit getHzbUnit() {
        List<AccountUnit> units = account().getUnits();
        if (units == null) {
            return null;
        }
        // The unit whose code equals hzbCode(); the first match in list order wins.
        String hzbCode = account().hzbCode();
        for (AccountUnit unit : units) {
            if (hzbCode.equals(unit.getCode())) {
                return unit;
            }
        }
        return null;
    }

    /**
     * True when the account lists at least one unit.
     */
    public static boolean hasDepInfo() {
        return !ArrayUtil.isListEmpty(account().getUnits());
    }

    /**
     * Any of three role codes counts; comparing the constant first keeps a null role from
     * throwing.
     */
    public static boolean isRoleHz() {
        String role = getRole();
        return BizConstants.ROLE_HZ.equals(role) || BizConstants.ROLE_ZHZ.equals(role)
                || BizConstants.ROLE_FZHZ.equals(role);
    }

    public static boolean isRoleHzb() {
        return BizConstants.ROLE_HZB.equals(getRole());
    }

    public static boolean isRoleLDBM() {
        return BizConstants.ROLE_LDBM.equals(getRole());
    }

    public static boolean isRoleLLY() {
        return BizConstants.ROLE_LLY.equals(getRole());
    }

    /** River chiefs and their offices may supervise (督办). */
    public static boolean canRoleSupervise() {
        // Both checks read the role again through getRole.
        return isRoleHz() || isRoleHzb();
    }

    /**
     * True only for TYPE_CRUISER; any other view type gives false.
     */
    public static boolean isCruiserType(int viewType) {
        return viewType == BizConstants.TYPE_CRUISER;
    }

    /** The events flow of the unified and YNS versions. */
    public static boolean usingYNSTVersion() {
        // Either account flag is enough.
        return account().isYnsT() || account().isUnified();
    }

    /** The rivers key of the river picker: "0" shows the role's default rivers. */
    public static String getRiverFlag() {
        return "0";
    }

    /* ---------------- text ---------------- */

    public static String removeLastComm(String text) {
        // Only one trailing comma is removed: "a,b,," gives "a,b,"; null comes back as null.
        if (text != null && text.endsWith(",")) {
            return text.substring(0, text.length() - 1);
        }
        return text;
    }

    public static String getNoRiverAlertMessage(Resources resources) {
        return resources.getString(R.string.dialog_title_patrol_no_river);
    }

    /**
     * Scans every EventStatus and returns the content of the first whose value equals status; an
     * unknown status gives "".
     */
    public static String getEventString(Context context, int status) {
        for (EventStatus s : EventStatus.values()) {
            if (s.getValue() == status) {
                return s.getContent();
            }
        }
        return "";
    }

    /** Kilometres with one decimal, e.g. 1.25 gives "1.3公里". */
    public static String setDistance(Context context, float km) {
        // The value is formatted as given, with no unit conversion.
        return String.format(Locale.CHINA, "%.1f公里", km);
    }

    public static boolean isNumber(String text) {
        // An optional minus sign, digits and an optional fraction, after trimming: "-3.5" passes,
        // while "1.", ".5" and "+1" fail.
        return !TextUtils.isEmpty(text) && text.trim().matches("-?\\d+(\\.\\d+)?");
    }

    private static String trimSlash(String host) {
        if (host == null) {
            return "";
        }
        // Only one trailing slash is removed, so "H//" becomes "H/".
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}

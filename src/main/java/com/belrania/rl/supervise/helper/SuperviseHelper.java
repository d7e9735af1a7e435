/*
 * Turns a SuperviseData record into display text and starts the issue-creation screen. Every date
 * shown goes through format, which parses the server text with the patterns in
 * SERVER_DATE_FORMATS, in order, and prints the first success in the caller's pattern, so titles
 * and periods share one parsing rule. startCreateIssue opens CreateIssueActivity for a result, and
 * the calling activity tells that result apart by REQUEST_CREATE_ISSUE.
 */
package com.belrania.rl.supervise.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.belrania.lanch.inspect.module.issue.ui.CreateIssueOption;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.rl.supervise.entity.SuperviseData;
import com.belrania.rl.supervise.issue.CreateIssueActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 督察相关的公共方法：发起问题督查、督察记录的标题、督察对象与时间的显示
 */
public class SuperviseHelper {

    /**
     * Request code passed to forResult; the activity that called startCreateIssue compares it in
     * its result callback.
     */
    public static final int REQUEST_CREATE_ISSUE = 1;

    /**
     * Longest pattern first: SimpleDateFormat.parse reads from the start and ignores trailing
     * text, so trying "yyyy-MM-dd" first would accept "2023-05-12 08:30:00" and drop the time.
     */
    private static final String[] SERVER_DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 在指定位置、指定河湖上发起问题督查
     */
    public static void startCreateIssue(Activity activity, double longitude, double latitude, RiverLake riverLake) {
        CreateIssueOption.from(activity)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setRiver(riverLake)
                .forResult(REQUEST_CREATE_ISSUE, CreateIssueActivity.class);
    }

    /**
     * 记录标题：开始日期加督察类型，例如 "2023-05-12 专项督察"
     */
    public static String getTitle(SuperviseData data) {
        StringBuilder builder = new StringBuilder();
        String start = format(data.getStartTm(), "yyyy-MM-dd");
        if (!TextUtils.isEmpty(start)) builder.append(start).append(' ');
        if (!TextUtils.isEmpty(data.getSupTypeName())) builder.append(data.getSupTypeName());
        // The notice number is a fallback, used only when both the date and the type name are
        // empty.
        if (builder.length() == 0 && !TextUtils.isEmpty(data.getSupNoticeNo())) builder.append(data.getSupNoticeNo());
        // trim drops the space left after a date with no type, so "2023-05-12 " becomes
        // "2023-05-12".
        return builder.toString().trim();
    }

    /**
     * 督察对象的名称，以顿号分隔
     */
    public static String getObjs(List<SuperviseData.SupObj> objs) {
        StringBuilder builder = new StringBuilder();
        if (objs != null) {
            for (SuperviseData.SupObj obj : objs) {
                // Null items and empty names are skipped, so the separator never doubles; names A,
                // "", B give "A、B".
                if (obj == null || TextUtils.isEmpty(obj.getObjName())) continue;
                if (builder.length() > 0) builder.append('、');
                builder.append(obj.getObjName());
            }
        }
        return builder.toString();
    }

    /**
     * 督察时间段："开始 至 结束"，结束时间为空或与开始相同时只显示开始
     */
    public static String getDate(SuperviseData data, String format) {
        String start = format(data.getStartTm(), format);
        String end = format(data.getEndTm(), format);
        // An end that formats to the same text as the start is hidden; with "yyyy-MM-dd", start
        // "2023-05-12 08:00" and end "2023-05-12 17:00" both become "2023-05-12", so one date is
        // shown.
        if (TextUtils.isEmpty(end) || TextUtils.equals(start, end)) return start;
        // Reached only when the end is non-empty and the start is empty, so the end is shown alone
        // instead of " 至 " plus the end.
        if (TextUtils.isEmpty(start)) return end;
        return start + " 至 " + end;
    }

    /**
     * 文件后缀（含点），用于选取文件图标
     */
    public static String getFileExtension(String fileName) {
        return Share.getFileExtension(fileName);
    }

    private static String format(String time, String format) {
        // Null or empty time gives "", which the callers treat as missing.
        if (TextUtils.isEmpty(time)) return "";
        for (String pattern : SERVER_DATE_FORMATS) {
            try {
                // A new SimpleDateFormat per attempt, because the class keeps parse state and is
                // not thread-safe.
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
                if (date != null) return new SimpleDateFormat(format, Locale.CHINA).format(date);
            } catch (ParseException ignored) {
            }
        }
        // Text that no pattern accepts is returned unchanged rather than dropped.
        return time;
    }
}

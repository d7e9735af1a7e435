/*
 * Classifies the showbannerid strings of CMS banners so callers can choose a page for each column.
 * effectiveRiverFunction checks whether an id is in the displayable list, and each isXxx predicate
 * tests for one specific column. The predicates use TextUtils.equals, so a null id simply returns
 * false. Water quality matches two different ids. The supervision id is not in FUNCTIONS, so
 * effectiveRiverFunction returns false for it, and callers test it separately with isDcZg.
 */
package com.belrania.rl.info;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 河湖信息栏目(CMS banner 的 showbannerid)的判断，以及水质等级的显示
 */
public class InfoConstants {

    public static final String FLAG_HZ = "jbhz";     //河长信息
    public static final String FLAG_JBGK = "jbgk";   //基本概况
    public static final String FLAG_NEWS = "syxw";   //河湖新闻
    public static final String FLAG_HLZL = "hlzl";   //河流资料
    public static final String FLAG_SZBZ = "szbz";   //水质
    public static final String FLAG_SZYB = "szyb";   //水质
    public static final String FLAG_JCJK = "jcjk";   //监测监控
    public static final String FLAG_HLSJ = "hlsj";   //河流数据
    public static final String FLAG_YHYD = "yhyd";   //引排水
    public static final String FLAG_YHYC = "yhyc";   //一河一策
    public static final String FLAG_HHCX = "hhcx";   //河湖查询
    public static final String FLAG_DCZG = "dczg";   //督查整改

    /**
     * 水质等级代码("1"~"6")对应的罗马数字
     */
    public static final Map<String, String> WATER_QUALITY_LEVEL = Constants.WATER_QUALITY_LEVEL;

    /**
     * 信息模块能展示的栏目；督查整改另行判断
     */
    private static final List<String> FUNCTIONS = Arrays.asList(FLAG_HZ, FLAG_JBGK, FLAG_NEWS, FLAG_HLZL,
            FLAG_SZBZ, FLAG_SZYB, FLAG_JCJK, FLAG_HLSJ, FLAG_YHYD, FLAG_YHYC, FLAG_HHCX);

    /**
     * The empty check runs first, so a null or empty id returns false without a list lookup.
     * Matching is exact and case-sensitive: for example, "SYXW" is rejected while "syxw" is
     * accepted.
     */
    public static boolean effectiveRiverFunction(String showBannerId) {
        return !TextUtils.isEmpty(showBannerId) && FUNCTIONS.contains(showBannerId);
    }

    /**
     * Returns the river-chief id itself, for callers that need the flag value rather than a test.
     */
    public static String getHzFlag() {
        return FLAG_HZ;
    }

    public static boolean isHzInfo(String showBannerId) {
        return TextUtils.equals(showBannerId, FLAG_HZ);
    }

    public static boolean isDcZg(String showBannerId) {
        return TextUtils.equals(showBannerId, FLAG_DCZG);
    }

    public static boolean isJbGk(String showBannerId) {
        return TextUtils.equals(showBannerId, FLAG_JBGK);
    }

    public static boolean isJcJk(String showBannerId) {
        return TextUtils.equals(showBannerId, FLAG_JCJK);
    }

    public static boolean isNews(String showBannerId) {
        return TextUtils.equals(showBannerId, FLAG_NEWS);
    }

    /**
     * Both szbz and szyb count as water quality, so either id leads to the same page.
     */
    public static boolean isWaterQuality(String showBannerId) {
        return TextUtils.equals(showBannerId, FLAG_SZBZ) || TextUtils.equals(showBannerId, FLAG_SZYB);
    }

    public static boolean isYhyd(String showBannerId) {
        return TextUtils.equals(showBannerId, FLAG_YHYD);
    }

    public static boolean isYhyc(String showBannerId) {
        return TextUtils.equals(showBannerId, FLAG_YHYC);
    }

    public static boolean isHhcx(String showBannerId) {
        return TextUtils.equals(showBannerId, FLAG_HHCX);
    }
}

/*
 * Shared constants for the collection model. They cover the attribute field-type strings, the
 * data-type codes, the source tag, the date and time patterns, the projection names, and the
 * special-type codes.
 */
package com.belrania.rl.collection.mode;

/**
 * 值存储
 */
public class ValueConstant {

    /**
     * These are the strings that SpecialAttribute.isType compares against, exactly and
     * case-sensitively. The point classes write TEXT and RIVER into the attributes they build.
     */
    public final static String FILED_TYPE_TEXT = "text";
    public final static String FILED_TYPE_BOOLEAN = "boolean";
    public final static String FILED_TYPE_PROBLEM = "problem";
    public final static String FILED_TYPE_RIVER = "river";
    public final static String FILED_TYPE_AREA = "area";
    public final static String FILED_TYPE_VILLAGE = "village";


    /**
     * These are numeric data-type codes. SpecialRecorder marks its new points with
     * DATA_TYPE_SPECIAL.
     */
    public static int DATA_TYPE_TRACK = 0;
    public static int DATA_TYPE_QUESTION = 1;
    public static int DATA_TYPE_SPECIAL = 2;
    public static int DATA_TYPE_SUPERVISION = 3;
    public static String DATA_FROM = "app";
    /**
     * The date pattern gives eight digits for year, month and day, and the time pattern appends
     * hour, minute and second for fourteen digits.
     */
    public static String DATE_FORMAT = "yyyyMMdd";
    public static String TIME_FORMAT = "yyyyMMddHHmmss";
    /**
     * SpecialRecorder places new points in the rm_yn projection.
     */
    public static String PROJECTION_TYPE_RM_YN = "rm_yn";
    public static String PROJECTION_TYPE_RM_BASE = "rm_base";

    /**
     * These are the special-type code strings, and the trailing comments name the category each
     * one is for.
     */
    public final static String SPECIAL_TYPE_SA0201 = "SA0201"; //农村
    public final static String SPECIAL_TYPE_SA0202 = "SA0202"; //企业
    public final static String SPECIAL_TYPE_SA0203 = "SA0203"; //靠港
    public final static String SPECIAL_TYPE_SA0301 = "SA0301"; //码头
    public final static String SPECIAL_TYPE_SA0401 = "SA0401"; //水源地
    public final static String SPECIAL_TYPE_SA0504 = "SA0504"; //工业聚集区
    public final static String SPECIAL_TYPE_SA0601 = "SA0601"; //砂石
    public final static String SPECIAL_TYPE_SA1001 = "SA1001"; //网箱
    public final static String SPECIAL_TYPE_SA1301 = "SA1301"; //畜禽农田
    public final static String SPECIAL_TYPE_SA1401 = "SA1401"; //自然保护区
    public final static String SPECIAL_TYPE_SA1501 = "SA1501"; //饮用水源地
    public final static String SPECIAL_TYPE_SA1601 = "SA1601";
    public final static String SPECIAL_TYPE_SA1701 = "SA1701"; //航运


}

/*
 * String constants for this module: an OSS API path, two role names, intent or bundle keys,
 * recorder field keys and date patterns.
 */
package com.belrania.lanch.inspect;

public abstract class InspectConstant {

    public static final String URL_OSS_API = "/lhcenter/api/v1/oss";

    public static final String ROLE_LLY = "ROLE_LLY";
    public static final String ROLE_HZ = "ROLE_HZ";

    public static final String KEY_DATA = "data";

    // 巡查计划 Id
    public static final String KEY_INSPECT_ID = "inspectId";

    public static final String RECORDER_LATITUDE = "recorder_latitude";
    public static final String RECORDER_LONGITUDE = "recorder_longitude";
    public static final String RECORDER_ELEVATION = "recorder_elevation";
    public static final String RECORDER_PHOTO = "recorder_photo";

    /**
     * FORMAT_YYYYMMDD gives eight digits, year then month then day, with no separators; this one
     * adds hours, minutes and seconds for fourteen digits.
     */
    public static final String FORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    public static final String FORMAT_YYYYMMDD = "yyyyMMdd";
}

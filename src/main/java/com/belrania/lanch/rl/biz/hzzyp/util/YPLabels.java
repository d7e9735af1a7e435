/*
 * Pairs each label with a type number and a string resource id for its caption. The type numbers
 * equal the matching LABEL_INDEX_ constants in YPConstants, from 1 to 14 with no repeats. The
 * declaration order differs from that numbering, so LABEL_COMMON_NAME (14) and
 * LABEL_COMMON_OFFICE_PHONE (13) come before LABEL_HH_SUPER_HZS (5).
 */
package com.belrania.lanch.rl.biz.hzzyp.util;

import com.belrania.lanch.rl.biz.R;

/**
 * 描述  标签
 *
 */
public enum YPLabels {
    // ------------------- 公用标签 --------------------
    /** 公共标签:行政区划 */
    LABEL_COMMON_AD_POSITION(1, R.string.hzzyp_user_label_ad),
    /** 公共标签:河长类型 */
    LABEL_COMMON_HZ_POSITION(2, R.string.hzzyp_user_label_hz),
    /** 公共标签:手机 */
    LABEL_COMMON_PHONE(3, R.string.hzzyp_user_label_phone),
    /** 公共标签:所属单位 */
    LABEL_COMMON_UNIT(4, R.string.hzzyp_user_label_unit),
    /** 公共标签:姓名 */
    LABEL_COMMON_NAME(14, R.string.hzzyp_user_label_name),
    /** 公共标签:办公电话 */
    LABEL_COMMON_OFFICE_PHONE(13, R.string.hzzyp_user_label_office_number),

    // ------------------- 河湖标签 --------------------
    /** 河湖标签:所属河湖-上级河长 */
    LABEL_HH_SUPER_HZS(5, R.string.hzzyp_user_label_super_hz),
    /** 河湖标签:所属河湖-河流 */
    LABEL_HH_RIVERS(6, R.string.hzzyp_user_label_river),
    /** 河湖标签:包段管理范围(段、片) */
    LABEL_HH_DC_AREA(7, R.string.hzzyp_user_label_dc_area),
    /** 河湖标签:包段职位(段、片) */
    LABEL_HH_DC_JOB(8, R.string.hzzyp_user_label_dc_job),

    // ------------------- 监督员标签 --------------------
    /** 监督员所属单位 */
    LABEL_JDY_UNIT(9, R.string.hzzyp_user_label_jdy_unit),
    /** 监督员职务 */
    LABEL_JDY_JOB(10, R.string.hzzyp_user_label_jdy_job),
    /** 监督员备注 */
    LABEL_JDY_NOTE(11, R.string.hzzyp_user_label_jdy_notes),

   // ------------------- 河长办标签 --------------------
    /** 段长职位 */
    LABEL_HZB_POSITION(12, R.string.hzzyp_user_label_hzb_position);

    /**
     * The type is the value to compare or look up by, because ordinal() does not follow it: the
     * fifth constant, LABEL_COMMON_NAME, has type 14.
     */
    private int type;
    private int resId;

    YPLabels(int type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public String toString() {
        // Prints only the type, so LABEL_HH_RIVERS shows as YPLabels{type=6} and the resource id
        // does not appear.
        return "YPLabels{" +
                "type=" + type +
                '}';
    }
}

package com.belrania.lanch.rl.biz.hzzyp.util;

/**
 * 描述 常量
 *
 */
public class YPConstants {
    /** 模块标签 */
    public static final String YP_TAG = "HZZYP/";
    /** 领导 模型名称 */
    public static final String MODEL_LEADERS = "DtLinkagePage";
    /** 河流 模型名称 */
    public static final String MODEL_RIVERS = "RiverDirPage";
    /** 成员单位 模型名称 */
    public static final String MODEL_CYDWS = "DtaLinkagePage";
    /** 监督员 模型名称 */
    public static final String MODEL_JDYS = "SocLinkagePage";
    /** 河长办 模型名称 */
    public static final String MODEL_HZBS = "RiverUnitDictPage";
    /** YNS 河流 模型名称 */
    public static final String MODEL_RIVERS_YNS = "WmLeaderRiver";
    /** YNS 成员单位 模型名称 */
    public static final String MODEL_CYDWS_YNS = "WmLeaderMember";
    /** YNS 监督员 模型名称 */
    public static final String MODEL_JDYS_YNS = "WmLeaderSocialSupervision";
    /** YNS 河长办 模型名称 */
    public static final String MODEL_HZBS_YNS = "WmLeaderRiverOffice";
    /** 标签索引：行政区划 */
    public static final int LABEL_INDEX_AD_POSITION = 1;
    /** 标签索引：河长类型（兼行政区划）*/
    public static final int LABEL_INDEX_HZ_POSITION = 2;
    /** 标签索引：手机 */
    public static final int LABEL_INDEX_PHONE = 3;

    /** 标签索引：所属单位 */
    public static final int LABEL_INDEX_UNIT = 4;
    /** 标签索引：所属河湖（上级河长兼河流）*/
    public static final int LABEL_INDEX_SUPER_HZS = 5;
    /** 标签索引：所属河湖（县河长兼河流）*/
    public static final int LABEL_INDEX_RIVERS = 6;
    /** 标签索引：包段管理范围(段、片) */
    public static final int LABEL_INDEX_DC_AREA = 7;
    /** 标签索引：包段职位(段、片) */
    public static final int LABEL_INDEX_DC_JOB = 8;
    /** 标签索引：监督员所属单位 */
    public static final int LABEL_INDEX_JDY_UNIT = 9;
    /** 标签索引：监督员职务 */
    public static final int LABEL_INDEX_JDY_JOB = 10;
    /** 标签索引：备注 */
    public static final int LABEL_INDEX_JDY_NOTE = 11;
    /** 标签索引：段长职位/片长职位 */
    public static final int LABEL_INDEX_HZB_POSITION = 12;
    /** 标签索引：座机 */
    public static final int LABEL_INDEX_OFFICE_PHONE = 13;
    /** 标签索引：姓名 */
    public static final int LABEL_INDEX_NAME = 14;
}

/*
 * Shared constant values for the mission feature: role keys, attachment and menu-state codes,
 * action and extra keys, area-type codes and the upload size limit.
 */
package com.belrania.lanch.rl.biz.mission.util;

public class MissionConstants {

    /**
     * Used by NewIndicatorCacheManager as the name of its SharedPreferences file.
     */
    public static final String SP_NAME = "lh_mission_config";
    public static final String ROLE_HZ  = "ROLE_HZ";    //河长
    public static final String ROLE_HZB = "ROLE_HZB";   //河长办
    public static final String ROLE_LDBM = "ROLE_LDBM";
    public static final String ROLE_LLY = "ROLE_LLY";   //联络员

    /**
     * Integer codes for an attachment's media type. They are plain ints, so any comparison must
     * use these exact values.
     */
    public static final int ATTR_TYPE_VIDEO = 0;    //巡查记录附件类型-视频
    public static final int ATTR_TYPE_IMAGE = 1;    //巡查记录附件类型-图片

    /**
     * The numbers 0 to 3 select the state filter for the task list.
     */
    public static final int MENU_STATE_ALL   = 0;   //全部任务
    public static final int MENU_STATE_DONE  = 1;   //已完成
    public static final int MENU_STATE_ING   = 2;   //进行中
    public static final int MENU_STATE_DELAY = 3;   //延期

    /**
     * String keys that identify which menu or navigation action fired. Code that sends an action
     * and code that receives it must use the same constant.
     */
    public static final String ACTION_MENU_ITEM_STATE = "ACTION_MENU_ITEM_STATE";     //底部状态 Tab 点击
    public static final String ACTION_MENU_ITEM_RIVER = "ACTION_MENU_ITEM_RIVER";  //河流选择
    public static final String ACTION_MENU_ITEM_TIME  = "ACTION_MENU_ITEM_TIME";   //年度选择
    public static final String ACTION_MENU_ITEM_TYPE  = "ACTION_MENU_ITEM_TYPE";   //任务类型

    public static final String ACTION_MISSION_UPDATE = "ACTION_MISSION_UPDATE";    //仅更新 mission item
    public static final String ACTION_GOTO_ATTACHED_LIST = "ACTION_GOTO_ATTACHED_LIST";    //已关联巡查列表
    public static final String ACTION_GOTO_PROGRESS = "ACTION_GOTO_PROGRESS";    //任务进度列表
    public static final String ACTION_GOTO_REPORT = "ACTION_GOTO_REPORT";

    public static final String EXTRA_XCJLBID = "extra_xcjlbid";

    public static final int HHKQ_TYPE_RIVER = 3;    //河湖库曲
    public static final int HHKQ_TYPE_LAKE = 4;
    public static final int HHKQ_TYPE_LIUYU = 5;

    //限制上传文件大小为 10M
    public static final int FILE_SIZE_MAX = 10 * 1024 * 1024;

}

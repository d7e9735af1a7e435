/*
 * Integer codes shared by the supervise screens: approval states from saving through three review
 * levels and their rejections, task progress states, and list tab indexes.
 */
package com.belrania.rl.ninelake.supervise.util;

public class Constant {

    public static final String ACTION_MENU_SUPERVISE_UPDATE = "ACTION_MENU_SUPERVISE_UPDATE";

    /**
     * 暂存、保存 0
     * 上报 1
     */

    /**
     * 省审核：2
     * 省负责人审核 3
     * 流域委会审核 4
     */

    /**
     * 省审核驳回 -1
     * 省负责人审核驳回 -2
     * 流域委会审核驳回 -3
     */
    public static final int APPROVEL_STATE_SAVE = 0;
    public static final int APPROVEL_STATE_REPORT = 1;
    public static final int APPROVEL_STATE_OK_1 = 2;
    public static final int APPROVEL_STATE_OK_2 = 3;
    public static final int APPROVEL_STATE_OK_3 = 4;
    public static final int APPROVEL_STATE_REJECT_1 = -1;
    public static final int APPROVEL_STATE_REJECT_2 = -2;
    public static final int APPROVEL_STATE_REJECT_3 = -3;

    //0：未核查；1：未下发；2：待整改；3：执行中；4：已完成，5：下次督办
    public static final int STATE_ALL = 0;
    public static final int STATE_NOT_DELIVER = 1;
    public static final int STATE_NOT = 2;
    public static final int STATE_ING = 3;
    public static final int STATE_DONE = 4;
    public static final int STATE_INSIST = 5;

    /**
     * 选项卡的位置
     */
    public static final int TAB_INDEX_ALL = 0;
    /**
     * This tab id equals APPROVEL_STATE_OK_1, and TAB_INDEX_REJECTED equals
     * APPROVEL_STATE_REJECT_1, so these two tabs share their values with approval states.
     */
    public static final int TAB_INDEX_NOT_REVIEW = 2;
    public static final int TAB_INDEX_REJECTED = -1;
    /**
     * 101 and 102 lie outside the approval range -3 to 4 and the progress range 0 to 5, so these
     * tab ids cannot clash with either.
     */
    public static final int TAB_INDEX_NOT_REPORT1  = 101;

    public static final int TAB_INDEX_NOT_REPORT2  = 102;


}

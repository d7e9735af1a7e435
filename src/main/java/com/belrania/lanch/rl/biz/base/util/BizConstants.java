package com.belrania.lanch.rl.biz.base.util;

import android.content.res.Resources;

import com.belrania.lanch.rl.biz.R;

import java.util.HashMap;
import java.util.Map;

public class BizConstants {

    /**
     * Extra key string whose value repeats its constant name, as with most string keys in this
     * class.
     */
    public static final String KEY_SOURCE = "KEY_SOURCE";
    public static final String MENU_PEOPLE_ALL = "recommend_people";

    /**
     * Menu type codes: 0 means all types, and 1 and 2 each select a single kind.
     */
    public static final int MENU_TYPE_ALL = 0;
    public static final int MENU_TYPE_ISSUE = 1;
    public static final int MENU_TYPE_PATROL = 2;
    /**
     * Menu state codes run from 0 to 3. MENU_STATE_ALL uses -1, so it cannot collide with a real
     * state.
     */
    public static final int MENU_STATE_UNCOMMITTED = 0;
    public static final int MENU_STATE_COMMITTED = 1;
    public static final int MENU_STATE_UNHANDOVER = 2;
    public static final int MENU_STATE_HANDOVERED = 3;
    public static final int MENU_STATE_ALL = -1;

    /**
     * Identifier strings equal to their own constant names, so the values stay unique as long as
     * the names do.
     */
    public static final String NO_READ_NUM = "NO_READ_NUM";
    public static final String REDUCE_READ_NUM = "REDUCE_READ_NUM";
    public static final String REFRESH_EVENT = "REFRESH_EVENT";

    /**
     * Type codes 0 to 3. The same numbers recur in other code groups below, so a code is
     * meaningful only together with the field it came from.
     */
    public static final int  TYPE_PERSON = 0;
    public static final int  TYPE_DEPT  = 1;
    public static final int  TYPE_STDC = 2;
    public static final int  TYPE_ATTENDANCE = 3;

    /**
     * Role identifiers compared as plain strings; each value repeats its constant name.
     */
    public static final String ROLE_HZ = "ROLE_HZ";
    public static final String ROLE_ZHZ = "ROLE_ZHZ";
    public static final String ROLE_FZHZ = "ROLE_FZHZ";
    public static final String ROLE_HZB = "ROLE_HZB";
    public static final String ROLE_LDBM = "ROLE_LDBM";
    public static final String ROLE_LLY = "ROLE_LLY";
    public static final String ROLE_DCZ = "ROLE_DCZ";

    /**
     * Source codes are not in declaration order: XCJL is 0, ZSJL 1, HHXX 2 and XHTJ 3. Code that
     * handles them must use the constants, not their position.
     */
    public static final int SOURCE_TYPE_ZSJL = 1;
    public static final int SOURCE_TYPE_XCJL = 0;
    public static final int SOURCE_TYPE_HHXX = 2;
    public static final int SOURCE_TYPE_XHTJ = 3;

    /**
     * Item kind codes, 0 for to-do entries and 1 for bill entries.
     */
    public static final int TYPE_TODO_ITEM = 0;
    public static final int TYPE_BILL_ITEM = 1;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CRUISER = 1;

    // 附件的类型
    public static final int ATTR_TYPE_VIDEO = 0;//视频
    /**
     * Attachment codes 0 to 2 are contiguous, so a 0..2 range check covers every kind declared
     * here.
     */
    public static final int ATTR_TYPE_IMAGE = 1;//图片
    public static final int ATTR_TYPE_AUDIO = 2;//音频

    /**
     * Event action names for menu creation and updates; each value equals its constant name, so
     * either can be used to match.
     */
    public static final String ACTION_EVENT_MENU_CREATE = "ACTION_EVENT_MENU_CREATE";
    public static final String ACTION_EVENT_UPDATE = "ACTION_EVENT_UPDATE";

    public static final String ACTION_EVENT_HISTORY_MENU_CREATE = "ACTION_EVENT_HISTORY_MENU_CREATE";

    public static final String ACTION_EVENT_HISTORY_MENU_UPDATE = "ACTION_EVENT_HISTORY_MENU_UPDATE";

    public static final String ACTION_EVENT_TODO_MENU_UPDATE = "ACTION_EVENT_TODO_MENU_UPDATE";

    public static final String ACTION_EVENT_CANCEL_MENU_UPDATE = "ACTION_EVENT_CANCEL_MENU_UPDATE";

    public static final String ACTION_EVENT_ALL_MENU_UPDATE = "ACTION_EVENT_ALL_MENU_UPDATE";

    public static final String ACTION_EVENT_REPOST_MENU_UPDATE = "ACTION_EVENT_REPOST_MENU_UPDATE";

    public static final String ACTION_EVENT_REPOST_MENU_CREATE = "ACTION_EVENT_REPOST_MENU_CREATE";


    /**
     * Handling progress of an event: 0 unhandled, 1 handling, 2 handled.
     */
    public static final int EVENT_STATUS_UNHANDLED = 0;
    public static final int EVENT_STATUS_HANDLING = 1;
    public static final int EVENT_STATUS_HANDLED = 2;

    /**
     * Event operation kinds 0 to 2. They share the numeric range of the status codes above, so the
     * two groups must not be mixed.
     */
    public static final int TYPE_EVENT_HANDOVER = 0;
    public static final int TYPE_EVENT_RESPONSE = 1;
    public static final int TYPE_EVENT_RECEIVE = 2;

    /**
     * Intent extra keys are case-sensitive, so the mixed-case EXTRA_CONFIG_DATA value must be used
     * exactly as written.
     */
    public static final String EXTRA_CONFIG_DATA = "extra_CONFIG_data";
    public static final String EXTRA_DATA = "extra_data";

    /**
     * Action names for issue, supervision, patrol, to-do and bill changes, again equal to their
     * constant names.
     */
    public static final String ACTION_ISSUE_DELETE = "ACTION_ISSUE_DELETE";
    public static final String ACTION_ISSUE_UPDATE = "ACTION_ISSUE_UPDATE";
    public static final String ACTION_ISSUE_HANDOVER = "ACTION_ISSUE_HANDOVER";
    public static final String ACTION_MENU_SUPERVISE_UPDATE = "ACTION_MENU_SUPERVISE_UPDATE";

    public static final String ACTION_PATROL_UPDATE = "ACTION_PATROL_UPDATE";

    public static final String ACTION_TODO_UPDATE = "ACTION_TODO_UPDATE";
    public static final String ACTION_BILL_UPDATE = "ACTION_BILL_UPDATE";

    /**
     * Id and Chinese display name for the group of rivers without a category, kept side by side so
     * the id and its label stay paired.
     */
    public static final String RIVER_UNNEATEN_ID = "unNeaten";

    public static final String RIVER_UNNEATEN_NAME = "未分类河湖";

    public static final String EXTRA_GJID = "gjid";

    /**
     * Step codes jump from 2 to 9. getStrStatus has a case for each of these four values and
     * prints any other number as it is.
     */
    public static final int STEP_UNCOMMITTED = 0;
    public static final int STEP_UNAUTHED = 1;
    public static final int STEP_AUTHED = 2;
    public static final int STEP_TIDIED = 9;


    /**
     * Generic Intent extra keys for passing a string, its id, a record-table id or an int between
     * screens.
     */
    public static final String EXTRA_STRING = "extra_string";
    public static final String EXTRA_STRING_ID = "extra_string_id";
    public static final String EXTRA_XCJLBID = "extra_xcjlbid";

    public static final String EXTRA_INT = "extra_int";

    public static final String ACTION_MONTH_PARAM = "ACTION_MONTH_PARAM";
    public static final String ACTION_HANDOVER_SELECTED_TARGET = "ACTION_HANDOVER_SELECTED_TARGET";

    /**
     * Header record types are ASCII identifiers, while the record types after them are Chinese
     * text. Matching against those must use the exact characters.
     */
    public static final String RECORD_TYPE_XCJL_HEADER = "XCJL_HEADER";
    public static final String RECORD_TYPE_DOC_HEADER = "DOC_HEADER";
    public static final String RECORD_TYPE_GENERAL_HEADER = "GENERAL_HEADER";

    public static final String RECORD_TYPE_XCGJ = "巡查轨迹";
    public static final String RECORD_TYPE_XCJLB = "巡查记录表";
    public static final String RECORD_TYPE_FILE = "文件";
    public static final String RECORD_TYPE_CONTENT = "内容";
    public static final String RECORD_TYPE_DBD = "督办单";
    public static final String RECORD_TYPE_ISSUE = "问题记录";

    /**
     * Sub-directory names carry leading and trailing slashes, so they are appended directly to a
     * base path with a file name after them, as ImageUtil does when it builds its output path.
     */
    public static final String CACHE_SUB_DIR_VOICE = "/voice/";
    public static final String CACHE_SUB_DIR_IMAGE = "/image/";
    public static final String CACHE_SUB_DIR_CACHE = "/cache/";
    public static final String CACHE_SUB_DIR_DOWNLOAD = "/download/";
    public static final String CACHE_SUB_DIR_UPLOAD_TMP = "/upload_tmp/";


    // 督办事件状态
    public static final int SUPERVISION_NOT = 0;
    /**
     * Supervision state codes run contiguously from 0 (SUPERVISION_NOT) to 3 (SUPERVISION_DONE).
     */
    public static final int SUPERVISION_ING = 1;
    public static final int SUPERVISION_DELAY = 2;
    public static final int SUPERVISION_DONE = 3;

    /**
     * Storage name and key strings; renaming either would stop earlier saved values from being
     * found under them.
     */
    public static final String SP_NAME = "lh_datatidy_config";

    public static final String SP_KEY_TIPS_NEW_TODOLIST_SHOWED = "TIPS_NEW_TODOLIST_SHOWED";

    // label
    public static final String KEY_onwerhzllys="onwerhzllys";// 本级河长
    /**
     * Each KEY_* here is paired with its VALUE_* label in the static block, and getGroupLabel
     * reads that pairing.
     */
    public static final String KEY_llbms="llbms";// 本级成员单位
    public static final String KEY_nexthzbs="nexthzbs";// 下一级河长办
    public static final String KEY_hzbs="hzbs";// 本级河长办
    public static final String KEY_nexthzllys="nexthzllys";// 下一级河长
    public static final String KEY_xcy="xcy";// 本级巡护员
    public static final String VALUE_onwerhzllys="本级河长";
    public static final String VALUE_llbms="本级成员单位";
    public static final String VALUE_nexthzbs="下一级河长办";
    public static final String VALUE_hzbs="本级河长办";
    public static final String VALUE_nexthzllys="下一级河长";
    public static final String VALUE_xcy="本级巡护员";
    /**
     * Filled once in the static initializer before any caller can reach it, and afterwards read
     * only through getGroupLabel.
     */
    private static Map<String,String> peopleGroupLabelMap = new HashMap<>();

    static{
        peopleGroupLabelMap.put(KEY_onwerhzllys,VALUE_onwerhzllys);
        peopleGroupLabelMap.put(KEY_llbms,VALUE_llbms);
        peopleGroupLabelMap.put(KEY_nexthzbs,VALUE_nexthzbs);
        peopleGroupLabelMap.put(KEY_hzbs,VALUE_hzbs);
        peopleGroupLabelMap.put(KEY_nexthzllys,VALUE_nexthzllys);
        peopleGroupLabelMap.put(KEY_xcy,VALUE_xcy);
    }

    /**
     * Returns null for a null key or any key outside the six registered ones. For example, "xcy"
     * gives its group label and "other" gives null.
     */
    public static String getGroupLabel(String key){
      return  peopleGroupLabelMap.get(key);
    }


    public static String getStrStatus(Resources resources, int iStatus) {
        // The empty initial value is always replaced, because every case, including default,
        // assigns it.
        String strStatus = "";
        switch (iStatus) {
            case 0:
                strStatus = resources.getString(R.string.todo_item_status0);
                break;
            case 1:
                strStatus = resources.getString(R.string.todo_item_status1);
                break;
            case 2:
                strStatus = resources.getString(R.string.todo_item_status2);
                break;
            case 9:
                strStatus = resources.getString(R.string.todo_item_status9);
                break;
            default:
                strStatus = String.valueOf(iStatus);
        }
        return strStatus;
    }

    /**
     * Chinese field captions for to-do items. Several captions have the same text in
     * BillItemLable, but the constants are separate, so editing one class leaves the other
     * unchanged.
     */
    public static class TodoItemLabel{
        public static final String LABEL_TITLE = "名称";
        public static final String LABEL_RIVERS = "河湖库渠";
        public static final String LABEL_JBQK = "基本情况";
        public static final String LABEL_XCSJ = "巡查时间";
        public static final String LABEL_XCQY = "巡查区域";
        public static final String LABEL_WEATHER = "天气";
        public static final String LABEL_XCRY = "巡查人员";
        public static final String LABEL_CYDW = "参与单位";
        public static final String LABEL_XCNR = "巡查内容";
        public static final String LABEL_CZWT = "存在问题";
        public static final String LABEL_HZCLYJ = "河长处理意见";
        public static final String LABEL_HZ_NAME = "河长";
        public static final String LABEL_HZQZ = "河长签字";

    }

    /**
     * Chinese field captions for bill items, including an operator caption that the to-do set
     * lacks.
     */
    public static class BillItemLable{
        public static final String LABEL_RIVERS = "河湖库渠";
        public static final String LABEL_ZRZT = "责任主体";
        public static final String LABEL_ZYWT = "主要问题";
        public static final String LABEL_JBSJ = "交办时间";
        public static final String LABEL_HZQZ = "河长签字";
        public static final String LABEL_HZ_NAME = "河长";
        public static final String LABEL_OP_NAME = "操作人";
        public static final String LABEL_HZYJ = "河长处理意见";


    }
}

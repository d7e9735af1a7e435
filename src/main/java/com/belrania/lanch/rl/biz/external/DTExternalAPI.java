/*
 * Launches the app's own screens through implicit intents and forwards issue, track and handover
 * requests to helper classes. Each screen method builds an action from the running package name
 * plus a fixed suffix, adds the default category, extras and sometimes a data URI, then starts the
 * activity. It returns true only if nothing threw; any exception, such as a missing matching
 * activity, is logged and turned into false. The selector and assign methods start the screen for
 * a result, so the caller's onActivityResult receives the choice under the request code it
 * supplied. The account manager from Share supplies the business host for network calls and picks
 * the record-detail variant.
 */
package com.belrania.lanch.rl.biz.external;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.belrania.lanch.rl.biz.external.beans.AssignParam;
import com.belrania.lanch.rl.biz.external.beans.ContactSelectParam;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;
import com.belrania.lanch.rl.biz.external.beans.IssueImportParam;
import com.belrania.lanch.rl.biz.external.beans.MissionParam;
import com.belrania.lanch.rl.biz.external.beans.TrackImportParam;
import com.belrania.lanch.rl.biz.external.event.EventHelper;
import com.belrania.lanch.rl.biz.external.event.IHandoverListener;
import com.belrania.lanch.rl.biz.external.issues.IIssuesHandoverListener;
import com.belrania.lanch.rl.biz.external.issues.IIssuesImportListener;
import com.belrania.lanch.rl.biz.external.issues.IssuesHelper;
import com.belrania.lanch.rl.biz.external.patrol.ITracksEventListener;
import com.belrania.lanch.rl.biz.external.patrol.TracksHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

import java.util.ArrayList;

/** 动态模块：外部交互API
 */
public class DTExternalAPI {

    /**
     * Tag shared by every error log in this class.
     */
    private static final String TAG = "LHBiz/DTExternalAPI";

    /**
     * 拼接模块化需要的Action，模块化action必须是包名开头的
     * @param context 上下文对象
     * @param action action名称
     * @return 拼接后的action
     */
    public static String getActionString(final Context context, final String action) {
        // Joins the package name and the suffix with nothing in between, so the suffix must start
        // with a dot; package "a.b" with ".biz.ui.dt.entry" gives "a.b.biz.ui.dt.entry".
        return new StringBuffer().append(context.getPackageName()).append(action).toString();
    }

    public static final String ACTION_TODO_LIST_PAGE = ".biz.ui.dt.todolist";
    public static final String KEY_MODULE = "module";

    /**
     * Opens the to-do list for a module; a null or unusable context raises an exception that is
     * caught, and the method returns false.
     */
    public static boolean showTodoListPage(final Context context, final FunctionModule module) {
        boolean ret = false;

        try {
            Intent intent = new Intent(getActionString(context, ACTION_TODO_LIST_PAGE));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK lets a context that is not an Activity, such as an application context,
            // start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(KEY_MODULE, module);

            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showDtEntryPage error", e);
        }

        return ret;
    }

    /**
     * 包名前缀 + .biz.ui.mission.main
     */
    public static final String ACTION_MISSION_MAIN = ".biz.ui.mission.main";
    /**
     * Extra key read by showMissionProgressPage, which also uses ACTION_MISSION_PROGRESS.
     */
    public static final String KEY_MISSION_ID = "mission_id";
    /**
     * Same launch pattern as the to-do list, with only the module as extra.
     */
    public static boolean showMissionMainPage(final Context context, final FunctionModule module) {
        boolean ret = false;

        try {
            Intent intent = new Intent(getActionString(context, ACTION_MISSION_MAIN));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(KEY_MODULE, module);

            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showDtEntryPage error", e);
        }

        return ret;
    }

    /**
     * 包名前缀 + .biz.ui.mission.progress
     */
    public static final String ACTION_MISSION_PROGRESS = ".biz.ui.mission.progress";
    /**
     * Opens the progress screen for a mission id alone; the data URI carries type=2.
     */
    public static boolean showMissionProgressPage(final Context context, final String mission_id) {
        boolean ret = false;

        try {
            Intent intent = new Intent(getActionString(context, ACTION_MISSION_PROGRESS));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(KEY_MISSION_ID, mission_id);
            // The type query value separates this entry from showMissionDetailPage, which targets
            // the same action with type=1.
            intent.setData(Uri.parse("show_mission_progress://?type=2"));

            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showDtEntryPage error", e);
        }

        return ret;
    }

    /**
     * Opens the progress action with the full mission fields instead of just an id; a null
     * missionInfo throws inside the try and gives false.
     */
    public static boolean showMissionDetailPage(final Context context, final MissionParam missionInfo) {
        boolean ret = false;

        try {
            Intent intent = new Intent(getActionString(context, ACTION_MISSION_PROGRESS));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // These extras use their own literal keys ("missionId", not KEY_MISSION_ID), so the
            // receiving screen reads different names for the two entries.
            intent.putExtra("missionId", missionInfo.getMissionId());
            intent.putExtra("work_group_id", missionInfo.getWorkGroupId());
            intent.putExtra("from_me", missionInfo.isFromMe());
            intent.putExtra("from_statistics", missionInfo.isFromStatistics());
            intent.putExtra("current_percent", missionInfo.getPercent());
            // type=1 marks the detail-style entry; see showMissionProgressPage for type=2.
            intent.setData(Uri.parse("show_mission_progress://?type=1"));

            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showDtEntryPage error", e);
        }

        return ret;
    }

    public static final String ACTION_DT_ENTRY = ".biz.ui.dt.entry";
    /**
     * 显示动态列表页Key
     */
    private static final String KEY_UI_STYLE = "KEY_UI_STYLE";
    /**
     * Tells the entry screen who opened it: 0 in showDtEntryPage and the detail pages, 1 in the
     * records and attendance pages.
     */
    private static final String KEY_SOURCE = "KEY_SOURCE";
    /**
     * Same action and data URI as showDtEntryPage, with UI style 2 and source 1 added.
     */
    public static boolean showRecordsListPage(final Context context, final FunctionModule module) {
        boolean ret = false;

        try {
            Intent intent = new Intent(getActionString(context, ACTION_DT_ENTRY));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(KEY_MODULE, module);
            // Style 2 here, 5 for attendance records; showDtEntryPage sets no style at all.
            intent.putExtra(KEY_UI_STYLE, 2);
            intent.putExtra(KEY_SOURCE, 1);

            intent.setData(Uri.parse("dt_entry://go?config"));
            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showDtEntryPage error", e);
        }

        return ret;
    }

    /**
     *  考勤记录
     */
    public static boolean showAttendanceRecordsPage(final Context context, final FunctionModule module) {
        // Differs from showRecordsListPage only in UI style 5.
        boolean ret = false;

        try {
            Intent intent = new Intent(getActionString(context, ACTION_DT_ENTRY));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(KEY_MODULE, module);
            intent.putExtra(KEY_UI_STYLE, 5);
            intent.putExtra(KEY_SOURCE, 1);

            intent.setData(Uri.parse("dt_entry://go?config"));
            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showDtEntryPage error", e);
        }

        return ret;
    }

    /**
     * Plain entry to the same screen: source 0 and no KEY_UI_STYLE extra.
     */
    public static boolean showDtEntryPage(final Context context, final FunctionModule module) {
        boolean ret = false;

        try {
            Intent intent = new Intent(getActionString(context, ACTION_DT_ENTRY));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(KEY_MODULE, module);
            intent.putExtra(KEY_SOURCE, 0);

            intent.setData(Uri.parse("dt_entry://go?config"));
            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showDtEntryPage error", e);
        }

        return ret;
    }

    public static final String ACTION_ISSUE_DETAIL_ENTRY = ".biz.ui.dt.issue.detail";
    public static final String KEY_ISSUE_ID = "issue_id";
    /**
     * Editable view by default; view_type becomes 0.
     */
    public static boolean showIssueDetailPage(final Context context, final String issueId) {
        return showIssueDetailPage(context, issueId, false);
    }

    /**
     * readOnly maps to view_type 1, otherwise 0.
     */
    public static boolean showIssueDetailPage(final Context context, final String issueId, boolean readOnly) {
        boolean ret = false;

        try {
            Intent intent = new Intent(getActionString(context, ACTION_ISSUE_DETAIL_ENTRY));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_SOURCE, 0);
            intent.putExtra("view_type", readOnly ? 1 : 0);

            // The id is appended to the URI unescaped; a null id becomes the text "null" through
            // string concatenation.
            intent.setData(Uri.parse("show_issue://go?issue_id=" + issueId));
            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showIssueDetailPage error", e);
        }

        return ret;
    }

    public static final String ACTION_PATROL_DETAIL_ENTRY = ".biz.ui.dt.patrol.detail";
    /** 显示巡查详情页Key*/
    public static final String KEY_PATROL_ID = "patrol_id";
    /**
     * Same pattern as the issue page, with the id in the patrol_id query of the data URI.
     */
    public static boolean showPatrolDetailPage(final Context context, final String patrolId) {
        boolean ret = false;

        try {
            Intent intent = new Intent(getActionString(context, ACTION_PATROL_DETAIL_ENTRY));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(KEY_SOURCE, 0);

            intent.setData(Uri.parse("show_patrol://go?patrol_id=" + patrolId));
            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showPatrolDetailPage error", e);
        }

        return ret;
    }

    /**
     * 显示记录详情页action
     */
    public static final String ACTION_RECORD_DETAIL_ENTRY = ".biz.ui.dt.record.detail";
    /**
     * WS 记录详情页action
     */
    public static final String ACTION_WS_RECORD_DETAIL_ENTRY = ".biz.ui.dt.ws_record.detail";
    public static final String KEY_BILL_ID = "bill_id";
    /**
     * Opens a record by bill id; recordSource is passed through unchanged as KEY_SOURCE.
     */
    public static boolean showBillDetailPage(final Context context, final String billId, int recordSource) {
        boolean ret = false;

        try {
            Intent intent = null;

            // Reads the account manager on every call, so the target screen follows the account
            // state at launch time.
            if (Share.getAccountManager().isWsz()) {
                intent = new Intent(getActionString(context, ACTION_WS_RECORD_DETAIL_ENTRY));
            } else {
                intent = new Intent(getActionString(context, ACTION_RECORD_DETAIL_ENTRY));
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(KEY_SOURCE, recordSource);
            intent.putExtra(KEY_BILL_ID, billId);

            // No data URI is set here, unlike the list and issue pages; the screen is matched by
            // action and category alone.
            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showRecordDetailPage error", e);
        }

        return ret;
    }

    public static final String KEY_TODOITEM_ID = "todoitem_id";
    /**
     * Same two actions as showBillDetailPage, but sends the id under KEY_TODOITEM_ID, so the
     * screen can tell the entry by which key is present.
     */
    public static boolean showTodoItemDetailPage(final Context context, final String todoItemId, int recordSource) {
        boolean ret = false;

        try {
            Intent intent = null;

            if (Share.getAccountManager().isWsz()) {
                intent = new Intent(getActionString(context, ACTION_WS_RECORD_DETAIL_ENTRY));
            } else {
                intent = new Intent(getActionString(context, ACTION_RECORD_DETAIL_ENTRY));
            }
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(KEY_SOURCE, recordSource);
            intent.putExtra(KEY_TODOITEM_ID, todoItemId);

            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showRecordDetailPage error", e);
        }

        return ret;
    }

    /*
     * 显示PDF详情页action
     */
    public static final String ACTION_PDF_DETAIL_ENTRY = ".biz.ui.dt.pdf.detail";
    /** PDF文件地址 key*/
    public static final String KEY_PDF_URL = "pdf_url";
    /** PDF文件名称 key*/
    public static final String KEY_PDF_FILE_NAME = "pdf_file_name";
    /** PDF文件是否本地 key*/
    public static final String KEY_PDF_IS_LOCAL = "pdf_is_local";
    /**
     * isLocal, the URL or path and the display name travel as extras; the data URI carries no
     * parameters.
     */
    public static boolean showPdfDetailPage(final Context context, final String pdfUrl, final String fileName, boolean isLocal) {
        boolean ret = false;

        try {
            Intent intent = new Intent(getActionString(context, ACTION_PDF_DETAIL_ENTRY));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(KEY_PDF_IS_LOCAL, isLocal);
            intent.putExtra(KEY_PDF_URL, pdfUrl);
            intent.putExtra(KEY_PDF_FILE_NAME, fileName);
            intent.setData(Uri.parse("show_pdf://go?"));

            context.startActivity(intent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "showPdfDetailPage error", e);
        }

        return ret;
    }

    /**
     * Each network call below reads the business host at call time and passes it, with the
     * parameters and listener, to the matching helper; the result arrives through the listener.
     */
    public static void importIssue(final IssueImportParam param, final IIssuesImportListener listener) {
        IssuesHelper.importIssue(Share.getAccountManager().getBusinessHost(), param, listener);
    }

    public static void importTrack(final TrackImportParam param, final ITracksEventListener listener) {
        TracksHelper.importTrack(Share.getAccountManager().getBusinessHost(), param, listener);
    }

    public static void handoverIssue(final IssueHandoverParam param, final IIssuesHandoverListener listener) {
        IssuesHelper.handoverIssue(Share.getAccountManager().getBusinessHost(), param, listener);
    }

    /**
     * Takes the request as a ready JSON string instead of a parameter bean and goes through
     * EventHelper.
     */
    public static void handoverIssue4YNS(final String issueJsonParams, final IHandoverListener listener) {
        EventHelper.handoverIssue(Share.getAccountManager().getBusinessHost(), issueJsonParams, listener);
    }

    /**
     * Same parameter and listener types as importIssue but a different IssuesHelper method.
     */
    public static void importYNSDCIssue(final IssueImportParam param, final IIssuesImportListener listener) {
        IssuesHelper.addYNSDCIssue(Share.getAccountManager().getBusinessHost(), param, listener);
    }

    public static final String ACTION_HANDOVER_SELECTOR = ".biz.ui.issue.handover.selector";

    public static final String KEY_CONFIG = "config";

    public static final String KEY_RIVER_ID = "riverId";
    public static final String KEY_RIVER_HZ_ID = "riverHzId";
    public static final String KEY_RIVER_INFO = "riverItemInfo";

    public static final String KEY_HANDOVER_SELECTOR_MODE = "HANDOVER_SELECTOR_MODE";
    /**
     * Mode values read by the selector screen under KEY_HANDOVER_SELECTOR_MODE.
     */
    public static final int HANDOVER_SELECTOR_MODE_PEOPLE_ONLY = 0; //只返回人信息，不考虑单位信息
    public static final int HANDOVER_SELECTOR_MODE_PEOPLE_AND_UNIT = 1;

    public static final String KEY_HANDOVER_PARAMS = "HANDOVER_PARAMS";
    /**
     * Shortcut with people-only mode and no preset targets.
     */
    public static boolean selectHandoverTarget(final Activity context, final int reqCode, String riverId, String riverHzId) {
        return selectHandoverTarget(context, reqCode, riverId, riverHzId, HANDOVER_SELECTOR_MODE_PEOPLE_ONLY, null);
    }

    /**
     * Starts the selector for a result; reqCode comes back to this activity's onActivityResult. No
     * NEW_TASK flag is added here, since a new-task launch would not hand a result back to the
     * caller.
     */
    public static boolean selectHandoverTarget(final Activity context, final int reqCode,
                                               String riverId, String riverHzId,
                                               final int mode,
                                               final ArrayList<IssueHandoverParam.TargetInfo> paramList) {
        boolean ret = false;

        try {
            // getBaseContext supplies the package name; it is the same package the activity runs
            // in.
            Intent intent = new Intent(getActionString(context.getBaseContext(), ACTION_HANDOVER_SELECTOR));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(KEY_RIVER_ID, riverId);
            intent.putExtra(KEY_RIVER_HZ_ID, riverHzId);
            intent.setData(Uri.parse("handover_issue://go"));
            intent.putExtra(KEY_HANDOVER_SELECTOR_MODE, mode);
            // A null list is allowed and is simply stored as a null extra.
            intent.putExtra(KEY_HANDOVER_PARAMS, paramList);
            context.startActivityForResult(intent, reqCode);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "selectHandoverTarget error", e);
        }

        return ret;
    }

    /**
     * Fragment form; the result goes to the fragment's onActivityResult, and a fragment with no
     * context throws and gives false.
     */
    public static boolean selectHandoverTarget(final Fragment context, final int reqCode,
                                               String riverId, String riverHzId,
                                               final int mode,
                                               final ArrayList<IssueHandoverParam.TargetInfo> paramList) {
        boolean ret = false;

        try {
            Intent intent = new Intent(getActionString(context.getContext(), ACTION_HANDOVER_SELECTOR));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(KEY_RIVER_ID, riverId);
            intent.putExtra(KEY_RIVER_HZ_ID, riverHzId);
            intent.setData(Uri.parse("handover_issue://go"));
            intent.putExtra(KEY_HANDOVER_SELECTOR_MODE, mode);
            intent.putExtra(KEY_HANDOVER_PARAMS, paramList);
            context.startActivityForResult(intent, reqCode);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "selectHandoverTarget error", e);
        }

        return ret;
    }

    /**
     * Fragment shortcut, matching the Activity one above.
     */
    public static boolean selectHandoverTarget(final Fragment context, final int reqCode, String riverId, String riverHzId) {
        return selectHandoverTarget(context, reqCode, riverId, riverHzId, HANDOVER_SELECTOR_MODE_PEOPLE_ONLY, null);
    }

    /** 选择联系人 需要的Intent 参数KEY*/
    public static final String KEY_CONTACT_SELECT_TITLE = "contact_select_title";
    public static final String ACTION_SELECT_CONTACTS = ".biz.ui.select.contacts";
    /**
     * A null param is rejected before any intent is built and returns false. The title and request
     * code both come from param.
     */
    public static boolean selectContacts(final Fragment context, final ContactSelectParam param) {
        boolean ret = false;

        if (param == null) {
            Log.e(TAG, "selectContacts error no param");
            return ret;
        }

        try {
            Intent intent = new Intent(getActionString(context.getContext(),
                    ACTION_SELECT_CONTACTS));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("select_contacts://go?"));
            intent.putExtra(KEY_CONTACT_SELECT_TITLE, param.getTitle());
            context.startActivityForResult(intent, param.getReqCode());
            // The bottom slide-in animation runs on the host activity right after the start call.
            context.getActivity().overridePendingTransition(R.anim.anim_rl_share_bottom_in, R.anim.anim_rl_share_bottom_silent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "selectContacts error", e);
        }

        return ret;
    }

    /**
     * Activity form of the contact picker, identical apart from taking the base context and
     * animating on the activity itself.
     */
    public static boolean selectContacts(final Activity context, final ContactSelectParam param) {
        boolean ret = false;

        if (param == null) {
            Log.e(TAG, "selectContacts error no param");
            return ret;
        }

        try {
            Intent intent = new Intent(getActionString(context.getBaseContext(),
                    ACTION_SELECT_CONTACTS));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("select_contacts://go?"));
            intent.putExtra(KEY_CONTACT_SELECT_TITLE, param.getTitle());
            context.startActivityForResult(intent, param.getReqCode());
            context.overridePendingTransition(R.anim.anim_rl_share_bottom_in, R.anim.anim_rl_share_bottom_silent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "selectContacts error", e);
        }

        return ret;
    }

    /**
     * The assign screen reads these keys; they are spelled differently from the handover
     * selector's riverId key.
     */
    private static final String KEY_ISSUE_ID_YNST = "event_id";
    private static final String KEY_GPS_ID = "gps_id";
    private static final String KEY_ROLE_CODE = "role_code";
    private static final String KEY_UNIT_ID = "unit_id";
    private static final String KEY_ASSIGN_RIVER_ID = "river_id";
    private static final String KEY_RIVER_NAME = "river_name";
    private static final String KEY_REQUIRE_TIME = "require_time";
    public static final String ACTION_SELECT_CONTACTS_YNST = ".biz.assign_ynst";
    /**
     * Has no try block; exceptions thrown here reach the caller's catch.
     */
    private static Intent buildAssignIntent(final Context context,
                                                final AssignParam assignParam) {
        Intent intent = new Intent(getActionString(context,
                ACTION_SELECT_CONTACTS_YNST));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("assign_ynst://go?"));
        intent.putExtra(KEY_ISSUE_ID_YNST, assignParam.getId());
        intent.putExtra(KEY_GPS_ID, assignParam.getGpsId());
        intent.putExtra(KEY_ROLE_CODE, assignParam.getRoleCode());
        intent.putExtra(KEY_UNIT_ID, assignParam.getUnitId());
        intent.putExtra(KEY_ASSIGN_RIVER_ID, assignParam.getRiverId());
        intent.putExtra(KEY_RIVER_NAME, assignParam.getRiverName());
        intent.putExtra(KEY_REQUIRE_TIME, assignParam.getRequireTime());
        return intent;
    }

    /**
     * The null check comes first; after that, building the intent and launching it share one
     * catch, so either failing gives false.
     */
    public static boolean assignIssue4YNST(final Activity context, final AssignParam param) {
        boolean ret = false;

        if (param == null) {
            Log.e(TAG, "selectContacts error no param");
            return ret;
        }

        try {
            context.startActivityForResult(buildAssignIntent(context, param), param.getReqCode());
            context.overridePendingTransition(R.anim.anim_rl_share_bottom_in, R.anim.anim_rl_share_bottom_silent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "assignIssue4YNST error", e);
        }

        return ret;
    }

    /**
     * Fragment form; context and host activity both come from the fragment.
     */
    public static boolean assignIssue4YNST(final Fragment context, final AssignParam param) {
        boolean ret = false;

        if (param == null) {
            Log.e(TAG, "selectContacts error no param");
            return ret;
        }

        try {
            context.startActivityForResult(buildAssignIntent(context.getContext(), param), param.getReqCode());
            context.getActivity().overridePendingTransition(R.anim.anim_rl_share_bottom_in, R.anim.anim_rl_share_bottom_silent);
            ret = true;

        } catch (Exception e) {
            Log.e(TAG, "assignIssue4YNST error", e);
        }

        return ret;
    }
}

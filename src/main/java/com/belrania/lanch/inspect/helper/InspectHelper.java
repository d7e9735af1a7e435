/*
 * Static entry points that start and end a field inspection session, gated by an authorization
 * step. start goes through the public auth method, which treats a non-empty sysId in
 * PreferenceHelper as an already-authorized session and answers true at once without a network
 * call; otherwise it asks AuthRepository, using credentials read from string resources. Both
 * successful paths trigger UpdateInspectData.submitAndUpdate. stopInspect stops the tracking
 * service and clears sysId, so the next auth goes back to the server. The remaining helpers save
 * issue types to the local database and read role and unit data from the shared account manager.
 */
package com.belrania.lanch.inspect.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.util.JsonUtil;
import com.belrania.lanch.inspect.InitProvider;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.module.attendance.InspectAttendanceActivity;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueOption;
import com.belrania.lanch.inspect.module.main.ui.MainHomeActivity;
import com.belrania.lanch.inspect.module.track.service.InspectService;
import com.belrania.lanch.inspect.repository.AuthRepository;
import com.belrania.lanch.inspect.update.UpdateInspectData;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;
import com.belrania.lanch.rl.share.account.mode.RiverLake;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 巡河相关
 */
public class InspectHelper {

    /**
     * 开始巡河或巡查
     *
     * @param context
     * @param sysId
     */
    public static void start(Context context, String sysId) {
        auth(result -> {
            // An account that passes isRoleHz and also isPKZ or isWRJ goes to the attendance
            // screen; every other authorized account goes to the main home screen.
            if (result) {
                if (Share.getAccountManager().isRoleHz() && (Share.getAccountManager().isPKZ() || Share.getAccountManager().isWRJ())) {
                    InspectAttendanceActivity.startActivity(context, sysId);
                } else {
                    MainHomeActivity.startActivity(context, sysId);
                }
            } else {
                // The failure toast uses the application context, not the context passed in.
                ToastHelper.showToast(InitProvider.getApplicationContext(), "现场巡查授权失败！");
            }
        });
    }

    /**
     * 结束巡河或 巡查
     *
     * @param context
     */
    public static void stopInspect(Context context) {
        InspectService.stopService(context);
        // Clearing sysId makes getSysId return null, so the next auth call performs a fresh
        // authentication instead of taking the fast path.
        PreferenceHelper.setSysId(null);
    }

    public static void startCreateIssue(Activity activity,
                                        double longitude,
                                        double latitude,
                                        RiverLake river) {
        // Activity.RESULT_OK is passed as the argument to forResult; the longitude, latitude and
        // river are forwarded unchanged.
        CreateIssueOption.from(activity)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setRiver(river)
                .forResult(Activity.RESULT_OK);
    }

    /**
     * 请求巡河或巡查授权
     *
     * @param listener
     */
    public static Disposable auth(OnAuthListener listener) {
        // In the fast path the listener is notified before submitAndUpdate runs, and null is
        // returned because no request was started, so callers must null-check the result before
        // disposing it.
        if (!TextUtils.isEmpty(PreferenceHelper.getSysId())) {
            if (listener != null) {
                listener.onResult(true);
            }
            UpdateInspectData.submitAndUpdate();
            return null;
        }
        Context context = InitProvider.getApplicationContext();
        // Only a response whose getResult equals "success" exactly counts as success; any other
        // value, including null, and any error reach the listener as false. On success the data
        // update is started before the listener runs.
        Disposable disposable = AuthRepository.authentication(
                context.getString(R.string.inspect_username),
                context.getString(R.string.inspect_password),
                context.getString(R.string.inspect_sysId))
                .subscribe(response -> {
                    if ("success".equals(response.getResult())) {
                        // 授权成功后更新巡河数据
                        UpdateInspectData.submitAndUpdate();
                        if (listener != null) {
                            listener.onResult(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onResult(false);
                    }
                });
        return disposable;
    }

    public interface OnAuthListener {
        void onResult(boolean result);
    }

    public static void saveType(List<IllegalProblem> issueTypes) {
        // A null or empty list returns early and leaves the stored types untouched instead of
        // clearing them.
        if (ArrayUtil.isEmpty(issueTypes)) {
            return;
        }
        // The work runs on the io scheduler; the success value is ignored, and any failure, such
        // as a conversion or database error, is only logged as a warning.
        Maybe.create(emitter -> {
            // 通过json转换为问题类型实体
            String json = JsonUtil.list2Json(issueTypes);
            // The list is round-tripped through JSON, so the mapping from IllegalProblem to
            // QuestionType depends on the two classes sharing JSON field names as JsonUtil writes
            // and reads them.
            List<QuestionType> questionTypes = JsonUtil.json2List(json, new TypeToken<List<QuestionType>>() {
            });
            // The table is emptied before the insert, so after success it holds exactly the
            // converted list rather than a merge with older rows.
            DaoHelper.getQuestionTypeDao().deleteAll();
            DaoHelper.getQuestionTypeDao().insertOrReplaceInTx(questionTypes);
            emitter.onSuccess(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, throwable -> Log.w("InspectHelper", "问题类型失败", throwable));
    }

    /**
     * 是否inspect_cruiser角色：巡查员
     *
     * @return
     */
    public static boolean isCruiser() {
        return Share.getAccountManager().isRoleXCY();
    }

    public static AccountUnit getFirstUnit() {
        List<AccountUnit> units = Share.getAccountManager().getUnits();
        // Returns null when the account has no units, whether the list is null or empty; otherwise
        // returns the first entry in list order.
        if (units != null && units.size() > 0) {
            return units.get(0);
        }
        return null;
    }

}

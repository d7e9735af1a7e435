/*
 * Runs the mission detail, report history, last-reminder and remind requests of MissionDataModel
 * and reports each result to the one IMissionDetailListener given at construction. Every request
 * subscribes on RxJava's single scheduler, observes on the Android main thread and passes
 * mCompositeDisposable to its BaseObserver. Each callback logs the payload as JSON, then delivers
 * it only while mAlive is set and the listener is non-null. Detail and history results are passed
 * through unchecked. The two reminder calls first test the response with isSuccess and turn a
 * rejection into onError.
 */
package com.belrania.lanch.rl.biz.mission.presenter;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonArray;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.mission.model.MissionDataModel;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionProgressDetailInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionReminderInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionDetailInfo;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionDetailListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * FileName: MissionDataPresenter
 * Description: 层级业务层
 */

public class MissionDataPresenter extends BasePresenter
{
    /**
     * One model instance, created in the constructor, backs all four requests.
     */
    private MissionDataModel dataModel;
    /**
     * Single receiver for all four requests; it may be null, in which case results are only
     * logged.
     */
    private IMissionDetailListener listener;

    public MissionDataPresenter(Lifecycle lifecycle, IMissionDetailListener listener)
    {
        super(lifecycle);
        this.listener = listener;
        this.dataModel = new MissionDataModel();
    }

    /**
     * 获取预案详情
     */
    public void getMissionDetail(String missionId)
    {
        // The detail object is forwarded as-is. Unlike the reminder calls, no isSuccess check is
        // made, so a response that isSuccess would reject still reaches onMissionDataGet.
        dataModel.getMissionDetail(missionId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TargetMissionDetailInfo>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(TargetMissionDetailInfo detailInfo)
                    {
                        // Gson serialization for the log happens before the mAlive check, so it
                        // runs whether or not the result is delivered.
                        BizLogger.debug(TAG, "getMissionDetail detailInfo = " + mGson.toJson(detailInfo));
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                listener.onMissionDataGet(detailInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // super.onError is called first, regardless of mAlive, before logging and
                        // delivery.
                        super.onError(e);
                        BizLogger.error(TAG, "getMissionDetail error = " + e.getMessage());
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                // buildErrorInfo gets a null response and the throwable, which is
                                // the form used for failed calls. The reminder methods use the
                                // reverse form, response and null, for rejected answers.
                                listener.onError(BizUtils.buildErrorInfo(null, e));
                            }
                        }
                    }
                });
    }

    /**
     * 获取预案上报历史
     */
    public void getMissionReportHistory(String missionId)
    {
        // The history list is also passed straight through without isSuccess, and an empty list is
        // delivered like any other.
        dataModel.getMissionReportHistory(missionId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MissionProgressDetailInfo>>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(List<MissionProgressDetailInfo> detailInfo)
                    {
                        BizLogger.debug(TAG, "getMissionReportHistory detailInfo = " + mGson.toJson(detailInfo));
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                listener.onMissionReportHistoryGet(detailInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        BizLogger.error(TAG, "getMissionReportHistory error = " + e.getMessage());
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                listener.onError(BizUtils.buildErrorInfo(null, e));
                            }
                        }
                    }
                });
    }

    /**
     * 获取预案最后一次催报的信息
     *
     * @param missionId
     */
    public void getMissionLastRemindInfo(String missionId)
    {
        // Unlike detail and history, a response received here is tested with isSuccess before
        // delivery.
        dataModel.getLastRemindInfo(missionId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MissionReminderInfo>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(MissionReminderInfo info)
                    {
                        BizLogger.debug(TAG, "getMissionLastRemindInfo detailInfo = " + mGson.toJson(info));
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                // Example: a MissionReminderInfo that isSuccess accepts goes to
                                // onMissionLastRemindGet. One it rejects becomes an error through
                                // buildErrorInfo(info, null), so the listener receives onError
                                // both for a failed call and for a rejected answer.
                                if (isSuccess(info))
                                {
                                    listener.onMissionLastRemindGet(info);
                                } else
                                {
                                    listener.onError(BizUtils.buildErrorInfo(info, null));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        BizLogger.error(TAG, "getMissionLastRemindInfo error = " + e.getMessage());
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                listener.onError(BizUtils.buildErrorInfo(null, e));
                            }
                        }
                    }
                });
    }

    /**
     * 催问层级信息
     *
     * @param missionId
     * @param items
     */
    public void remindMission(String missionId, JsonArray items)
    {
        // The JsonArray of items is handed to remindBill unchanged; the caller builds its content.
        dataModel.remindBill(missionId, items)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(BaseBizInfo info)
                    {
                        BizLogger.debug(TAG, "remindMission detailInfo = " + mGson.toJson(info));
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                // Success carries no data, so only onMissionRemindSuccess is
                                // called. A rejected BaseBizInfo is turned into an error with the
                                // response itself as the source.
                                if (isSuccess(info))
                                {
                                    listener.onMissionRemindSuccess();
                                }else
                                {
                                    listener.onError(BizUtils.buildErrorInfo(info, null));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        BizLogger.error(TAG, "remindMission error = " + e.getMessage());
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                // Transport failures reach the same onError callback as rejected
                                // responses, so the listener cannot tell them apart by callback
                                // alone.
                                listener.onError(BizUtils.buildErrorInfo(null, e));
                            }
                        }
                    }
                });
    }

}

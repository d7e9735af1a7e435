/*
 * Runs two filtered mission list queries, getMissionsToMe2 and getMissionsFromMe, on one
 * MissionDataModel and reports the TargetMissionListInfo result to the IMissionListListener given
 * at construction. Both queries subscribe on RxJava's single scheduler and deliver on the Android
 * main thread. Results and errors are logged first and forwarded only while mAlive is set and the
 * listener is non-null. Both queries share the same success callback.
 */
package com.belrania.lanch.rl.biz.mission.presenter;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.mission.model.MissionDataModel;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionListInfo;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionListListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * FileName: MissionListPresenter
 * Description: 预案列表页面
 */

public class MissionListPresenter extends BasePresenter
{
    /**
     * Created at field initialization rather than in the constructor; one model serves both
     * queries.
     */
    private MissionDataModel dataModel = new MissionDataModel();
    /**
     * May be null, in which case both queries only log their results.
     */
    private IMissionListListener listener;

    public MissionListPresenter(Lifecycle lifecycle, IMissionListListener listener)
    {
        super(lifecycle);
        this.listener = listener;
    }

    /**
     * All filter arguments go straight to getMissionsToMe2; this method does not
     * validate them.
     */
    public void getMissionsToMe(int missionType, String gpsGroupId, String startYear, String endYear, int state, String riverId)
    {
        // Despite the method name, this calls the model's getMissionsToMe2 variant, and the log
        // tags use that name too.
        dataModel.getMissionsToMe2(missionType, gpsGroupId, startYear, endYear, state, riverId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TargetMissionListInfo>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(TargetMissionListInfo listInfo)
                    {
                        BizLogger.debug(TAG, "getMissionsToMe2 listInfo = " + mGson.toJson(listInfo));
                        // The result is dropped when mAlive is false, though it has already been
                        // logged.
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                listener.onMissionListDataGet(listInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // BaseObserver's onError runs before logging and before the listener is
                        // told.
                        super.onError(e);
                        BizLogger.error(TAG, "getMissionsToMe2 error = " + e.getMessage());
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
     * Mirrors getMissionsToMe but passes an int groupId with the start and end strings. Results
     * land in the same onMissionListDataGet callback, so a listener serving both queries must
     * track which one it issued.
     */
    public void getMissionsFromMe(int missionType, int groupId, String start, String end, int state, String riverId)
    {
        dataModel.getMissionsFromMe(missionType, groupId, start, end, state, riverId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TargetMissionListInfo>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(TargetMissionListInfo listInfo)
                    {
                        BizLogger.debug(TAG, "getMissionsFromMe listInfo = " + mGson.toJson(listInfo));
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                listener.onMissionListDataGet(listInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        BizLogger.error(TAG, "getMissionsFromMe error = " + e.getMessage());
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                // Failures become error info with no response object, as in
                                // getMissionsToMe.
                                listener.onError(BizUtils.buildErrorInfo(null, e));
                            }
                        }
                    }
                });
    }

}

/*
 * Fetches the attachment list for a mission through MissionDataModel.getAttachedList and hands the
 * resulting BaseAttachedInfo list, or a built error, to an IMissionFileListener. Each request runs
 * on RxJava's single scheduler and is observed on the Android main thread, so listener callbacks
 * happen on the UI thread. There are two entry points. One reports to a listener passed with the
 * call; the other reports to the listener given at construction, which is null when the
 * one-argument constructor is used. Delivery is skipped when mAlive is false or the chosen
 * listener is null.
 */
package com.belrania.lanch.rl.biz.mission.presenter;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.mission.model.MissionDataModel;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionFileListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * FileName: MissionAttachedPresenter
 * Description: 获取预案文件
 */

public class MissionAttachedPresenter extends BasePresenter
{

    /**
     * Created in every constructor; supplies the Observable that both fetch methods subscribe to.
     */
    private MissionDataModel dataModel;
    /**
     * Used only by the two-argument getMissionAttachedData. It stays null after the one-argument
     * constructor, so that overload then delivers nothing.
     */
    private IMissionFileListener listener;

    public MissionAttachedPresenter(Lifecycle lifecycle)
    {
        this(lifecycle, null);
    }

    public MissionAttachedPresenter(Lifecycle lifecycle, IMissionFileListener listener)
    {
        super(lifecycle);
        this.listener = listener;
        this.dataModel = new MissionDataModel();
    }

    /**
     * The listener parameter shadows the field, so both callbacks below go to this argument rather
     * than to the listener given at construction.
     */
    public void getMissionAttachedData(String id,String filesAttId, final IMissionFileListener listener)
    {
        // Subscribing on the single scheduler makes requests from this presenter run one after
        // another on one background thread. Observing on the main thread lets the listener update
        // views directly.
        dataModel.getAttachedList(id,filesAttId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<BaseAttachedInfo>>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(ArrayList<BaseAttachedInfo> list)
                    {
                        BizLogger.debug(TAG, "getMissionAttachedData detailInfo = " + mGson.toJson(list));
                        // mAlive comes from BasePresenter; when it is false the list has already
                        // been logged but is dropped.
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                listener.onAttachedGet(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Base handling runs first. The error is then logged and, if the presenter
                        // is alive, wrapped by buildErrorInfo with no response object.
                        super.onError(e);
                        BizLogger.error(TAG, "getMissionAttachedData error = " + e.getMessage());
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
     * Same request and threading as the three-argument overload, but results go to the listener
     * field set at construction.
     */
    public void getMissionAttachedData(String id,String filesAttId)
    {
        dataModel.getAttachedList(id,filesAttId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<BaseAttachedInfo>>(mCompositeDisposable)
                {
                    @Override
                    public void onNext(ArrayList<BaseAttachedInfo> list)
                    {
                        BizLogger.debug(TAG, "getMissionAttachedData detailInfo = " + mGson.toJson(list));
                        if (mAlive)
                        {
                            if (listener != null)
                            {
                                listener.onAttachedGet(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        BizLogger.error(TAG, "getMissionAttachedData error = " + e.getMessage());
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

}

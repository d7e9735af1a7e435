/*
 * Sends mission attachments and mission reports to the server for a report screen and relays each
 * outcome to an IMissionReportListener. Each public method takes a request Observable from this
 * presenter's MissionReportModel, runs it on RxJava's single shared background thread and delivers
 * the result on the Android main thread. Success and failure reach the listener only while mAlive
 * is set and a listener was given, so results that arrive once that flag is cleared are dropped.
 */
package com.belrania.lanch.rl.biz.mission.presenter;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.mission.model.MissionReportModel;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionReportInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionReportResultInfo;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionReportListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 任务上报
 */
public class MissionReportPresenter extends BasePresenter {
    /**
     * Created in the constructor and never replaced, so every request from this presenter goes
     * through the same model.
     */
    private MissionReportModel reportModel;

    /**
     * May be null; each callback checks it before use.
     */
    private IMissionReportListener listener;

    public MissionReportPresenter(Lifecycle lifecycle, IMissionReportListener listener) {
        super(lifecycle);
        this.listener = listener;
        this.reportModel = new MissionReportModel();
    }

    /**
     * 上传文件到任务
     *
     * @param taskId
     * @param attachedInfo
     */
    public void addOssFileToMission(String taskId, BaseAttachedInfo attachedInfo) {
        // TextUtils.isEmpty treats null and "" alike, so an attachment without a file id is
        // dropped and the listener hears nothing.
        if (attachedInfo == null || TextUtils.isEmpty(attachedInfo.getFileId()))
            return;

        // Schedulers.single() is one shared worker thread, so uploads and reports issued in a row
        // run one after another, not in parallel.
        reportModel.addOssFileToMission(taskId, attachedInfo)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MissionReportResultInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(MissionReportResultInfo o) {
                        BizLogger.debug(TAG, "addOssFileToMission result " + mGson.toJson(o));
                        if (mAlive && listener != null) {
                            listener.onFileAttached();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs before the listener is told of
                        // the failure.
                        super.onError(e);
                        BizLogger.error(TAG, "addOssFileToMission error = " + e.getMessage());
                        if (mAlive && listener != null) {
                            // The first argument is null because only the Throwable is at hand
                            // here.
                            BaseBizErrorInfo errorInfo = BizUtils.buildErrorInfo(null, e);
                            listener.onError(errorInfo);
                        }
                    }
                });
    }

    /**
     * 上报
     * @param reportInfo
     */
    public void addReport(MissionReportInfo reportInfo) {
        // The whole report is serialized to a JSON string before it reaches the model; a null
        // reportInfo is not rejected and becomes the text "null".
        reportModel.addReport(mGson.toJson(reportInfo))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MissionReportResultInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(MissionReportResultInfo o) {
                        BizLogger.debug(TAG, "addReport result " + mGson.toJson(o));
                        if (mAlive && listener != null) {
                            listener.onReportSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "addReport error = " + e.getMessage());
                        if (mAlive && listener != null) {
                            BaseBizErrorInfo errorInfo = BizUtils.buildErrorInfo(null, e);
                            listener.onError(errorInfo);
                        }
                    }
                });
    }

}

/*
 * Loads the processing timeline of one issue, identified by a GPS id and an issue id, and reports
 * it to a timeline view listener. The request runs on the single shared background thread, and its
 * result comes back on the main thread. A successful reply goes to onTimeLineDataGet. An
 * unsuccessful reply or a thrown error goes to onError. Nothing is delivered once mAlive is false
 * or when the listener is null.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.IssueDetailModel;
import com.belrania.lanch.rl.biz.records.model.beans.IssueTimeLineInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IIssueTimeLineViewListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IssueTimeLinePresenter extends BasePresenter {

    private IIssueTimeLineViewListener viewListener;
    /**
     * Timeline data comes from the issue detail model's event-process request rather than from a
     * dedicated timeline model.
     */
    private IssueDetailModel model;

    public IssueTimeLinePresenter(Lifecycle lifecycle, IIssueTimeLineViewListener viewListener) {
        super(lifecycle);
        this.viewListener = viewListener;
        model = new IssueDetailModel();
    }

    public void getTimeLineInfo(String gpsId, String issueId) {
        model.getEventProcess(gpsId, issueId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueTimeLineInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueTimeLineInfo timeLineInfo) {
                        BizLogger.debug(TAG, "getTimeLineInfo result = " + mGson.toJson(timeLineInfo));
                        if (mAlive && viewListener != null) {
                            // The success check here goes through BizUtils.isSuccess, where the
                            // other presenters call an unqualified isSuccess.
                            if (BizUtils.isSuccess(timeLineInfo)) {
                                viewListener.onTimeLineDataGet(timeLineInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(timeLineInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The throwable itself is passed to the logger, not just its message, so
                        // the stack trace is recorded.
                        BizLogger.error(TAG, "getTimeLineInfo onError ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }
}

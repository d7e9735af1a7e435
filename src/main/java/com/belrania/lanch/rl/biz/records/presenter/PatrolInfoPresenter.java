/*
 * Reads, submits, deletes and edits one patrol record through PatrolModel and reports each outcome
 * to a patrol view listener. Every method follows the same pipeline. The model call is subscribed
 * on the single shared background thread and observed on the main thread. Replies that pass
 * isSuccess go to an operation-specific callback; unsuccessful replies and thrown errors go to
 * onError. Submit, delete and edit report success with no payload, while the two read methods pass
 * the PatrolInfo to onPatrolInfoGet. Every callback is skipped after mAlive turns false or when no
 * listener was given.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.PatrolModel;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolDeleteInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IPatrolViewListener;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PatrolInfoPresenter extends BasePresenter {

    /**
     * Created as the field is initialized, so it exists before the constructor body runs; all five
     * operations share this one instance.
     */
    private PatrolModel patrolModel = new PatrolModel();
    /**
     * Checked for null in every callback, so a null listener means results are logged but never
     * shown.
     */
    private IPatrolViewListener viewListener;

    public PatrolInfoPresenter(Lifecycle lifecycle, IPatrolViewListener viewListener) {
        super(lifecycle);
        this.viewListener = viewListener;
    }

    /**
     * This read variant takes only the patrol id; getPatrolInfo below also sends a GPS id. Both
     * deliver through onPatrolInfoGet.
     */
    public void getCruiserPatrolInfo(String patrolId) {
        patrolModel.getCruiserPatrolInfo(patrolId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PatrolInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(PatrolInfo patrolInfo) {
                        BizLogger.debug(TAG, "getCruiserPatrolInfo patrolInfo = " + mGson.toJson(patrolInfo));
                        if (mAlive && viewListener != null) {
                            // isSuccess decides between the data callback and the error callback,
                            // so a reply that arrives but carries a failure status still reaches
                            // onError.
                            if (isSuccess(patrolInfo)) {
                                viewListener.onPatrolInfoGet(patrolInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(patrolInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The whole throwable is logged, which keeps the stack trace, unlike the
                        // list presenters that log only the message.
                        BizLogger.error(TAG, "getCruiserPatrolInfo", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * The patrol id and GPS id are forwarded to the model in that order; the result reaches the
     * view through the same callback as getCruiserPatrolInfo.
     */
    public void getPatrolInfo(String patrolId, String gpsId) {
        patrolModel.getPatrolInfo(patrolId, gpsId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PatrolInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(PatrolInfo patrolInfo) {
                        BizLogger.debug(TAG, "getPatrolInfo patrolInfo = " + mGson.toJson(patrolInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(patrolInfo)) {
                                viewListener.onPatrolInfoGet(patrolInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(patrolInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getPatrolInfo", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * The model returns a PatrolInfo, but on success only onPatrolSubmitSuccess is called and the
     * reply body is discarded after logging.
     */
    public void submitPatrolInfo(String patrolId) {
        patrolModel.submitPatrol(patrolId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PatrolInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(PatrolInfo patrolInfo) {
                        BizLogger.debug(TAG, "submitPatrol patrolInfo = " + mGson.toJson(patrolInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(patrolInfo)) {
                                viewListener.onPatrolSubmitSuccess();
                            } else {
                                // A failed submit builds its error info from the reply, with a
                                // null throwable.
                                viewListener.onError(BizUtils.buildErrorInfo(patrolInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "submitPatrol", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * The GPS id is not a parameter; it is read from the current account when the method is
     * called. The issue count is forwarded to the model unchanged.
     */
    public void deletePatrolInfo(String patrolId, int issueCount) {
        // Read on the calling thread before the stream is subscribed, so the account in effect at
        // call time is the one whose id is sent.
        String gpsId = Share.getAccountManager().getGpsId();
        patrolModel.deletePatrol(patrolId, gpsId, issueCount)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PatrolDeleteInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(PatrolDeleteInfo deleteInfo) {
                        BizLogger.debug(TAG, "deletePatrolInfo deleteInfo = " + mGson.toJson(deleteInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(deleteInfo)) {
                                // The delete reply is a PatrolDeleteInfo, but only its success
                                // status is used; the view gets a bare onPatrolDeleted.
                                viewListener.onPatrolDeleted();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(deleteInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "deletePatrol", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * The five strings are passed to editPatrol positionally (id, name, content, start time, end
     * time), so their order must match the model's parameters.
     */
    public void savePatrolInfo(String patrolId , String patrolName, String patrolContent, String patrolStartTime, String patrolEndTime) {
        patrolModel.editPatrol(patrolId, patrolName, patrolContent, patrolStartTime,patrolEndTime)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PatrolInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(PatrolInfo patrolInfo) {
                        BizLogger.debug(TAG, "savePatrolInfo patrolInfo = " + mGson.toJson(patrolInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(patrolInfo)) {
                                // As with submit, a successful edit discards the returned
                                // PatrolInfo and signals only onPatrolEditSuccess.
                                viewListener.onPatrolEditSuccess();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(patrolInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "savePatrolInfo", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

}

/*
 * Fetches issue lists for one of four keys (a cruiser's GPS id, a patrol id, a GPS id, or
 * attendance records by GPS id) and hands each result to the screen's listener. Each request
 * method subscribes to an RxJava stream from a shared IssueListModel, does the work on the single
 * shared background thread, and switches back to the Android main thread for the callbacks. On
 * success every method delivers an IssueListInfo through the same onIssueListGet callback.
 * Server-side failures and thrown errors both end up in onError. Callbacks are dropped once mAlive
 * is false or when no listener was given.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.IssueListModel;
import com.belrania.lanch.rl.biz.records.model.beans.CruiserIssueListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueListInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IIssueListViewListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IssueListPresenter extends BasePresenter {

    /**
     * Receives every result and error; each callback checks it for null, so a presenter built with
     * a null listener only logs.
     */
    private IIssueListViewListener viewListener;
    /**
     * Created once in the constructor; each request method takes a fresh stream from it, so calls
     * made close together can be in flight at the same time.
     */
    private IssueListModel model;

    public IssueListPresenter(Lifecycle lifecycle, IIssueListViewListener viewListener) {
        super(lifecycle);
        this.viewListener = viewListener;
        model = new IssueListModel();
    }

    /**
     * The cruiser response wraps its list in a paged record structure, so it is reshaped here into
     * a plain IssueListInfo before the view sees it.
     */
    public void getCruiserIssueList(String gpsId) {
        model.getCruiserIssueList(gpsId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CruiserIssueListInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(CruiserIssueListInfo listInfo) {
                        // Logging happens before the alive check, so the full response is
                        // serialized to JSON even when the view is already gone.
                        BizLogger.debug(TAG, "getCruiserIssueList listInfo = " + mGson.toJson(listInfo));
                        // A response that arrives after the view has gone inactive, or with no
                        // listener, is logged and then ignored.
                        if (mAlive && viewListener != null) {
                            if (isSuccess(listInfo)) {
                                // Only the records list is copied across, into the data field of a
                                // new IssueListInfo; any other field of the new object keeps its
                                // default value.
                                IssueListInfo listInfo1 = new IssueListInfo();
                                listInfo1.setData(listInfo.getData().getRecords());
                                viewListener.onIssueListGet(listInfo1);
                            } else {
                                // A response that does not pass isSuccess is passed as the first
                                // argument with a null throwable, so the error info is built from
                                // the server's reply.
                                viewListener.onError(BizUtils.buildErrorInfo(listInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's own error handling runs before the view is told
                        // about the failure.
                        super.onError(e);
                        BizLogger.error(TAG, "getCruiserIssueList error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            // For transport or parse failures there is no response object, so the
                            // throwable alone is used to build the error info.
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * Unlike the cruiser variant, the response is already an IssueListInfo and is passed to the
     * view unchanged.
     */
    public void getIssueListByPatrolId(String patrolId) {
        model.getIssueListByPatrolId(patrolId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueListInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueListInfo listInfo) {
                        BizLogger.debug(TAG, "getIssueListByPatrolId listInfo = " + mGson.toJson(listInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(listInfo)) {
                                viewListener.onIssueListGet(listInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(listInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getIssueListByPatrolId error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * Same flow as getIssueListByPatrolId, keyed by GPS id instead of patrol id.
     */
    public void getIssueListByGpsId(String gpsId) {
        model.getIssueListByGpsId(gpsId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueListInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueListInfo listInfo) {
                        BizLogger.debug(TAG, "getIssueListByGpsId listInfo = " + mGson.toJson(listInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(listInfo)) {
                                viewListener.onIssueListGet(listInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(listInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getIssueListByGpsId error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }


    /**
     * Attendance records arrive as an IssueListInfo and go through the same onIssueListGet
     * callback as the issue lists, so a listener that starts several of these requests cannot tell
     * from the callback which one answered.
     */
    public void getAttendanceRecords(String gpsId) {
        model.getAttendanceRecords(gpsId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueListInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueListInfo listInfo) {
                        BizLogger.debug(TAG, "getAttendanceRecords listInfo = " + mGson.toJson(listInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(listInfo)) {
                                viewListener.onIssueListGet(listInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(listInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getAttendanceRecords error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }


}

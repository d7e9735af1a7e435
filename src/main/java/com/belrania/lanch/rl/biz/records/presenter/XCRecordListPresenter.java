/*
 * Loads monthly XC records and handles reminder requests, reusing the to-do and bill models. It
 * follows the same RxJava pattern: subscribe on the single-thread scheduler, observe on the
 * Android main thread, and pass the presenter's composite disposable to each BaseObserver. Record
 * results go to the listener given at construction. remind and getLastRemindInfo report to a
 * listener passed with each call, so each caller gets its own results. Every callback is gated on
 * mAlive and a non-null listener, and unsuccessful responses or stream errors become error info
 * from BizUtils.buildErrorInfo.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.BillModel;
import com.belrania.lanch.rl.biz.records.model.TodoItemModel;
import com.belrania.lanch.rl.biz.records.model.TodoItemsListModel;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.XCRecordInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IRemindInfoListener;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IXCRecordViewListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class XCRecordListPresenter extends BasePresenter {

    /**
     * Serves the record list and remind requests.
     */
    private TodoItemsListModel model;
    /**
     * Source of the latest reminder for type 0 in getLastRemindInfo.
     */
    private TodoItemModel todoItemModel;

    /**
     * Source of the latest reminder for type 1 in getLastRemindInfo.
     */
    private BillModel billItemModel;
    /**
     * Receives record-list results only; reminder calls report to the listener passed with them.
     */
    private IXCRecordViewListener listener;


    public XCRecordListPresenter(Lifecycle lifecycle, IXCRecordViewListener listener) {
        super(lifecycle);
        this.listener = listener;
        model = new TodoItemsListModel();
        todoItemModel = new TodoItemModel();
        billItemModel = new BillModel();
    }

    /**
     * The arguments go to the model unchanged; the model decides which months they cover.
     */
    public void getXCRecordList(int year, int monthOfYear, int monthCountBefore, String id) {
        model.getXCRecordList(year, monthOfYear, monthCountBefore, id)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XCRecordInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(XCRecordInfo listInfo) {
                        BizLogger.debug(TAG, "getXCRecordList listInfo = " + mGson.toJson(listInfo));
                        if (mAlive && listener != null) {
                            if (isSuccess(listInfo)) {
                                // Only on success, the requested year is set on the response
                                // before it reaches the listener, taken from this method's year
                                // argument.
                                listInfo.setYearParam(year);
                                listener.onRecordGet(listInfo);
                            } else {
                                listener.onError(BizUtils.buildErrorInfo(listInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        BizLogger.error(TAG, "getXCRecordList error = " + t.getMessage());
                        if (mAlive && listener != null) {
                            listener.onError(BizUtils.buildErrorInfo(null, t));
                        }
                    }
                });
    }

    /**
     * The model takes the remark before the id. With a null remindInfoListener the request still
     * runs, but its outcome is only logged.
     */
    public void remind(String id, String remark, int type, IRemindInfoListener remindInfoListener) {
        model.remind(remark, id, type)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ReminderInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(ReminderInfo detailInfo) {
                        BizLogger.debug(TAG, "remind detailInfo = " + mGson.toJson(detailInfo));
                        if (mAlive && remindInfoListener != null) {
                            // On success the listener gets only a signal; the response body is
                            // logged but not passed on.
                            if (isSuccess(detailInfo)) {
                                remindInfoListener.onRemindSuccess();
                            } else {
                                remindInfoListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        BizLogger.error(TAG, "remind error = " + t.getMessage());
                        if (mAlive && remindInfoListener != null) {
                            remindInfoListener.onError(BizUtils.buildErrorInfo(null, t));
                        }
                    }
                });
    }

    /**
     * Picks the source by type: 0 reads from the to-do model, 1 from the bill model; any other
     * value starts no request and the listener hears nothing.
     */
    public void getLastRemindInfo(String id, int type, IRemindInfoListener remindInfoListener) {
        if (type == 0) {
            todoItemModel.getLastReminderInfo(id)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ReminderInfo>(mCompositeDisposable) {
                        @Override
                        public void onNext(ReminderInfo reminderInfo) {
                            BizLogger.debug(TAG, "getLastRemindInfo detailInfo = " + mGson.toJson(reminderInfo));
                            if (mAlive && remindInfoListener != null) {
                                // Only a non-null, unsuccessful response counts as an error; a
                                // null reminderInfo reaches onLastRemindInfoGet as is.
                                if (reminderInfo != null && !isSuccess(reminderInfo)) {
                                    remindInfoListener.onError(BizUtils.buildErrorInfo(reminderInfo, null));
                                } else {
                                    remindInfoListener.onLastRemindInfoGet(reminderInfo);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            BizLogger.error(TAG, "getLastRemindInfo error = " + t.getMessage());
                            if (mAlive && remindInfoListener != null) {
                                remindInfoListener.onError(BizUtils.buildErrorInfo(null, t));
                            }
                        }
                    });
        } else if (type == 1) {
            // Same handling as the type 0 branch, but against the bill model.
            billItemModel.getLastReminderInfo(id)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ReminderInfo>(mCompositeDisposable) {
                        @Override
                        public void onNext(ReminderInfo reminderInfo) {
                            BizLogger.debug(TAG, "getLastRemindInfo detailInfo = " + mGson.toJson(reminderInfo));
                            if (mAlive && remindInfoListener != null) {
                                if (reminderInfo != null && !isSuccess(reminderInfo)) {
                                    remindInfoListener.onError(BizUtils.buildErrorInfo(reminderInfo, null));
                                } else {
                                    remindInfoListener.onLastRemindInfoGet(reminderInfo);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            BizLogger.error(TAG, "getLastRemindInfo error = " + t.getMessage());
                            if (mAlive && remindInfoListener != null) {
                                remindInfoListener.onError(BizUtils.buildErrorInfo(null, t));
                            }
                        }
                    });
        }
    }
}

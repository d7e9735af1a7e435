/*
 * Sends bill and patrol-record requests through a Retrofit proxy and reports the outcome to a view
 * listener. Each public method builds its request, either a string map or a JSON body from mGson,
 * subscribes on RxJava's shared single-thread scheduler and observes on the main thread. The
 * observer then calls the listener's success callback when isSuccess accepts the response, or
 * onError with info from BizUtils.buildErrorInfo; a transport failure also goes to onError. Every
 * callback is skipped unless mAlive is true and a listener exists. Bill methods report to
 * mBillViewListener and record methods to mRecordViewListener, and which of the two is set depends
 * on the constructor used, so a call of the other kind gets no callback.
 */
package com.belrania.lanch.rl.biz.records_ws.presenter;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;
import com.belrania.lanch.rl.biz.records_ws.mode.WSBillEditItemInfo;
import com.belrania.lanch.rl.biz.records_ws.mode.WSXcjlbExtraInfo;
import com.belrania.lanch.rl.biz.records_ws.mode.WSXcjlbProblemTypeItem;
import com.belrania.lanch.rl.biz.records_ws.server.WSServerProxy;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 责任告知书接口Presenter入口
 */
public class WSPresenter extends BasePresenter {

    /**
     * Read once when the presenter is built. Field initializers run before any constructor body,
     * so HttpRetrofit.create already sees this value, and a later host change does not reach an
     * existing presenter.
     */
    private String baseUrl = Share.getAccountManager().getBusinessHost();

    /**
     * Assigned in every constructor before any request method can run.
     */
    private WSServerProxy serverProxy = null;

    /**
     * At most one of these two listeners is set, and the one-argument constructor sets neither. On
     * such a presenter only remindBillToSign, which takes its own listener, delivers results.
     */
    private IWSBillListener mBillViewListener = null;
    private IWSRecordListener mRecordViewListener = null;

    //传递Activity的Lifecycle作为参数
    public WSPresenter(Lifecycle lifecycle) {
        super(lifecycle);
        serverProxy = HttpRetrofit.create(baseUrl, WSServerProxy.class);
        // Registers the presenter as an observer of the given lifecycle so it receives that
        // lifecycle's events. Each constructor repeats this step.
        lifecycle.addObserver(this);
    }

    //纪检责任告知书初始化
    public WSPresenter(Lifecycle lifecycle, IWSBillListener viewListener) {
        super(lifecycle);
        mBillViewListener = viewListener;
        serverProxy = HttpRetrofit.create(baseUrl, WSServerProxy.class);
        lifecycle.addObserver(this);
    }

    //巡查记录本初始化
    public WSPresenter(Lifecycle lifecycle, IWSRecordListener viewListener) {
        super(lifecycle);
        mRecordViewListener = viewListener;
        serverProxy = HttpRetrofit.create(baseUrl, WSServerProxy.class);
        lifecycle.addObserver(this);
    }

    /**
     * 纪检责任告知书详情获取列表项
     */
    public void getBillItem(String billId) {
        Map<String, String> params = new HashMap<>();
        // The bill id is sent under the key supervisionid; submitBillToSign uses the same key.
        params.put("supervisionid", billId);
        BizLogger.debug(TAG, "getBillItem baseUrl = " + baseUrl + " params " + params);
        // subscribeOn puts the subscription on RxJava's app-wide single thread, and observeOn
        // moves onNext and onError to the Android main thread, so listeners may update views.
        serverProxy.getBillItem(params)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BillInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BillInfo detailInfo) {
                        BizLogger.debug(TAG, "getBillItem detailInfo = " + mGson.toJson(detailInfo));
                        // When the presenter is not alive or has no bill listener, the response is
                        // logged and then dropped.
                        if (mAlive && mBillViewListener != null) {
                            // A server-reported failure passes the response with a null throwable
                            // to buildErrorInfo. A transport failure in onError passes null and
                            // the throwable instead.
                            if (isSuccess(detailInfo)) {
                                mBillViewListener.onWSBillItemGet(detailInfo);
                            } else {
                                mBillViewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the error is logged,
                        // and only then is the listener told.
                        super.onError(e);

                        BizLogger.error(TAG, "getBillItem error = " + e.getMessage());
                        if (mAlive && mBillViewListener != null) {
                            mBillViewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * 纪检责任告知书签字编辑
     */
    public void editBillItem(WSBillEditItemInfo editItemInfo) {
        // The whole edit object is serialized, including any fields it inherits from BaseBizInfo.
        String paramStr = mGson.toJson(editItemInfo);
        // The media type names UTF-8, so okhttp encodes the JSON string as UTF-8 bytes.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr);

        BizLogger.debug(TAG, "editBillItem baseUrl = " + baseUrl + " params " + paramStr);
        serverProxy.editBillItem(requestBody)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BillInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BillInfo detailInfo) {
                        BizLogger.debug(TAG, "editBillItem detailInfo = " + mGson.toJson(detailInfo));
                        if (mAlive && mBillViewListener != null) {
                            if (isSuccess(detailInfo)) {
                                mBillViewListener.onWSBillItemEditSuccess(detailInfo);
                            } else {
                                mBillViewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        BizLogger.error(TAG, "editBillItem error = " + e.getMessage());
                        if (mAlive && mBillViewListener != null) {
                            mBillViewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * 纪检责任告知书提交
     */
    public void submitBillToSign(String billId) {
        Map<String, String> params = new HashMap<>();
        params.put("supervisionid", billId);
        BizLogger.debug(TAG, "submitBillToSign baseUrl = " + baseUrl + " params " + params);
        // Calls the submit endpoint with the same single supervisionid parameter used by
        // getBillItem.
        serverProxy.submitBillItem(params)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BillInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BillInfo detailInfo) {
                        BizLogger.debug(TAG, "submitBillToSign detailInfo = " + mGson.toJson(detailInfo));
                        if (mAlive && mBillViewListener != null) {
                            if (isSuccess(detailInfo)) {
                                mBillViewListener.onWSBillSubmitted(detailInfo);
                            } else {
                                mBillViewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        BizLogger.error(TAG, "submitBillToSign error = " + e.getMessage());
                        if (mAlive && mBillViewListener != null) {
                            mBillViewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * 巡查记录本详情获取
     */
    public void getRecordItem(String itemId) {

        Map<String, String> params = new HashMap<>();
        // Records are looked up by the key xcjlbid.
        params.put("xcjlbid", itemId);

        BizLogger.debug(TAG, "getRecordItem baseUrl = " + baseUrl + " params " + params);
        serverProxy.getRecordItem(params)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TodoItemsDetailInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(TodoItemsDetailInfo detailInfo) {

                        // Unlike the other handlers, this one logs the response only after a
                        // successful check and after the times are formatted. A failed or dropped
                        // response is not logged here.
                        if (mAlive && mRecordViewListener != null) {
                            if (isSuccess(detailInfo)) {
                                // Runs before the listener is called, so the listener only ever
                                // sees the reformatted times.
                                formatTime(detailInfo.getData().getWsXcjlbInfo());

                                BizLogger.debug(TAG, "getRecordItem detailInfo = " + mGson.toJson(detailInfo));
                                mRecordViewListener.onRecordItemGet(detailInfo);
                            } else {
                                mRecordViewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        BizLogger.error(TAG, "getRecordItem error = " + e.getMessage());
                        if (mAlive && mRecordViewListener != null) {
                            mRecordViewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }


    /**
     * 巡查记录本详情编辑
     */
    public void editRecordItem(TodoItemsDetailInfo itemsDetailInfo) {
        // Only the data part of the envelope is sent. If the object came from getRecordItem,
        // xcsdks and xcsdjs already hold the strings that formatTime wrote, and those are what get
        // sent.
        String paramStr = mGson.toJson(itemsDetailInfo.getData());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr);

        BizLogger.debug(TAG, "editRecordItem baseUrl = " + baseUrl + " params " + paramStr);
        serverProxy.editRecordItem(requestBody)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TodoItemsDetailInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(TodoItemsDetailInfo detailInfo) {
                        BizLogger.debug(TAG, "editRecordItem detailInfo = " + mGson.toJson(detailInfo));
                        if (mAlive && mRecordViewListener != null) {
                            if (isSuccess(detailInfo)) {
                                // The edit response is reformatted the same way as a fetch, so
                                // both callbacks receive times in one format.
                                formatTime(detailInfo.getData().getWsXcjlbInfo());
                                mRecordViewListener.onRecordItemEditSuccess(detailInfo);
                            } else {
                                mRecordViewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        BizLogger.error(TAG, "editRecordItem error = " + e.getMessage());
                        if (mAlive && mRecordViewListener != null) {
                            mRecordViewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * 格式化时间对象
     */
    private void formatTime(WSXcjlbExtraInfo wsXcjlbExtraInfo){
        // A null object does nothing. A null or empty time string is left as it is. Any other
        // value is parsed by BizUtils.parseServerTime and replaced in place with the result of
        // BizUtils.dateForStrYMDHMS; xcsdks and xcsdjs are handled independently.
        if(wsXcjlbExtraInfo != null) {
            String xcsdksStr = wsXcjlbExtraInfo.getXcsdks();
            if(!TextUtils.isEmpty(xcsdksStr)) {
                wsXcjlbExtraInfo.setXcsdks(BizUtils.dateForStrYMDHMS(BizUtils.parseServerTime(xcsdksStr)));
            }

            String xcsdjsStr = wsXcjlbExtraInfo.getXcsdjs();
            if(!TextUtils.isEmpty(xcsdjsStr)) {
                wsXcjlbExtraInfo.setXcsdjs(BizUtils.dateForStrYMDHMS(BizUtils.parseServerTime(xcsdjsStr)));
            }
        }
    }

    /**
     * 更新与巡查项问题类型相关的信息
     */
    public void updateWsXcjlbItem(WSXcjlbProblemTypeItem gdProblemTypeItem) {
        // Gson serializes every field of the item, including index and quests, even though the
        // Parcel form leaves quests out.
        String paramStr = mGson.toJson(gdProblemTypeItem);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramStr);

        BizLogger.debug(TAG, "updateWsXcjlbItem baseUrl = " + baseUrl + " typeItem " + paramStr);
        serverProxy.updateWsXcjlbItem(requestBody)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BaseBizInfo detailInfo) {
                        BizLogger.debug(TAG, "updateWsXcjlbItem detailInfo = " + mGson.toJson(detailInfo));
                        if (mAlive && mRecordViewListener != null) {
                            if (isSuccess(detailInfo)) {
                                mRecordViewListener.onWsProblemTypeItemUpdated();
                            } else {
                                mRecordViewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        BizLogger.error(TAG, "updateWsXcjlbItem error = " + e.getMessage());
                        if (mAlive && mRecordViewListener != null) {
                            mRecordViewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * 纪检责任告知书签字提醒
     */
    public void remindBillToSign(String theSignatorId, String remindReason, IWSBillListener viewListener){
        // The first argument is sent under gpsnmUnitnm and the second under relId. type is always
        // the string "1".
        Map<String, String> params = new HashMap<>();
        params.put("gpsnmUnitnm", theSignatorId);
        params.put("relId", remindReason);
        params.put("type", String.valueOf(1));
        BizLogger.debug(TAG, "remindBillToSign baseUrl = " + baseUrl + " params = " + params);
        serverProxy.remindBillItem(params)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ReminderInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(ReminderInfo reminderInfo) {
                        BizLogger.debug(TAG, "remindBillToSign reminderInfo = " + mGson.toJson(reminderInfo));
                        // Uses the listener passed in, not mBillViewListener, so this works on a
                        // presenter built with any constructor. A null argument means the result
                        // is only logged.
                        if (mAlive && viewListener != null) {
                            if (isSuccess(reminderInfo)) {
                                viewListener.onWSBillRemindSuccess(reminderInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(reminderInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        BizLogger.error(TAG, "remindBillToSign error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }
}

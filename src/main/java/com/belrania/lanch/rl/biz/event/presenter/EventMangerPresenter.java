/*
 * Presenter that runs event-management requests through an EmModel and reports each outcome to a
 * caller-supplied listener on the Android main thread. Each public method gathers its arguments
 * from its parameters, the shared account manager, or both, then subscribes to the model's
 * observable on Schedulers.single() and observes on the main thread. The BaseObserver for each
 * call is built with the inherited mCompositeDisposable. In onNext a response passing isSuccess
 * goes to the listener's success callback, and any other response is wrapped by
 * BizUtils.buildErrorInfo and sent to an error callback. Thrown errors take the same error path
 * after the base observer's own onError runs.
 */
package com.belrania.lanch.rl.biz.event.presenter;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.entity.EmAdcdEntity;
import com.belrania.lanch.rl.biz.event.entity.EmChatEntity;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntityYNS;
import com.belrania.lanch.rl.biz.event.entity.EmListEntity;
import com.belrania.lanch.rl.biz.event.entity.EmMapEntity;
import com.belrania.lanch.rl.biz.event.entity.EmSourceEntity;
import com.belrania.lanch.rl.biz.event.entity.EventDefualtTargetInfo;
import com.belrania.lanch.rl.biz.event.entity.EventSendTargetInfo;
import com.belrania.lanch.rl.biz.event.model.EmModel;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmAdcdsListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmChatHistoryListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmDetailListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmHandOverListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmListListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmMapYNSListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmRemindListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmSendEventListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmSourceListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEventActListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEventDefaultTargetGetListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEventJudgeListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEventSendListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEventSendTargetGetListener;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.biz.records.model.beans.IssueReminderInfo;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Relies on state not declared here: mAlive, mCompositeDisposable, mGson and TAG are inherited,
 * and every callback reads mAlive before reaching a listener.
 */
public class EventMangerPresenter extends BasePresenter {


    /**
     * The single model instance shared by every request this presenter makes; it is created once
     * in the constructor and never replaced.
     */
    private EmModel model;

    /**
     * The lifecycle is handed to the base presenter; nothing else in this class keeps a reference
     * to it.
     */
    public EventMangerPresenter(Lifecycle mLifeCycleOwner) {
        super(mLifeCycleOwner);
        model = new EmModel();
    }

    /**
     * Fetches the event source entity. Success goes to getSourceSucc; a failed response or a
     * thrown error both go to onError, with the entity or the throwable as the error source.
     */
    public void getEventSource(final IEmSourceListener listListener) {
        // Subscription work runs on RxJava's one shared single-thread scheduler, so the requests
        // queued there start one after another. observeOn moves onNext and onError to the main
        // thread, which the listener callbacks rely on.
        model.getEventSource().subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmSourceEntity>(mCompositeDisposable) {
            @Override
            public void onNext(EmSourceEntity sourceEntity) {

                // When the presenter is no longer alive, the result is dropped with no callback at
                // all, so a listener may never hear back from a request started just before
                // teardown.
                if (mAlive == false) {
                    return;
                }
                // A null listener is allowed. The request still runs and is still tracked by the
                // composite disposable, but its outcome is simply ignored.
                if (null != listListener) {

                    // A response that arrives but fails isSuccess is reported through onError with
                    // the entity itself, so the server's error details can reach buildErrorInfo.
                    if (isSuccess(sourceEntity)) {
                        listListener.getSourceSucc(sourceEntity);
                    } else {
                        listListener.onError(BizUtils.buildErrorInfo(sourceEntity, null));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's handling runs first, before and regardless of the alive
                // check below.
                super.onError(e);

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    listListener.onError(BizUtils.buildErrorInfo(null, e));
                }
            }
        });
    }


    /**
     * Loads one page of to-do events for the current account's gpsId. The loadmore flag is
     * captured by the observer and decides which listener callback reports a failure.
     */
    public void getTodoList(String eventType, String source, int pageNum, int pageSize, final IEmListListener listListener, final boolean loadmore) {
        // gpsId is read when the call is made, not when the response arrives, so an account change
        // mid-request does not alter what was sent.
        String gpsId = Share.getAccountManager().getGpsId();

        model.getTodoList(eventType, source, pageNum, pageSize, gpsId).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmListEntity>(mCompositeDisposable) {
            @Override
            public void onNext(EmListEntity listEntity) {

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    if (isSuccess(listEntity)) {
                        // loadmore is passed back with the successful page so the listener can
                        // tell a first-page load from a follow-on page.
                        listListener.getListSucc(listEntity, loadmore);
                    } else {
                        // Example: a request for pageNum 3 made with loadmore true that gets a
                        // failed response goes to onLoadMoreError, while the same failure with
                        // loadmore false goes to onError.
                        if (loadmore) {
                            listListener.onLoadMoreError(BizUtils.buildErrorInfo(listEntity, null));
                        } else {
                            listListener.onError(BizUtils.buildErrorInfo(listEntity, null));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    // Thrown errors are routed by loadmore exactly as failed responses are, so a
                    // paging failure never reaches the full-screen onError path.
                    if (loadmore) {
                        listListener.onLoadMoreError(BizUtils.buildErrorInfo(null, e));
                    } else {
                        listListener.onError(BizUtils.buildErrorInfo(null, e));
                    }
                }
            }
        });
    }

    /**
     * Unlike getTodoList, this call sends the ids of all the user's account units as well as the
     * river and year.
     */
    public void getHistoryList(String riverId, String year, String type, String source, int pageNum, int pageSize, boolean loadmore, final IEmListListener listListener) {
        // gpsId and the unit list are both read from the shared account manager at call time.
        String gpsId = Share.getAccountManager().getGpsId();
        List<AccountUnit> mAccountUnits = Share.getAccountManager().getUnits();
        StringBuilder unitBuilder = new StringBuilder();
        // A null or empty unit list skips the loop, leaving the builder empty, and an empty string
        // is then sent as the unit argument.
        if (null != mAccountUnits && mAccountUnits.size() > 0) {
            for (int i = 0; i < mAccountUnits.size(); i++) {
                // A comma goes before every id except the first, so there is no leading or
                // trailing separator. Example: units with ids 3, 7 and 12 give "3,7,12", and a
                // single unit with id 5 gives "5".
                if (i != 0) {
                    unitBuilder.append(",");
                }
                unitBuilder.append(mAccountUnits.get(i).getId());
            }
        }


        // The argument order differs from this method's own parameters: gpsId comes first and the
        // river and year come last.
        model.getHistoryList(gpsId, unitBuilder.toString(), type, source, pageNum, pageSize, riverId, year)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmListEntity>(mCompositeDisposable) {
            @Override
            public void onNext(EmListEntity listEntity) {

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    if (isSuccess(listEntity)) {
                        // Success and failure handling here matches getTodoList, including the
                        // loadmore routing of errors.
                        listListener.getListSucc(listEntity, loadmore);
                    } else {
                        if (loadmore) {
                            listListener.onLoadMoreError(BizUtils.buildErrorInfo(listEntity, null));
                        } else {
                            listListener.onError(BizUtils.buildErrorInfo(listEntity, null));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    if (loadmore) {
                        listListener.onLoadMoreError(BizUtils.buildErrorInfo(null, e));
                    } else {
                        listListener.onError(BizUtils.buildErrorInfo(null, e));
                    }
                }
            }
        });

    }

    /**
     * Same request shape and callback routing as getHistoryList, except that the account's area
     * code is sent in place of the comma-joined unit ids.
     */
    public void getRepostList(String riverId, String year, String type, String source, int pageNum, int pageSize, boolean loadmore, final IEmListListener listListener) {
        String gpsId = Share.getAccountManager().getGpsId();
        // The area code comes from the account manager, and it takes the same argument slot that
        // getHistoryList fills with the unit-id string.
        String adcd = Share.getAccountManager().getAdCode();

        model.getRepostList(gpsId, adcd, type, source, pageNum, pageSize, riverId, year)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmListEntity>(mCompositeDisposable) {
            @Override
            public void onNext(EmListEntity listEntity) {

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    if (isSuccess(listEntity)) {
                        listListener.getListSucc(listEntity, loadmore);
                    } else {
                        if (loadmore) {
                            listListener.onLoadMoreError(BizUtils.buildErrorInfo(listEntity, null));
                        } else {
                            listListener.onError(BizUtils.buildErrorInfo(listEntity, null));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    if (loadmore) {
                        listListener.onLoadMoreError(BizUtils.buildErrorInfo(null, e));
                    } else {
                        listListener.onError(BizUtils.buildErrorInfo(null, e));
                    }
                }
            }
        });
    }

    /**
     * Finishes an event by id alone. Unlike the other detail-screen calls, failures here go to
     * onToastError instead of onError, and success calls finishEventSucc with no payload.
     */
    public void finishEvent(String eventId, final IEmDetailListener listListener) {


        model.finishEvent(eventId).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
            @Override
            public void onNext(BaseBizInfo baseBizInfo) {

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {

                    if (isSuccess(baseBizInfo)) {
                        listListener.finishEventSucc();
                    } else {
                        // A failed response is reported as a toast-style error with the entity as
                        // its source, keeping the detail screen in place.
                        listListener.onToastError(BizUtils.buildErrorInfo(baseBizInfo, null));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    listListener.onToastError(BizUtils.buildErrorInfo(null, e));
                }
            }
        });
    }

    /**
     * Loads event detail for the current account. It sends gpsId, the comma-joined ids of all
     * account units (built the same way as in getHistoryList), and the role code.
     */
    public void getDetailData(String eventId, final IEmDetailListener listListener) {
        String gpsId = Share.getAccountManager().getGpsId();
        List<AccountUnit> mAccountUnits = Share.getAccountManager().getUnits();
        StringBuilder unitBuilder = new StringBuilder();

        // With no units, the unit string is empty rather than null. That differs from
        // getRepostDetailData, which passes null for this argument.
        if (null != mAccountUnits && mAccountUnits.size() > 0) {
            for (int i = 0; i < mAccountUnits.size(); i++) {
                if (i != 0) {
                    unitBuilder.append(",");
                }
                unitBuilder.append(mAccountUnits.get(i).getId());
            }
        }


        // The role code is read from the account manager at call time and sent as the last model
        // argument.
        String roleCode = Share.getAccountManager().getRoleCode();

        // The debug line records every value sent, including the joined unit string, which helps
        // trace why a detail request returned nothing.
        BizLogger.debug(TAG, "getDetailData eventId " + eventId + " gpsId " + gpsId + " unitId " + unitBuilder + " roleCode " + roleCode);

        model.getDetailData(gpsId, eventId, unitBuilder.toString(), roleCode).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmDetailEntity>(mCompositeDisposable) {
            @Override
            public void onNext(EmDetailEntity detailEntity) {

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    if (isSuccess(detailEntity)) {
                        listListener.getDetailSucc(detailEntity);
                    } else {

                        listListener.onError(BizUtils.buildErrorInfo(detailEntity, null));
                    }


                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    listListener.onError(BizUtils.buildErrorInfo(null, e));
                }
            }
        });
    }

    /**
     * Loads event detail for a gpsId supplied by the caller rather than the logged-in account. It
     * uses the same model method as getDetailData but passes null for the unit ids and the role
     * code.
     */
    public void getRepostDetailData(String eventId, String gpsId, final IEmDetailListener listListener) {


        BizLogger.debug(TAG, "getRepostDetailData eventId " + eventId + " gpsId " + gpsId);
        // Only eventId and the caller's gpsId are sent; the two trailing nulls take the
        // unit-string and role-code slots used by getDetailData.
        model.getDetailData(gpsId, eventId, null, null).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmDetailEntity>(mCompositeDisposable) {
            @Override
            public void onNext(EmDetailEntity detailEntity) {

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    if (isSuccess(detailEntity)) {
                        listListener.getDetailSucc(detailEntity);
                    } else {

                        listListener.onError(BizUtils.buildErrorInfo(detailEntity, null));
                    }


                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    listListener.onError(BizUtils.buildErrorInfo(null, e));
                }
            }
        });
    }

    /**
     * Sends an event to the given users. The sender's gpsId, display name, role code and first
     * unit are taken from the account manager, while the event, river, content and recipient array
     * come from the caller.
     */
    public void sendEvent(String eventId, String riverId, String riverName, String content, JsonArray toUsers, final IEmSendEventListener listListener) {
        String gpsId = Share.getAccountManager().getGpsId();
        String name = Share.getAccountManager().getCurrentUser().getName();
        List<AccountUnit> mAccountUnits = Share.getAccountManager().getUnits();

        String unitId = "";
        String unitName = "";
        // Only the first unit is used here, whereas the list and detail calls join every unit id.
        // With no units, both unitId and unitName stay as empty strings.
        if (null != mAccountUnits && mAccountUnits.size() > 0) {
            // The id is converted with String.valueOf. Example: a first unit with id 42 sends "42"
            // as unitId, and that unit's name is sent as unitName.
            unitId = String.valueOf(mAccountUnits.get(0).getId());
            unitName = mAccountUnits.get(0).getName();
        }


        String roleCode = Share.getAccountManager().getRoleCode();

        // The argument order to the model differs from this method's parameters: the sender fields
        // sit between riverName and toUsers, and content goes last.
        model.sendEvent(eventId, riverId, riverName, gpsId, name, unitId, unitName, roleCode, toUsers, content).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
            @Override
            public void onNext(BaseBizInfo s) {

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {

                    if (isSuccess(s)) {
                        listListener.sendSuccess();
                    } else {
                        listListener.onError(BizUtils.buildErrorInfo(s, null));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    listListener.onError(BizUtils.buildErrorInfo(null, e));
                }


            }
        });
    }

    /**
     * Submits a decision on an event with the caller's reasonIds string, forwarded unchanged. As
     * in the one-argument finishEvent, failures go to onToastError and success calls
     * decideSuccess.
     */
    public void decideEvent(String eventId, String reasonIds, final IEmDetailListener listListener) {


        model.decideEvent(eventId, reasonIds).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
            @Override
            public void onNext(BaseBizInfo s) {

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {

                    if (isSuccess(s)) {
                        listListener.decideSuccess();
                    } else {
                        // A failed response is shown as a toast-style error rather than the
                        // screen-level onError used by getDetailData.
                        listListener.onToastError(BizUtils.buildErrorInfo(s, null));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mAlive == false) {
                    return;
                }
                if (null != listListener) {
                    listListener.onToastError(BizUtils.buildErrorInfo(null, e));
                }


            }
        });
    }

    /**
     * Fetches the most recent reminder for an issue. Success is judged by BizUtils.isSuccess, the
     * static helper, rather than the isSuccess called in the other callbacks.
     */
    public void getLastRemindInfo(String issueId, final IEmRemindListener listener) {
        model.getLastRemindInfoByIssueId(issueId).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<IssueReminderInfo>(mCompositeDisposable) {
            @Override
            public void onNext(IssueReminderInfo detailInfo) {
                // The full response is serialised and logged before the alive and listener checks,
                // so it is logged even when no callback follows.
                BizLogger.debug(TAG, "getLastRemindInfo detailInfo = " + mGson.toJson(detailInfo));
                if (mAlive == false || listener == null) {
                    return;
                }

                // A failed response goes to onError with the reminder object as the error source;
                // thrown errors are logged and then sent to the same onError.
                if (BizUtils.isSuccess(detailInfo)) {
                    listener.onLastRemindInfoGet(detailInfo);
                } else {
                    listener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                BizLogger.error(TAG, "getLastRemindInfo onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));
            }
        });
    }


    /**
     * Sends a reminder. The caller's JsonObject is serialised to a JSON string with the inherited
     * mGson before it reaches the model.
     */
    public void remindIssue(JsonObject remindInfo, final IEmRemindListener listener) {
        // The model receives text, not the JsonObject, so changes the caller makes to remindInfo
        // after this call do not affect the request.
        model.remindIssue(mGson.toJson(remindInfo)).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
            @Override
            public void onNext(BaseBizInfo detailInfo) {
                BizLogger.debug(TAG, "remindIssue detailInfo = " + mGson.toJson(detailInfo));
                if (mAlive == false || listener == null) {
                    return;
                }

                if (BizUtils.isSuccess(detailInfo)) {
                    listener.onRemindSuccess();
                } else {
                    listener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                BizLogger.error(TAG, "remindIssue onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));
            }
        });
    }

    /**
     * The time range comes from the caller here, not from the account.
     */
    public void getChatHistory(String businessId, String startTm, String endTm, final IEmChatHistoryListener listener) {
        // businessId and the start and end times are forwarded unchanged; this presenter does no
        // formatting or checking of the time strings.
        model.getChatHistory(businessId, startTm, endTm).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmChatEntity>(mCompositeDisposable) {
            @Override
            public void onNext(EmChatEntity chatEntity) {

                // The alive and null-listener checks are combined into one early return here. That
                // drops the separate null check used by the older methods above without changing
                // behaviour.
                if (mAlive == false || listener == null) {
                    return;
                }
                if (isSuccess(chatEntity)) {
                    listener.getListSucc(chatEntity);
                } else {
                    listener.onError(BizUtils.buildErrorInfo(chatEntity, null));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }

    /**
     * Loads the area codes available for events, using a gpsId and role code supplied by the
     * caller rather than the account manager.
     */
    public void getUserEventAdcds(String gpsId, String roleCode, final IEmAdcdsListener listener) {
        model.getUserEventAdcds(gpsId, roleCode).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmAdcdEntity>(mCompositeDisposable) {
            @Override
            public void onNext(EmAdcdEntity detailInfo) {

                if (mAlive == false || listener == null) {
                    return;
                }
                // Logging happens after the alive check, so a response that arrives after teardown
                // is not logged, unlike in getLastRemindInfo.
                BizLogger.debug(TAG, "getUserEventAdcds detailInfo = " + mGson.toJson(detailInfo));
                if (isSuccess(detailInfo)) {
                    listener.getAdcdsSucc(detailInfo);
                } else {
                    listener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "getUserEventAdcds onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }

    /**
     * Loads a page of events for the list screen, forwarding every filter argument unchanged to
     * the model. The loadmore flag only controls callback routing, and isAll, xcy, adcd and key go
     * to the model as given.
     */
    public void getEventListForYnst(String problemCode, int listType, String
            source, int pageNo, int pageSize, String riverId, String year, final IEmListListener listListener, final boolean loadmore,
                                    boolean isAll, boolean xcy, String adcd, String key) {
        // The model's argument order matches this method's, minus the listener and loadmore, which
        // stay in the observer.
        model.getEventListForYnst(problemCode, listType, source, pageNo, pageSize,
                riverId, year, isAll, xcy, adcd, key).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmListEntity>(mCompositeDisposable) {
            @Override
            public void onNext(EmListEntity listEntity) {

                if (mAlive == false || listListener == null) {
                    return;
                }
                BizLogger.debug(TAG, "getEventListForYnst listInfo = " + mGson.toJson(listEntity));
                if (isSuccess(listEntity)) {

                    // On success, the list is read from the response's data object and enriched in
                    // place before the listener sees it.
                    List<EmListEntity.Data.DatasBean> events = listEntity.getData().getDatas();
                    // ArrayUtil.isListEmpty decides whether the loop runs, so an empty or missing
                    // list skips enrichment and the response is still delivered.
                    if (!ArrayUtil.isListEmpty(events)) {
                        // Each item's typeName is filled from its type code via
                        // EmUtil.getTypeName, so the listener receives ready-to-show names instead
                        // of raw codes.
                        for (EmListEntity.Data.DatasBean detail : events) detail.setTypeName(EmUtil.getTypeName(detail.getType()));
                    }
                    // The same response object that was just changed is passed on, together with
                    // loadmore.
                    listListener.getListSucc(listEntity, loadmore);
                } else {
                    if (loadmore) {
                        listListener.onLoadMoreError(BizUtils.buildErrorInfo(listEntity, null));
                    } else {
                        listListener.onError(BizUtils.buildErrorInfo(listEntity, null));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "getEventListForYnst onError ", e);
                if (mAlive == false || listListener == null) {
                    return;
                }
                if (loadmore) {
                    listListener.onLoadMoreError(BizUtils.buildErrorInfo(null, e));
                } else {
                    listListener.onError(BizUtils.buildErrorInfo(null, e));
                }
            }
        });
    }

    /**
     * Loads the detail for one event, forwarding eventId, unitId and isReceiveTask unchanged.
     * Success goes to getDetailSuccYNS, a separate callback from the getDetailSucc used by
     * getDetailData.
     */
    public void getEventDetailForYnst(String eventId, String unitId, boolean isReceiveTask, final IEmDetailListener listener) {
        model.getEventDetailForYnst(eventId, unitId, isReceiveTask).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmDetailEntityYNS>(mCompositeDisposable) {
            @Override
            public void onNext(EmDetailEntityYNS detailEntity) {

                if (mAlive == false || listener == null) {
                    return;
                }
                BizLogger.debug(TAG, "getEventDetailForYnst detailInfo = " + mGson.toJson(detailEntity));
                if (isSuccess(detailEntity)) {
                    listener.getDetailSuccYNS(detailEntity);
                } else {
                    listener.onError(BizUtils.buildErrorInfo(detailEntity, null));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "getEventDetailForYnst onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }

    /**
     * Fetches the event map data with no arguments. Success goes to onMapsGet and every failure
     * goes to onError.
     */
    public void getEventMaps(final IEmMapYNSListener listener) {
        model.getEventMaps().subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmMapEntity>(mCompositeDisposable) {
            @Override
            public void onNext(EmMapEntity mapEntity) {

                if (mAlive == false || listener == null) {
                    return;
                }
                BizLogger.debug(TAG, "getEventMaps detailInfo = " + mGson.toJson(mapEntity));
                if (isSuccess(mapEntity)) {
                    listener.onMapsGet(mapEntity);
                } else {
                    listener.onError(BizUtils.buildErrorInfo(mapEntity, null));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "getEventSourceForYnst onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }

    /**
     * Submits a judgement on an event along with an invalid-reason string, forwarded as given.
     */
    public void judgeEvent(String eventId, String invalidReason, final IEventJudgeListener listener) {
        model.judgeEvent(eventId, invalidReason).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
            @Override
            public void onNext(BaseBizInfo resultInfo) {

                if (mAlive == false || listener == null) {
                    return;
                }
                BizLogger.debug(TAG, "judgeEvent resultInfo = " + mGson.toJson(resultInfo));
                if (isSuccess(resultInfo)) {
                    // Success passes the raw result object on, so the listener can read any extra
                    // fields the server returns.
                    listener.onJudgeDone(resultInfo);
                } else {
                    listener.onError(BizUtils.buildErrorInfo(resultInfo, null));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "judgeEvent onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }

    /**
     * Target lookup keyed by area code and search keyword, both supplied by the caller.
     */
    public void getSendTarget(String adcd, String keyWord, final IEventSendTargetGetListener listener) {
        // Success goes to onTargetGet with the full target info object; failures of either kind go
        // to onError.
        model.getSendTarget(adcd,keyWord).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EventSendTargetInfo>(mCompositeDisposable) {
            @Override
            public void onNext(EventSendTargetInfo targetInfo) {

                if (mAlive == false || listener == null) {
                    return;
                }
                BizLogger.debug(TAG, "getSendTarget targetInfo = " + mGson.toJson(targetInfo));
                if (isSuccess(targetInfo)) {
                    listener.onTargetGet(targetInfo);
                } else {
                    listener.onError(BizUtils.buildErrorInfo(targetInfo, null));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "judgeEvent onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }

    /**
     * Looks up the default send target. Every identity value (gpsId, role code, unit id) comes
     * from the caller, not the account manager, so the caller decides whose defaults are
     * requested.
     */
    public void getDefaultSendTarget(String eventId, String gpsId, String roleCode, String unitId, String riverId, final IEventDefaultTargetGetListener listener) {
        model.getDefaultSendTarget(eventId, gpsId, roleCode, unitId, riverId ).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EventDefualtTargetInfo>(mCompositeDisposable) {
            @Override
            public void onNext(EventDefualtTargetInfo defualtTargetInfo) {

                if (mAlive == false || listener == null) {
                    return;
                }
                BizLogger.debug(TAG, "getDefaultSendTarget defualtTargetInfo = " + mGson.toJson(defualtTargetInfo));
                if (isSuccess(defualtTargetInfo)) {
                    listener.onDefaultTargetGet(defualtTargetInfo);
                } else {
                    listener.onError(BizUtils.buildErrorInfo(defualtTargetInfo, null));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "getDefaultSendTarget onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }

    /**
     * Hands over an event by id. The response is parsed as a full detail entity, and on success it
     * is passed to onHandOverSuccess so the screen can refresh from it.
     */
    public void handoverEvent(String eventId, final IEmHandOverListener listener) {
        model.handoverEvent(eventId).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EmDetailEntityYNS>(mCompositeDisposable) {
            @Override
            public void onNext(EmDetailEntityYNS detail) {

                if (mAlive == false || listener == null) {
                    return;
                }
                BizLogger.debug(TAG, "handoverEvent resultInfo = " + mGson.toJson(detail));
                if (isSuccess(detail)) {
                    // The listener receives the detail returned by the handover request itself,
                    // not a separately fetched copy.
                    listener.onHandOverSuccess(detail);
                } else {
                    listener.onError(BizUtils.buildErrorInfo(detail, null));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "handoverEvent onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }

    /**
     * 办结事件
     *
     * @param eventId  事件id
     * @param content  回复内容
     * @param listener 回调接口
     */
    public void finishEvent(String eventId, String content, final IEventActListener listener) {
        // Builds the request body field by field. The key names, including the capitalised "gpsID"
        // and "unitID", are what the model forwards, so renaming a key changes the request
        // contract.
        JsonObject param = new JsonObject();
        param.addProperty("content", content);
        param.addProperty("adcd", Share.getAccountManager().getAdCode());
        // gpsID here comes from BizUtils.getIntGpsId, whereas the list and detail methods read
        // gpsId as a string from the account manager.
        param.addProperty("gpsID", BizUtils.getIntGpsId());
        param.addProperty("eventId", eventId);
        // The type value "1" is the only body field that differs from rejectEvent, which sends "0"
        // with otherwise identical fields.
        param.addProperty("type", "1");
        param.addProperty("roleCode", Share.getAccountManager().getRoleCode());
        AccountUnit unit = BizUtils.getFirstUnit();
        // With no first unit, the unitID key is left out of the JSON entirely rather than sent as
        // null.
        if (unit != null) {
            param.addProperty("unitID", unit.getId());
        }
        // This overload of finishEvent posts the JSON body through a different model method than
        // the one-argument version, and it reports results to an IEventActListener.
        model.finishEvent(param).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
            @Override
            public void onNext(BaseBizInfo result) {

                if (mAlive == false || listener == null) {
                    return;
                }
                BizLogger.debug(TAG, "finishEvent resultInfo = " + mGson.toJson(result));
                if (isSuccess(result)) {
                    listener.onFinishSuccess();
                } else {
                    listener.onError(BizUtils.buildErrorInfo(result, null));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "finishEvent onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }

    /**
     * 拒绝事件
     *
     * @param eventId  事件id
     * @param content  回复内容
     * @param listener 回调接口
     */
    public void rejectEvent(String eventId, String content, final IEventActListener listener) {
        // The body matches finishEvent's JSON version field for field except for type. Success
        // calls onRejectSuccess.
        JsonObject param = new JsonObject();
        param.addProperty("content", content);
        param.addProperty("adcd", Share.getAccountManager().getAdCode());
        param.addProperty("gpsID", BizUtils.getIntGpsId());
        param.addProperty("eventId", eventId);
        // The type "0" is the only body difference from finishEvent.
        param.addProperty("type", "0");
        param.addProperty("roleCode", Share.getAccountManager().getRoleCode());
        AccountUnit unit = BizUtils.getFirstUnit();
        if (unit != null) {
            param.addProperty("unitID", unit.getId());
        }
        // The model's rejectEvent receives the whole JsonObject, and any failure is reported
        // through the same onError as a thrown error.
        model.rejectEvent(param).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
            @Override
            public void onNext(BaseBizInfo result) {

                if (mAlive == false || listener == null) {
                    return;
                }
                BizLogger.debug(TAG, "rejectEvent resultInfo = " + mGson.toJson(result));
                if (isSuccess(result)) {
                    listener.onRejectSuccess();
                } else {
                    listener.onError(BizUtils.buildErrorInfo(result, null));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "rejectEvent onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }

    /**
     * 反馈事件
     *
     * @param eventId  事件id
     * @param content  回复内容
     * @param fd_ids   文件id
     * @param listener 回调接口
     */
    public void replyEvent(String eventId, String content, JsonArray fd_ids, final IEventActListener listener) {
        // Builds the reply body. It carries the same fields as finishEvent plus a files array and,
        // when a unit exists, the unit name.
        JsonObject param = new JsonObject();
        param.addProperty("content", content);
        param.addProperty("gpsID", BizUtils.getIntGpsId());
        param.addProperty("adcd", Share.getAccountManager().getAdCode());
        param.addProperty("eventId", eventId);
        param.addProperty("type", "1");
        param.addProperty("roleCode", Share.getAccountManager().getRoleCode());
        // Gson's JsonObject.add stores a null element as JSON null, so a null fd_ids still
        // produces a "files" key.
        param.add("files", fd_ids);
        // unitID and unitName are added together, so both are present or both are missing.
        AccountUnit unit = BizUtils.getFirstUnit();
        if (unit != null) {
            param.addProperty("unitID", unit.getId());
            param.addProperty("unitName",unit.getName());
        }
        model.replyEvent(param).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
            @Override
            public void onNext(BaseBizInfo result) {

                if (mAlive == false || listener == null) {
                    return;
                }
                BizLogger.debug(TAG, "replyEvent resultInfo = " + mGson.toJson(result));
                if (isSuccess(result)) {
                    listener.onReplySuccess();
                } else {
                    listener.onError(BizUtils.buildErrorInfo(result, null));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "replyEvent onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }

    /**
     * 流程申请
     *
     * @param eventId   事件id
     * @param appReason 申请理由
     * @param fd_ids    文件id
     * @param listener  回调接口
     */
    public void applyEvent(String eventId, String appReason, JsonArray fd_ids, final IEventSendListener listener) {
        // Builds the application body in the same way as replyEvent, but with type "0", and the
        // result goes to an IEventSendListener.
        JsonObject param = new JsonObject();
        // The application reason is sent under the "content" key, the same key the other action
        // bodies use for their text.
        param.addProperty("content", appReason);
        param.addProperty("gpsID", BizUtils.getIntGpsId());
        param.addProperty("adcd", Share.getAccountManager().getAdCode());
        param.addProperty("eventId", eventId);
        // The type "0" is the only body difference from replyEvent, which sends "1" with the same
        // fields.
        param.addProperty("type", "0");
        param.addProperty("roleCode", Share.getAccountManager().getRoleCode());
        param.add("files", fd_ids);
        AccountUnit unit = BizUtils.getFirstUnit();
        if (unit != null) {
            param.addProperty("unitID", unit.getId());
            param.addProperty("unitName",unit.getName());
        }
        // The model's applyEvent receives the full body, files array and optional unit fields
        // included.
        model.applyEvent(param).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
            @Override
            public void onNext(BaseBizInfo result) {

                if (mAlive == false || listener == null) {
                    return;
                }
                BizLogger.debug(TAG, "applyEvent resultInfo = " + mGson.toJson(result));
                if (isSuccess(result)) {
                    // Success calls onSendSuccess; failed responses and thrown errors both go to
                    // onError, after the alive and listener checks.
                    listener.onSendSuccess();
                } else {
                    listener.onError(BizUtils.buildErrorInfo(result, null));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                BizLogger.error(TAG, "applyEvent onError ", e);
                if (mAlive == false || listener == null) {
                    return;
                }
                listener.onError(BizUtils.buildErrorInfo(null, e));

            }
        });
    }



}

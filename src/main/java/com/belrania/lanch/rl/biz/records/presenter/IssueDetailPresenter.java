/*
 * Drives the issue detail screen. Each public method starts one request about an issue (fetch,
 * edit, submit, delete, hand over, accuse, remind, close) and turns the reply into a single
 * callback on a listener. Every request except the handover is an RxJava stream from
 * IssueDetailModel. It is subscribed on RxJava's single shared worker, observed on the Android
 * main thread, and its BaseObserver is registered with the inherited mCompositeDisposable. A reply
 * is delivered only while the inherited mAlive flag is true and a listener is set. A reply counts
 * as success when BizUtils.isSuccess accepts it (code 0 for the handover); otherwise
 * BizUtils.buildErrorInfo wraps it and it goes to onError.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverResultInfo;
import com.belrania.lanch.rl.biz.external.beans.RiverItemInfo;
import com.belrania.lanch.rl.biz.external.issues.IIssuesHandoverListener;
import com.belrania.lanch.rl.biz.records.model.IssueDetailModel;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDeleteInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueReminderInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IIssueDetailViewListener;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IIssueSubmitListener;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IssueDetailPresenter extends BasePresenter {

    /**
     * Source of every RxJava request below; it is created with the presenter and never reassigned,
     * so all calls share one model instance.
     */
    private IssueDetailModel model = new IssueDetailModel();
    /**
     * Receives every result except those of the submitIssue overload that takes its own listener;
     * it may be null, and each callback checks it before use.
     */
    private IIssueDetailViewListener viewListener;

    /**
     * The lifecycle goes straight to BasePresenter; results reach the view only through the
     * listener given here.
     */
    public IssueDetailPresenter(Lifecycle lifecycle, IIssueDetailViewListener viewListener) {
        super(lifecycle);
        this.viewListener = viewListener;
    }

    /**
     * riverInfo must not be null, since its id, name and chief fields are read directly; issueId,
     * gpsId and targetInfos are passed on unchanged.
     */
    public void handOverIssue(String issueId, String gpsId, List<IssueHandoverParam.TargetInfo> targetInfos, RiverItemInfo riverInfo) {
        IssueHandoverParam param = new IssueHandoverParam();
        param.setGpsId(gpsId);
        param.setIssueId(issueId);
        param.setTargetInfos(targetInfos);
        param.setRiverId(riverInfo.getId());
        param.setRiverName(riverInfo.getName());
        // The param holds the chief id as text, so String.valueOf converts it; for example a
        // numeric chief id of 42 is sent as "42".
        param.setHzId(String.valueOf(riverInfo.getChiefId()));
        param.setHzName(riverInfo.getChiefName());
        // The role code is read from the account's current role at the moment of the call, so a
        // role change before handing over changes what is sent.
        param.setRoleCode(Share.getAccountManager().getCurrentRole().getRoleCode());

        // This request bypasses the model and RxJava, so it is not added to mCompositeDisposable,
        // and its callbacks run on whatever thread DTExternalAPI calls them from.
        DTExternalAPI.handoverIssue(param, new IIssuesHandoverListener() {
            @Override
            public void onIssueHandovered(IssueHandoverResultInfo resultInfo) {
                BizLogger.debug(TAG, "handOverIssue resultInfo " + mGson.toJson(resultInfo));
                // A result that arrives after the presenter stops being alive, or with no listener
                // set, is logged and then dropped without any callback.
                if (mAlive && viewListener != null) {
                    // Success needs a non-null result with code 0; anything else, including a null
                    // result, falls to the error branch.
                    if (resultInfo != null && resultInfo.getCode() == 0) {
                        viewListener.onHandoverSuccess();
                    } else {
                        // buildErrorInfo takes a BaseBizInfo, so the handover code and message are
                        // copied into a new one; on a null result an empty BaseBizInfo is passed
                        // instead.
                        BaseBizInfo info = new BaseBizInfo();
                        if (resultInfo != null) {
                            info.setCode(resultInfo.getCode());
                            info.setMsg(resultInfo.getMsg());
                        }
                        viewListener.onError(BizUtils.buildErrorInfo(info, null));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                BizLogger.error(TAG, "handOverIssue onError ", e);
                if (mAlive && viewListener != null) {
                    viewListener.onError(BizUtils.buildErrorInfo(null, e));
                }
            }
        });
    }

    public void accuseIssue(String issueId, String content) {
        // subscribeOn(Schedulers.single()) runs the subscription on RxJava's one shared worker
        // thread, and observeOn moves onNext and onError to the main thread so the listener can
        // touch UI; every model call below uses the same pairing.
        model.accuseIssue(issueId, content)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BaseBizInfo baseBizInfo) {
                        BizLogger.debug(TAG, "accuseIssue result = " + mGson.toJson(baseBizInfo));
                        // As in every observer here, a reply is forwarded only when mAlive is true
                        // and the listener is non-null; otherwise only the debug log records it.
                        if (mAlive && viewListener != null) {
                            if (BizUtils.isSuccess(baseBizInfo)) {
                                viewListener.onIssueAccusedSuccess();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(baseBizInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own onError runs before the failure is logged and
                        // forwarded; every observer in this class keeps that order.
                        super.onError(e);
                        BizLogger.error(TAG, "accuseIssue onError ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    public void deleteIssue(String issueId, int source) {
        // Unlike handOverIssue and closeIssue, this takes the gps id from the logged-in account
        // rather than from the caller.
        String gpsId = Share.getAccountManager().getGpsId();
        model.deleteIssue(issueId, gpsId, source)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueDeleteInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueDeleteInfo issueDeleteInfo) {
                        BizLogger.debug(TAG, "deleteIssue result = " + mGson.toJson(issueDeleteInfo));
                        if (mAlive && viewListener != null) {
                            if (BizUtils.isSuccess(issueDeleteInfo)) {
                                viewListener.onIssueDeleteSuccess();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(issueDeleteInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "deleteIssue onError ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * Sends the same request as the one-argument overload, but the outcome goes to the listener
     * passed in rather than viewListener, so a caller other than the detail view can get it; a
     * null listener means the result is dropped.
     */
    public void submitIssue(String issueId, IIssueSubmitListener listener) {
        model.submitIssue(issueId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueDetailInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueDetailInfo info) {
                        BizLogger.debug(TAG, "submitIssue result = " + mGson.toJson(info));
                        if (mAlive && listener != null) {
                            if (BizUtils.isSuccess(info)) {
                                listener.onIssueSubmitSuccess();
                            } else {
                                listener.onError(BizUtils.buildErrorInfo(info, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "submitIssue onError ", e);
                        if (mAlive && listener != null) {
                            listener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * Reports to viewListener through onIssueSubmitSuccess or onError; otherwise it matches the
     * overload above.
     */
    public void submitIssue(String issueId) {
        model.submitIssue(issueId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueDetailInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueDetailInfo info) {
                        BizLogger.debug(TAG, "submitIssue result = " + mGson.toJson(info));
                        if (mAlive && viewListener != null) {
                            if (BizUtils.isSuccess(info)) {
                                viewListener.onIssueSubmitSuccess();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(info, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "submitIssue onError ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    public void editIssue(IssueDetailInfo detailInfo) {
        // Both flags are read from the account manager on each call, and only the combination of
        // not unified and WSZ takes the reshaped WS path.
        boolean isUnified = Share.getAccountManager().isUnified();
        boolean isWSZ = Share.getAccountManager().isWsz();
        if (!isUnified && isWSZ) {
            // getData() must not be null, and the caller's object is changed in place: afterwards
            // its data holds the role code, the relation lists sit in the plural fields, and the
            // singular fields are null.
            IssueDetailInfo.DataBean bean = detailInfo.getData();
            bean.setRoleCode(Share.getAccountManager().getRoleCode());
            // Each relation list is moved to its plural-named field and the original is cleared,
            // so the WS request carries each list once, under the plural field.
            bean.setQusetTypeTempRels(bean.getQusetTypeTempRel());
            bean.setQusetAttrTempRels(bean.getQusetAttrTempRel());
            bean.setQusetAttrTempRel(null);
            bean.setQusetTypeTempRel(null);
            model.editIssueWS(detailInfo)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<IssueDetailInfo>(mCompositeDisposable) {
                        // The callback's detailInfo parameter shadows the method's argument, so on
                        // success onIssueEditSuccess gets the server's reply, not the object that
                        // was edited and sent.
                        @Override
                        public void onNext(IssueDetailInfo detailInfo) {
                            BizLogger.debug(TAG, "editIssueWS result = " + mGson.toJson(detailInfo));
                            if (mAlive && viewListener != null) {
                                if (BizUtils.isSuccess(detailInfo)) {
                                    viewListener.onIssueEditSuccess(detailInfo);
                                } else {
                                    viewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            BizLogger.error(TAG, "editIssueWS onError ", e);
                            if (mAlive && viewListener != null) {
                                viewListener.onError(BizUtils.buildErrorInfo(null, e));
                            }
                        }
                    });
        } else {
            // Every other account combination sends detailInfo as given, without setting a role
            // code or moving the relation lists.
            model.editIssue(detailInfo)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<IssueDetailInfo>(mCompositeDisposable) {
                        @Override
                        public void onNext(IssueDetailInfo detailInfo) {
                            BizLogger.debug(TAG, "editIssue result = " + mGson.toJson(detailInfo));
                            if (mAlive && viewListener != null) {
                                if (BizUtils.isSuccess(detailInfo)) {
                                    viewListener.onIssueEditSuccess(detailInfo);
                                } else {
                                    viewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            BizLogger.error(TAG, "editIssue onError ", e);
                            if (mAlive && viewListener != null) {
                                viewListener.onError(BizUtils.buildErrorInfo(null, e));
                            }
                        }
                    });
        }

    }

    public void getIssueDetailInfo(String issueId) {
        // Fetches the standard detail; getCruiserIssueDetail below feeds the same onIssueDetailGet
        // callback but fills the audio fields first.
        model.getIssueDetail(issueId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueDetailInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueDetailInfo detailInfo) {
                        BizLogger.debug(TAG, "getIssueDetailInfo detailInfo = " + mGson.toJson(detailInfo));
                        if (mAlive && viewListener != null) {
                            if (BizUtils.isSuccess(detailInfo)) {
                                viewListener.onIssueDetailGet(detailInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getIssueDetailInfo onError ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    public void getLastRemindInfo(String issueId) {
        // Only the latest reminder for the issue is requested; a reply that fails isSuccess goes
        // to onError instead of onLastRemindInfoGet.
        model.getLastRemindInfoByIssueId(issueId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueReminderInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueReminderInfo reminderInfo) {
                        BizLogger.debug(TAG, "getLastRemindInfo detailInfo = " + mGson.toJson(reminderInfo));
                        if (mAlive && viewListener != null) {
                            if (BizUtils.isSuccess(reminderInfo)) {
                                viewListener.onLastRemindInfoGet(reminderInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(reminderInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getLastRemindInfo onError ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    public void remindIssue(JsonObject jsonObject) {
        // The inherited Gson instance serializes the JsonObject, so the model receives the request
        // body as a JSON string built entirely by the caller.
        model.remindIssue(mGson.toJson(jsonObject))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BaseBizInfo baseBizInfo) {
                        BizLogger.debug(TAG, "remindIssue detailInfo = " + mGson.toJson(baseBizInfo));
                        if (mAlive && viewListener != null) {
                            if (BizUtils.isSuccess(baseBizInfo)) {
                                viewListener.onRemindSuccess();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(baseBizInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "remindIssue onError ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    public void closeIssue(String gpsId) {
        // The caller's gps id is the only value passed to the model; success is reported through
        // onIssueClosed.
        model.closeIssue(gpsId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BaseBizInfo detailInfo) {
                        BizLogger.debug(TAG, "closeIssue detailInfo = " + mGson.toJson(detailInfo));
                        if (mAlive && viewListener != null) {
                            if (BizUtils.isSuccess(detailInfo)) {
                                viewListener.onIssueClosed();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "remindIssue onError ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * The role code comes from the caller here, whereas editIssue and handOverIssue read it from
     * the account manager.
     */
    public void getCruiserIssueDetail(String issueId, String roleCode) {
        model.getCruiserIssueDetail(issueId, roleCode)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IssueDetailInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(IssueDetailInfo detailInfo) {
                        BizLogger.debug(TAG, "getCruiserIssueDetail detailInfo = " + mGson.toJson(detailInfo));
                        if (mAlive && viewListener != null) {
                            if (BizUtils.isSuccess(detailInfo)) {
                                // The reply object is changed before onIssueDetailGet, so the view
                                // sees the audio fields in the same callback as the rest of the
                                // detail.
                                translateIssueDetailToCruiserFormat(detailInfo);
                                viewListener.onIssueDetailGet(detailInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(detailInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getCruiserIssueDetail onError ", e);
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    // Copies the first attachment of type 2 into the audio fields of the detail data.
    private void translateIssueDetailToCruiserFormat(IssueDetailInfo detailInfo) {
        // getData() must not be null, and an empty relation list leaves the audio fields
        // untouched; for example, with attachment types 1, 2, 2 the second entry supplies audio
        // from its attrid and audiotm from its attrsize as text, so a size of 15 becomes "15".
        List<IssueDetailInfo.DataBean.QusetAttrTempRelBean> attrTempRelBeans = detailInfo.getData().getQusetAttrTempRel();
        if (!ArrayUtil.isListEmpty(attrTempRelBeans)) {
            for (IssueDetailInfo.DataBean.QusetAttrTempRelBean bean : attrTempRelBeans) {
                // No other type is checked, and the break keeps the first match, so later type-2
                // entries never overwrite it.
                if (bean.getAttrtype() == 2) {
                    detailInfo.getData().setAudio(bean.getAttrid());
                    detailInfo.getData().setAudiotm(String.valueOf(bean.getAttrsize()));
                    break;
                }
            }
        }
    }
}

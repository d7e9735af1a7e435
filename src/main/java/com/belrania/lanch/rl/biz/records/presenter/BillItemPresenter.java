/*
 * Drives the actions on one bill: each public method sends one request through BillModel or
 * AttachDepModel on RxJava's single background scheduler and delivers the outcome on the Android
 * main thread. Every subscriber is built with mCompositeDisposable, and each callback first checks
 * mAlive and a non-null listener, so nothing reaches a view that is gone. A reply that fails
 * isSuccess becomes error info built from the reply, and a stream failure becomes error info built
 * from the Throwable. File uploads go through FileModel, which reports back through this class's
 * IFileEventListener methods.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.AttachDepModel;
import com.belrania.lanch.rl.biz.records.model.BillModel;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.BillReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.DepsInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.RoleDepInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IAttachDepListener;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IBillViewListener;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillItemPresenter extends BasePresenter implements IFileEventListener {

    /**
     * Receives the results of every action except getAttachedDeps; all callbacks skip delivery
     * when it is null rather than failing.
     */
    private IBillViewListener viewListener;
    private BillModel model;
    private FileModel fileModel;
    private AttachDepModel depModel;

    public BillItemPresenter(Lifecycle lifecycle, IBillViewListener viewListener) {
        super(lifecycle);
        this.viewListener = viewListener;
        model = new BillModel();
        // Passes this presenter as the file listener, which is how uploadFile results come back
        // through onFileUploaded and the BaseBizErrorInfo onError below.
        fileModel = new FileModel(this, lifecycle);
        depModel = new AttachDepModel();
    }

    public void getBillItemDetail(String billId) {
        // Schedulers.single() is one shared worker thread, so this request and every other action
        // here queue behind each other rather than running in parallel; observeOn then moves the
        // callbacks to the main thread where the view can be touched.
        model.getBillItem(billId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BillInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BillInfo billInfo) {
                        // The whole reply is serialised to JSON for the debug log before any
                        // check, so this costs the same on success and on failure.
                        BizLogger.debug(TAG, "getBillItemDetail detailInfo = " + mGson.toJson(billInfo));
                        // mAlive is read on the main thread at delivery time, so a reply that
                        // arrives after the screen has gone inactive is dropped silently, whether
                        // it succeeded or not.
                        if (mAlive && viewListener != null) {
                            if (isSuccess(billInfo)) {
                                viewListener.showBillItemDetail(billInfo);
                            } else {
                                // A reply that fails isSuccess is passed as the first argument
                                // with the Throwable slot left null; the onError path below does
                                // the reverse.
                                viewListener.onError(BizUtils.buildErrorInfo(billInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so BaseObserver's own failure handling happens
                        // even when the view is no longer alive.
                        super.onError(e);
                        BizLogger.error(TAG, "getBillItemDetail error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }




    /**
     * Same flow as getBillItemDetail, but the success callback carries no data: only the isSuccess
     * outcome of the reply matters to the view.
     */
    public void neatenBill(String billId) {
        model.neatenBillItem(billId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BillInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BillInfo billInfo) {
                        BizLogger.debug(TAG, "neatenBillItem detailInfo = " + mGson.toJson(billInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(billInfo)) {
                                viewListener.onBillNeatenedSuccess();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(billInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "neatenBillItem error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }


    /**
     * Same flow again; a successful submit is reported as onBillSubmitSuccess without the reply.
     */
    public void submitBillItem(String billId) {
        model.submitBillItem(billId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BillInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BillInfo billInfo) {
                        BizLogger.debug(TAG, "submitBillItem detailInfo = " + mGson.toJson(billInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(billInfo)) {
                                viewListener.onBillSubmitSuccess();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(billInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "submitBillItem error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * Builds the form map from the three arguments and sends it through BillModel; success is
     * reported without the reply.
     */
    public void signBillItem(String signature, String signatureValue,String supervisionId) {
        Map<String, String> params = new HashMap<>();
        params.put("hzclqm", signature);
        // Only this value is defaulted: signBillItem("a", null, "7") sends hzclqmvalue as "",
        // while a null signature or supervisionId would go into the map as null, which HashMap
        // accepts.
        params.put("hzclqmvalue", signatureValue == null ? "" : signatureValue);
        params.put("supervisionid",supervisionId);
        model.signBillItem(params)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BillInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BillInfo billInfo) {
                        BizLogger.debug(TAG, "signBillItem detailInfo = " + mGson.toJson(billInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(billInfo)) {
                                viewListener.onBillSignSuccess();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(billInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "signBillItem error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * The caller's map goes to the model untouched, and unlike the other bill actions the success
     * callback receives the reply object itself.
     */
    public void editBillItem(Map<String, String> params) {
        model.editBillItem(params)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BillInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BillInfo info) {
                        BizLogger.debug(TAG, "editBillItem detailInfo = " + mGson.toJson(info));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(info)) {
                                viewListener.onBillEditSuccess(info);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(info, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "editBillItem error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * Reports to the listener given here, not viewListener, so department data can be fetched for
     * a different receiver; gpsId and roleId are read from the account manager at call time, so
     * they reflect the account current when this runs.
     */
    public void getAttachedDeps(IAttachDepListener listener) {
        String gpsId = Share.getAccountManager().getGpsId();
        String roleId = Share.getAccountManager().getRoleId();
        depModel.getAttachedDeps(gpsId, roleId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RoleDepInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(RoleDepInfo depInfo) {
                        BizLogger.debug(TAG, "getAttachedDeps depInfo = " + mGson.toJson(depInfo));
                        if (mAlive && listener != null) {
                            if (isSuccess(depInfo)) {
                                listener.onDepDataGet(depInfo);
                            } else {
                                listener.onError(BizUtils.buildErrorInfo(depInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getAttachedDeps error = " + e.getMessage());
                        if (mAlive && listener != null) {
                            listener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }


    /**
     * Passes all three arguments straight to the model; the reply is only tested with isSuccess
     * and its content is not forwarded.
     */
    public void remindBill(String supervisionid,JsonArray sfzjx,String billContent){
        model.remindBill(supervisionid,sfzjx,billContent)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BaseBizInfo baseRL) {
                        BizLogger.debug(TAG,"remindBill detailInfo = " + mGson.toJson(baseRL));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(baseRL)) {
                                viewListener.onBillRemindSuccess();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(baseRL,null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "remindBill error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * A successful reply is forwarded whole through onBillSupervisedLastInfoGet.
     */
    public void getBillLastRemindInfo(String supervisionid){
        model.getBillLastRemindInfo(supervisionid)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BillReminderInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BillReminderInfo privSupervisedItemInfo) {
                        BizLogger.debug(TAG, "getBillLastRemindInfo detailInfo = " + mGson.toJson(privSupervisedItemInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(privSupervisedItemInfo)) {
                                viewListener.onBillSupervisedLastInfoGet(privSupervisedItemInfo);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(privSupervisedItemInfo, null));
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getBillLastRemindInfo error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * Builds a JSON body with adcd and gpsid from the current account plus the given ids, name and
     * planned time, adds one zrdws entry per notice item, and sends it through addNewMission.
     * noticeList must be non-null because the loop iterates it directly; an empty list sends an
     * empty zrdws array.
     */
    public void superviseBillItem(String supervisionId,String groupId, String groupName,String sshhId, String sshhName,String planTime,List<DepsInfo.ItemInfo> noticeList) {
        JsonObject params = new JsonObject();
        params.addProperty("adcd", Share.getAccountManager().getAdCode());
        params.addProperty("gpsid", Share.getAccountManager().getGpsId());
        params.addProperty("sshhid",sshhId);
        params.addProperty("sshhname",sshhName);
        params.addProperty("supervisionid",supervisionId);
        params.addProperty("jhwcsj",planTime);
        JsonArray zrdws = new JsonArray();
        for (DepsInfo.ItemInfo itemInfo : noticeList) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("groupname", itemInfo.getGroupname());
            // Items with htype 2 send getGpsID as a number under groupid and their htype as the
            // string "2"; every other htype sends getGroupid and the fixed type "1". For example,
            // items with htypes 2 and 3 produce types "2" and "1".
            if (itemInfo.getHtype() == 2) {
                jsonObject.addProperty("groupid", Integer.valueOf(itemInfo.getGpsID()));
                jsonObject.addProperty("type", String.valueOf(itemInfo.getHtype()));
            } else {
                jsonObject.addProperty("groupid", itemInfo.getGroupid());
                jsonObject.addProperty("type", "1");
            }
            zrdws.add(jsonObject);
        }
        params.add("zrdws", zrdws);      //通知列表（责任单位名称、ID）
        // groupid and groupname are added only when groupName is non-empty; an empty or null
        // groupName drops both keys even if groupId is set.
        if (!TextUtils.isEmpty(groupName)) {
            params.addProperty("groupid", groupId);
            params.addProperty("groupname", groupName);
        }
        // The supervision is posted through addNewMission, and success is reported as
        // onBillSupervisedSuccess with no data.
        model.addNewMission(params)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBizInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(BaseBizInfo bizInfo) {
                        BizLogger.debug(TAG, "superviseBillItem detailInfo = " + mGson.toJson(bizInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(bizInfo)) {
                                viewListener.onBillSupervisedSuccess();
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(bizInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "superviseBillItem error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * Only starts the upload and returns; the outcome arrives later through onFileUploaded or
     * onError(BaseBizErrorInfo). A null file throws here before anything is sent.
     */
    public void uploadFile(File file){
        fileModel.uploadFileAsync(file.getPath());
    }
    @Override
    public void onFileUploaded(String id, String path) {
        if (mAlive) {
            if (viewListener != null) {
                viewListener.onBillFileUploadSuccess(path);
            }
        }
    }

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        BizLogger.debug(TAG, "onError " + mGson.toJson(errorInfo));
        if (mAlive) {
            if (viewListener != null) {
                viewListener.onError(errorInfo);
            }
        }
    }

    @Override
    public void onFileDownloaded(String path) {
    }
}

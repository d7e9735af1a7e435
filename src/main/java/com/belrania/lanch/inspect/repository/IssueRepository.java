/*
 * Sends locally recorded inspection issues (RecorderLocation records) to the server and pulls the
 * current user's remote issues back into the local database. For one record the usual path is to
 * upload its photos, audio and video, then submit it through the inspect HTTP API. After that it
 * is either reported to the cruiser API or imported through DTExternalAPI, and a handover may
 * follow. Each stage hands back an UpdateResource and writes the updated record into the local
 * DAO. Most failures become error UpdateResource items rather than stream errors, so later stages
 * and merges keep running. A one-permit semaphore stops whole-batch submissions from overlapping.
 */
package com.belrania.lanch.inspect.repository;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.InitProvider;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.entity.RecorderAudio;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;
import com.belrania.lanch.inspect.entity.UserPoints;
import com.belrania.lanch.inspect.entity.XcyIssueInfo;
import com.belrania.lanch.inspect.entity.XcyIssueResult;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.helper.RiverHelper;
import com.belrania.lanch.inspect.http.HttpApiHelper;
import com.belrania.lanch.inspect.http.HttpResponse;
import com.belrania.lanch.inspect.module.issue.entity.RegeocodeAddress;
import com.belrania.lanch.inspect.update.UpdateDataException;
import com.belrania.lanch.inspect.util.InspectUtils;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.EventDetailInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverResultInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueImportParam;
import com.belrania.lanch.rl.biz.external.event.IHandoverListener;
import com.belrania.lanch.rl.biz.external.issues.IIssuesHandoverListener;
import com.belrania.lanch.rl.biz.external.issues.IIssuesImportListener;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUser;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public class IssueRepository {
    private static final String TAG = "IssueRepository";

    /**
     * Seed item that submitIssueAll emits once, so its flatMap body runs a single time per
     * subscription; the value itself is ignored.
     */
    private static final Object ANY = new Object();

    //上传文件
    private UploadFileRepository mUploadFileRepository = new UploadFileRepository();
    private Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();

    /**
     * Holds one permit, so only one submitIssueAll batch per repository instance runs at a time; a
     * second subscriber blocks in acquire until the first batch finishes.
     */
    private Semaphore semaphore = new Semaphore(1);
    /**
     * Set only after the permit has been taken, so doFinally releases only a permit this chain
     * actually holds; an unconditional release would push the permit count above one.
     */
    private boolean semaphoreFlag = false;

    /**
     * 问题提交
     */
    public Observable<?> submitIssueAll() {
        // The acquire sits in doOnSubscribe above subscribeOn, so the blocking wait happens on the
        // new thread rather than on the caller's thread.
        return Observable.just(ANY)
                .doOnSubscribe(disposable -> {
                    semaphore.acquire();
                    semaphoreFlag = true;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .flatMap(any -> {
                    // Loads every record that still needs uploading; each one becomes its own
                    // saveIssue stream keyed by record id, and that stream re-reads the record by
                    // id.
                    List<RecorderLocation> recorderLocations = DbRepository.queryNeedUpdateIssues();
                    if (!ArrayUtil.isEmpty(recorderLocations)) {
                        List<Observable<UpdateInspectRepository.UpdateResource<RecorderLocation>>> observables = new ArrayList<>();

                        for (RecorderLocation recorderLocation : recorderLocations) {
                            // The merge below uses maxConcurrency 1, so the per-issue streams are
                            // subscribed one after another in list order; for records A, B and C,
                            // A finishes before B starts. With delayError, an exception escaping
                            // one stream is held until the rest complete.
                            observables.add(saveIssue(recorderLocation.getId()));
                        }

                        //参数delayError，如果设置true，无论是否有onError发生，内部map都会执行完毕
                        return Observable.mergeDelayError(observables, 1)
                                .subscribeOn(Schedulers.newThread());
                    } else {
                        // An empty query result ends the batch with a single error item instead of
                        // a stream error.
                        return error("没有需要提交的问题记录");
                    }
                })
                .doFinally(() -> {
                    if (semaphoreFlag) {
                        semaphoreFlag = false;
                        // Clearing the flag before release keeps a repeated doFinally call from
                        // releasing twice.
                        semaphore.release();
                    }
                });
    }

    /**
     * 问题更新
     */
    public Observable<UpdateInspectRepository.UpdateResource<RecorderLocation>> saveIssue(String id) {
        return Observable.just(id)
                .concatMap(issueId -> {
                    // Reads the id argument rather than issueId; both hold the same value because
                    // the chain starts from just(id). Only the first matching record is used.
                    List<RecorderLocation> recorderLocations = DbRepository.queryNeedUpdateIssues(id);
                    if (!ArrayUtil.isEmpty(recorderLocations)) {
                        RecorderLocation recorderLocation = recorderLocations.get(0);

                        UpdateInspectRepository.UpdateResource<RecorderLocation> locationUpdateResource;
                        // An update value of -1 marks a record whose files and data were already
                        // submitted (submitIssue sets it), so a retry goes straight to reporting
                        // or importing. Any other value triggers a full submit first: a record
                        // with update 0 is uploaded, submitted, then imported, while one with -1
                        // is only imported.
                        if (recorderLocation.getUpdate() != -1) {
                            locationUpdateResource = submitIssue(recorderLocation);
                            // A failed upload or submit stops here, and the record is neither
                            // reported nor imported.
                            if (!locationUpdateResource.isSuccess()) {
                                return error(locationUpdateResource.getMessage());
                            }
                        }

                        // Cruiser accounts report through the cruiser HTTP API and all others
                        // import through DTExternalAPI. Both refuse records that are already
                        // exported or carry a remote id, and emit an error item instead.
                        if (InspectHelper.isCruiser()) {
                            return reportXCYIssue(recorderLocation);
                        } else {
                            return importIssue(recorderLocation);
                        }

                    } else {
                        return error("没有数据");
                    }
                })
                .subscribeOn(Schedulers.newThread());
    }

    //问题导入后交办
    public Observable<UpdateInspectRepository.UpdateResource<RecorderLocation>> handoverIssue(String id, IssueHandoverParam param) {
        return Observable.just(id)
                .concatMap(issueId -> {
                    // Unlike saveIssue, this path always runs submitIssue first, whatever the
                    // record's update value.
                    List<RecorderLocation> recorderLocations = DbRepository.queryNeedUpdateIssues(id);
                    if (!ArrayUtil.isEmpty(recorderLocations)) {
                        RecorderLocation recorderLocation = recorderLocations.get(0);

                        UpdateInspectRepository.UpdateResource<RecorderLocation> locationUpdateResource;
                        locationUpdateResource = submitIssue(recorderLocation);
                        if (!locationUpdateResource.isSuccess()) {
                            return error(locationUpdateResource.getMessage());
                        }

                        // The handover runs for every item importIssue emits, success or error,
                        // because the import result is not inspected. A record imported earlier
                        // therefore still reaches the handover, which uses the remote id already
                        // stored on it.
                        return importIssue(recorderLocation)
                                .concatMap(importResource -> handoverIssue(recorderLocation, param));
                    } else {
                        return error("没有数据");
                    }
                })
                .subscribeOn(Schedulers.newThread());
    }

    //个性化问题交办
    public Observable<UpdateInspectRepository.UpdateResource<RecorderLocation>> handoverYNSTIssue(String id, String param) {
        return Observable.just(id)
                .concatMap(issueId -> {
                    List<RecorderLocation> recorderLocations = DbRepository.queryNeedUpdateIssues(id);
                    if (!ArrayUtil.isEmpty(recorderLocations)) {
                        RecorderLocation recorderLocation = recorderLocations.get(0);

                        UpdateInspectRepository.UpdateResource<RecorderLocation> locationUpdateResource;
                        locationUpdateResource = submitIssue(recorderLocation);
                        if (!locationUpdateResource.isSuccess()) {
                            return error(locationUpdateResource.getMessage());
                        }

                        // Same chaining as the other public handover, except the handover input is
                        // a JSON string and goes through the personalised handover call.
                        return importIssue(recorderLocation)
                                .concatMap(importResource -> handoverYNSTIssue(recorderLocation, param));
                    } else {
                        return error("没有数据");
                    }
                })
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Returns a stream that emits exactly one error UpdateResource with the message and then
     * completes. The NullPointerException only supplies a throwable for that resource and never
     * reaches subscribers, so flatMap and mergeDelayError see an ordinary item.
     */
    private Observable<UpdateInspectRepository.UpdateResource<RecorderLocation>> error(String message) {
        return Observable.<UpdateInspectRepository.UpdateResource<RecorderLocation>>error(new NullPointerException())
                .onErrorReturn(throwable -> UpdateInspectRepository.UpdateResource.<RecorderLocation>error(message, throwable));
    }


    /**
     * Blocking call. It uploads media in the order photos, audio, video and stops at the first
     * kind that throws, returning an error resource without a throwable. Only after that is the
     * record marked and, once the address check passes, sent to the server; on success the record
     * itself is the resource's data.
     */
    public UpdateInspectRepository.UpdateResource<RecorderLocation> submitIssue(RecorderLocation recorderLocation)
            throws UpdateDataException {
        //1、上传图片--录音、视频、图片
        try {
            // The upload repository receives the record's own media lists, so any path changes it
            // makes are seen by the later serialization and by transToIssueParam.
            mUploadFileRepository.uploadImages(recorderLocation.getPhotos());
        } catch (Exception e) {
            return UpdateInspectRepository.UpdateResource.<RecorderLocation>error("图片上传失败", null);
        }

        try {
            mUploadFileRepository.uploadAudios(recorderLocation.getAudios());
        } catch (Exception e) {
            return UpdateInspectRepository.UpdateResource.<RecorderLocation>error("录音上传失败", null);
        }

        try {
            mUploadFileRepository.uploadVideos(recorderLocation.getVideos());
        } catch (Exception e) {
            return UpdateInspectRepository.UpdateResource.<RecorderLocation>error("视频上传失败", null);
        }

        //2、提交问题
        recorderLocation.setUpdate(-1);

        // By this point update is already -1, so the submitted JSON and any copy saved after a
        // successful request carry it. The in-memory record keeps -1 even if the address check or
        // the request below fails.
        List<RecorderLocation> recorderLocations = new ArrayList<>();
        recorderLocations.add(recorderLocation);

        // isLocation may fill in the detail address by reverse geocoding the coordinates; a record
        // that still has no address is not sent.
        if (!isLocation(recorderLocation)) {
            Log.w(TAG, "地址为空");
            return UpdateInspectRepository.UpdateResource.<RecorderLocation>error(InitProvider
                    .getApplicationContext().getString(R.string.inspect_issue_submit_failed), null);
        }

        // The account's GPS id is sent as userId. The raw-typed result is rewrapped so the caller
        // gets the record back on success, and the server message plus throwable on failure.
        UpdateInspectRepository.UpdateResource resource = submitIssue(Share.getAccountManager().getGpsId(), recorderLocations);
        if (resource.isSuccess()) {
            return UpdateInspectRepository.UpdateResource.success(resource.getMessage(), recorderLocation);
        } else {
            return UpdateInspectRepository.UpdateResource.error(resource.getMessage(), resource.getThrowable());
        }
    }

    /**
     * 采集记录提交
     *
     * @param locations 点集
     * @return 提交结果
     */
    private UpdateInspectRepository.UpdateResource submitIssue(String userId, List<RecorderLocation> locations)
            throws UpdateDataException {
        // Two entries: the user id, and the records serialized as one JSON string with the
        // @Expose-only Gson.
        Map<String, Object> map = new HashMap<>(2);
        map.put("userId", userId);
        map.put("data", gson.toJson(locations));

        HttpResponse<Object> res = null;
        Exception t = null;
        try {
            // Blocking request; any exception from sending or parsing is caught and kept so it can
            // travel inside the error resource.
            res = HttpApiHelper.getInspectApi().submitIssue(map).execute().body();
        } catch (Exception e) {
            t = e;
            e.printStackTrace();
        }

        // A missing body, including one left null by the caught exception, gives the generic
        // submit-failed string; a body flagged as failed passes the server's message through.
        if (res == null) {
            return UpdateInspectRepository.UpdateResource.error(InitProvider
                    .getApplicationContext().getString(R.string.inspect_issue_submit_failed), t);
        } else if (!res.isSuccess()) {
            return UpdateInspectRepository.UpdateResource.error(res.getMessage(), t);
        } else {
            // Local rows are saved only after the server accepts the batch.
            DbRepository.saveRemoteIssues(locations);
            return UpdateInspectRepository.UpdateResource.success(res.getMessage());
        }
    }

    /**
     * Fetches every point recorded for the current GPS user and stores them locally. Request and
     * storage errors are turned into an error resource by onErrorReturn rather than failing the
     * stream.
     */
    public Observable<UpdateInspectRepository.UpdateResource<Object>> updateLocalIssues() {
        String userId = Share.getAccountManager().getGpsId();
        Map<String, Object> map = new HashMap<>(1);
        map.put("userId", userId);

        return HttpApiHelper.getInspectApi()
                .queryUserPoints(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(response -> {
                    if (!response.isSuccess()) {
                        return UpdateInspectRepository.UpdateResource.error(response.getMessage(), null);
                    }

                    UserPoints points = response.getData();
                    // Null data counts as success with nothing to store.
                    if (points != null) {
                        saveIssueToLocal(points);
                    }

                    return UpdateInspectRepository.UpdateResource.success((response.getMessage()));
                })
                .onErrorReturn(new Function<Throwable, UpdateInspectRepository.UpdateResource<Object>>() {
                    @Override
                    public UpdateInspectRepository.UpdateResource<Object> apply(
                            Throwable throwable) throws Exception {
                        return UpdateInspectRepository.UpdateResource.error("获取巡查问题记录失败", throwable);
                    }
                });
    }

    /**
     * Runs under a class-wide lock, so refreshes from any IssueRepository instance write their
     * batches one at a time. Media from every point is gathered into three lists and saved after
     * the issues themselves; a null or empty point list saves nothing.
     */
    private void saveIssueToLocal(UserPoints points) {
        synchronized (IssueRepository.class) {
            List<RecorderPhoto> allPhotos = new ArrayList<>();
            List<RecorderAudio> allAudios = new ArrayList<>();
            List<RecorderVideo> allVideos = new ArrayList<>();

            List<RecorderLocation> remoteIssues = points.getPoints();
            if (remoteIssues != null && remoteIssues.size() > 0) {

                for (RecorderLocation recorderLocation : remoteIssues) {
                    if (recorderLocation.photos != null) {
                        allPhotos.addAll(recorderLocation.photos);
                    }
                    if (recorderLocation.audios != null) {
                        allAudios.addAll(recorderLocation.audios);
                    }
                    if (recorderLocation.getVideos() != null) {
                        allVideos.addAll(recorderLocation.getVideos());
                    }
                    // Issue-to-type links are inserted per point as each one is visited; a point
                    // without type ids only gets a log entry and keeps no links.
                    if (!ArrayUtil.isEmpty(recorderLocation.getTypeIds())) {
                        DaoHelper.getJoinTypeToRecordDao().insertIds(recorderLocation.getId(),
                                recorderLocation.getTypeIds());
                    } else {
                        Log.w(TAG, "" + recorderLocation);
                    }
                }

                // Issues are stored before their photos, audio and video, and all four saves
                // happen inside the lock.
                DbRepository.saveRemoteIssues(remoteIssues);
                DbRepository.saveRemotePhotos(allPhotos);
                DbRepository.saveRemoteAudios(allAudios);
                DbRepository.saveRemoteVideos(allVideos);
            }
        }
    }

    /**
     * 问题导入
     */
    private Observable<UpdateInspectRepository.UpdateResource<RecorderLocation>> importIssue(RecorderLocation recorderLocation) {
        // Records already exported or holding a remote id count as imported and yield an error
        // item, so a second import of the same record makes no external call.
        if (recorderLocation == null || recorderLocation.isExported() || !TextUtils.isEmpty(recorderLocation.getRemoteId())) {
            return error("没有需要导入的问题记录");
        }
        // Wraps the listener-based DTExternalAPI import in an Observable; the listener either
        // emits one item and completes, or signals an error.
        return Observable.<UpdateInspectRepository.UpdateResource<RecorderLocation>>create(
                emitter -> {
                    IIssuesImportListener listener = new IIssuesImportListener() {
                        @Override
                        public void onIssueImported(IssueDetailInfo issueDetailInfo) {
                            if (issueDetailInfo != null && issueDetailInfo.getData() != null) {
                                // On success the record takes the hz and group ids and names and
                                // the remote quest id from the response, and is marked exported.
                                // Update is set to 1, so the submit in the map below is a real
                                // resubmission.
                                recorderLocation.setExported(true);
                                recorderLocation.setUpdate(1);
                                recorderLocation.setHzId(issueDetailInfo.getData().getHzid());
                                recorderLocation.setHzName(issueDetailInfo.getData().getHznm());
                                recorderLocation.setRiverId(issueDetailInfo.getData().getGroupid());
                                recorderLocation.setRiverName(issueDetailInfo.getData().getGroupnm());
                                recorderLocation.setRemoteId(issueDetailInfo.getData().getQuestid());
                                emitter.onNext(UpdateInspectRepository.UpdateResource.success(
                                        issueDetailInfo.getMsg(), recorderLocation));
                            } else {
                                // A null info or null data yields an error item that carries the
                                // response message when one exists.
                                emitter.onNext(UpdateInspectRepository.UpdateResource.error(
                                        issueDetailInfo != null ? issueDetailInfo.getMsg() : null, null));
                            }
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            emitter.onError(throwable);
                            emitter.onComplete();
                        }
                    };
                    // actionType 1 selects the separate YNSDC import call, and every other value
                    // uses the standard import; both take the same parameter built by
                    // transToIssueParam.
                    if (recorderLocation.getActionType() == 1) {
                        DTExternalAPI.importYNSDCIssue(transToIssueParam(recorderLocation), listener);
                    } else {
                        DTExternalAPI.importIssue(transToIssueParam(recorderLocation), listener);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .map(recorderLocationUpdateResource -> {
                    // After a successful import the updated record goes through submitIssue again,
                    // so the server receives the new remote id and assignment. That result
                    // replaces the import result, so a resubmit failure surfaces as the emitted
                    // error.
                    if (recorderLocationUpdateResource.isSuccess()) {
                        return submitIssue(recorderLocation);
                    } else {
                        return recorderLocationUpdateResource;
                    }
                })
                .onErrorReturn(new Function<Throwable, UpdateInspectRepository.UpdateResource<RecorderLocation>>() {
                    @Override
                    public UpdateInspectRepository.UpdateResource<RecorderLocation> apply(Throwable throwable) throws Exception {
                        // Any stream error, including a listener onError or an exception thrown by
                        // submitIssue, becomes one error item with a fixed message.
                        return UpdateInspectRepository.UpdateResource.error("巡查员上报问题失败", throwable);
                    }
                })
                .doOnNext(new Consumer<UpdateInspectRepository.UpdateResource<RecorderLocation>>() {
                    @Override
                    public void accept(UpdateInspectRepository.UpdateResource<RecorderLocation> recorderLocationUpdateResource) throws Exception {
                        // Only resources that carry a record are written to the database.
                        if (recorderLocationUpdateResource.getData() != null) {
                            DaoHelper.getRecorderLocationDao().insertOrReplace(recorderLocationUpdateResource.getData());
                        }
                    }
                });
    }

    /**
     * Copies the imported record's remote id into the caller's handover parameter, which is
     * changed in place, so the record needs a remote id before this runs.
     */
    private Observable<UpdateInspectRepository.UpdateResource<RecorderLocation>> handoverIssue(RecorderLocation recorderLocation,
                                                                                              IssueHandoverParam param) {
        return Observable.<UpdateInspectRepository.UpdateResource<RecorderLocation>>create(
                emitter -> {
                    param.setIssueId(recorderLocation.getRemoteId());
                    DTExternalAPI.handoverIssue(param, new IIssuesHandoverListener() {
                        @Override
                        public void onIssueHandovered(IssueHandoverResultInfo issueHandoverResultInfo) {
                            // Success here means any non-null result whose code is not 1. Codes 0
                            // and 2 both count as success, while code 1 or a null result counts as
                            // failure.
                            if (issueHandoverResultInfo != null
                                    && issueHandoverResultInfo.getCode() != 1) {
                                emitter.onNext(UpdateInspectRepository.UpdateResource.success(
                                        issueHandoverResultInfo.getMessage(), recorderLocation));
                            } else {
                                emitter.onNext(UpdateInspectRepository.UpdateResource.error(
                                        issueHandoverResultInfo != null ? issueHandoverResultInfo.getMessage() : null, null));
                            }
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            emitter.onError(throwable);
                            emitter.onComplete();
                            Log.w(TAG, "问题——交办失败", throwable);
                        }
                    });
                }).subscribeOn(Schedulers.newThread())
                .onErrorReturn(new Function<Throwable, UpdateInspectRepository.UpdateResource<RecorderLocation>>() {
                    @Override
                    public UpdateInspectRepository.UpdateResource<RecorderLocation> apply(Throwable throwable) throws Exception {
                        // Errors are converted before observeOn, so the save step below still
                        // receives the resulting item.
                        return UpdateInspectRepository.UpdateResource.error("问题交办失败", throwable);
                    }
                }).observeOn(Schedulers.newThread())
                .doOnNext(updateResource -> {
                    // Handover success does not change any field, so this write stores the record
                    // as it stood after the import.
                    if (updateResource.getData() != null) {
                        DaoHelper.getRecorderLocationDao().insertOrReplace(updateResource.getData());
                    }
                });
    }

    //个性化问题交办
    private Observable<UpdateInspectRepository.UpdateResource<RecorderLocation>> handoverYNSTIssue(RecorderLocation recorderLocation,
                                                                                                   String param) {
        return Observable.<UpdateInspectRepository.UpdateResource<RecorderLocation>>create(
                emitter -> {
                    // The caller's string must be a JSON object. A parse error thrown inside
                    // create reaches the emitter as an error and ends as an error item. The remote
                    // id is written under "id", replacing any id key already present.
                    JSONObject jsonObject = new JSONObject(param);
                    jsonObject.put("id", recorderLocation.getRemoteId());
                    DTExternalAPI.handoverIssue4YNS(jsonObject.toString(), new IHandoverListener() {

                        @Override
                        public void onHandoverSuccess(EventDetailInfo eventDetailInfo) {
                            // Unlike the other handover, success here needs code exactly 0; the
                            // returned event id is stored on the record, and the record is saved
                            // below.
                            if (eventDetailInfo != null && eventDetailInfo.getCode() == 0) {
                                String remoteEventID = eventDetailInfo.getData().getEventID();
                                recorderLocation.setEventId(remoteEventID);
                                emitter.onNext(UpdateInspectRepository.UpdateResource.success(
                                        eventDetailInfo.getMsg(), recorderLocation));
                            } else {
                                emitter.onNext(UpdateInspectRepository.UpdateResource.error(
                                        eventDetailInfo != null ? eventDetailInfo.getMsg() : null, null));
                            }
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            emitter.onError(throwable);
                            emitter.onComplete();
                            Log.w(TAG, "问题——交办失败", throwable);
                        }
                    });
                }).subscribeOn(Schedulers.newThread())
                .onErrorReturn(new Function<Throwable, UpdateInspectRepository.UpdateResource<RecorderLocation>>() {
                    @Override
                    public UpdateInspectRepository.UpdateResource<RecorderLocation> apply(Throwable throwable) throws Exception {
                        return UpdateInspectRepository.UpdateResource.error("问题交办失败", throwable);
                    }
                }).observeOn(Schedulers.newThread())
                .doOnNext(updateResource -> {
                    if (updateResource.getData() != null) {
                        DaoHelper.getRecorderLocationDao().insertOrReplace(updateResource.getData());
                    }
                });
    }

    /**
     * Cruiser path with the same already-exported guard as importIssue, but the request goes to
     * the cruiser HTTP API in the form built by XcyIssueInfo.transform.
     */
    private Observable<UpdateInspectRepository.UpdateResource<RecorderLocation>> reportXCYIssue(RecorderLocation recorderLocation) {
        if (recorderLocation == null || recorderLocation.isExported() || !TextUtils.isEmpty(recorderLocation.getRemoteId())) {
            return error("没有需要上报的问题记录");
        }
        return HttpApiHelper.getXcyApi()
                .submitXcyTIssue(XcyIssueInfo.transform(recorderLocation))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(xcyIssueResultHttpResponse -> {
                    // Three outcomes: no response, a response without data (its message is passed
                    // on), or data, which is copied onto the record.
                    if (xcyIssueResultHttpResponse == null) {
                        return UpdateInspectRepository.UpdateResource.<RecorderLocation>error("巡查员上报问题失败", null);
                    } else if (xcyIssueResultHttpResponse.getData() == null) {
                        return UpdateInspectRepository.UpdateResource.<RecorderLocation>error(
                                xcyIssueResultHttpResponse.getMessage(), null);
                    } else {
                        //此处成功之后，数据库配置为成功，然后再调用submitIssue
                        XcyIssueResult data = xcyIssueResultHttpResponse.getData();
                        // Same field updates as a successful import. The record is saved before
                        // being resubmitted, so the local row keeps the remote assignment whatever
                        // the resubmit does.
                        recorderLocation.setExported(true);
                        recorderLocation.setUpdate(1);
                        recorderLocation.setHzId(data.getHzid());
                        recorderLocation.setHzName(data.getHznm());
                        recorderLocation.setRiverId(data.getGroupid());
                        recorderLocation.setRiverName(data.getGroupnm());
                        recorderLocation.setRemoteId(data.getQuestid());
                        DaoHelper.getRecorderLocationDao().insertOrReplace(recorderLocation);

                        // The resubmit's result is not examined; the emitted success depends only
                        // on the cruiser response and carries no record.
                        submitIssue(recorderLocation);//成功之后再调用

                        return UpdateInspectRepository.UpdateResource.<RecorderLocation>success(
                                xcyIssueResultHttpResponse.getMessage());
                    }
                })
                .onErrorReturn(throwable -> {
                    return UpdateInspectRepository.UpdateResource.<RecorderLocation>error("巡查员上报问题失败", throwable);
                });
    }

    /**
     * Builds and sends one request in two steps on io threads: upload all files, then post the
     * assembled fields. Results are delivered on the Android main thread.
     */
    public Flowable<HttpResponse<Object>> submitIssueQZJB(RecorderLocation recorderLocation, String userName, String userPhone) {
        return Flowable.just(recorderLocation)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(location -> {
                    //1、上传文件
                    Map<String, Object> map = new HashMap<>();
                    // Upload failure ends in an error response. The flatMap below passes it on
                    // without calling the API.
                    HttpResponse<List<Map<String, Object>>> mapHttpResponse = mUploadFileRepository.uploadFilesQZJB(recorderLocation);
                    // The error wrapper carries only the upload message; the flatMap below sees it
                    // as failed and skips the request.
                    if (!mapHttpResponse.isSuccess()) {
                        return HttpResponse.<Map<String, Object>>error(mapHttpResponse.getMessage());
                    }
                    map.put("files", mapHttpResponse.getData());
                    // The area code sent depends only on the account's isDonHu flag.
                    map.put("adcd", Share.getAccountManager().isDonHu()
                            ? "420100000000000" : "530000000000000");
                    map.put("address", recorderLocation.getDetailAddress());
                    map.put("lon", recorderLocation.getLongitude());
                    map.put("lat", recorderLocation.getLatitude());
                    map.put("riverID", recorderLocation.getRiverId());//河道id
                    map.put("riverName", recorderLocation.getRiverName());//河道名
                    map.put("userName", userName);//巡河员信息
                    map.put("userPhone", userPhone);
                    // Only the first type is sent, so the record needs at least one type; an empty
                    // or null list throws here, and the Flowable then ends with an error rather
                    // than an error response.
                    map.put("eventType", recorderLocation.getTypes().get(0).getId());//问题编码
                    map.put("desc", recorderLocation.getRemark());
                    // The success wrapper carries the finished map to the flatMap, which posts it
                    // with the inspect API.
                    return HttpResponse.<Map<String, Object>>success(map);
                })
                .flatMap(mapHttpResponse -> mapHttpResponse.isSuccess()
                        ? HttpApiHelper.getInspectApi().submitIssueQZJB(mapHttpResponse.getData())
                        .subscribeOn(Schedulers.io())
                        : Flowable.<HttpResponse<Object>>just(HttpResponse.<Object>error(mapHttpResponse.getMessage())))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据经纬度转化为地理位置
     */
    public static boolean isLocation(RecorderLocation recorderLocation) {
        // Reverse geocoding runs only when the detail address is empty; a record that already has
        // one returns true without a lookup.
        if (TextUtils.isEmpty(recorderLocation.getDetailAddress())) {
            WgsLocation wgsLocation = new WgsLocation(recorderLocation.getLatitude(),
                    recorderLocation.getLongitude());
            // The lookup may return null, which leaves the address empty and the result false.
            // parseIssue writes address fields into the record itself, so this check changes its
            // argument.
            RegeocodeAddress regeocodeAddress = LocationRepository.getRegeocodeAddress(wgsLocation);
            if (regeocodeAddress != null) {
                InspectUtils.parseIssue(regeocodeAddress, recorderLocation);
            }
        }
        // The result reflects the address after any geocoding, whether it was filled just now or
        // before.
        return !TextUtils.isEmpty(recorderLocation.getDetailAddress());
    }

    /**
     * Maps a record plus the current account and role into the import parameter. The record's hz
     * and river group values take priority, and the current river from RiverHelper fills them only
     * when the record's ids are empty.
     */
    private IssueImportParam transToIssueParam(RecorderLocation recorderLocation) {
        IssueImportParam param = new IssueImportParam();
        param.setId(recorderLocation.getId());
        AccountUser currentUser = Share.getAccountManager().getCurrentUser();
        param.setAdcd(currentUser.getAdCode());
        param.setAdcdName(currentUser.getAdName());
        param.setGpsId(currentUser.getGpsId());
        param.setGpsName(currentUser.getName());
        param.setRoleCode(Share.getAccountManager().getCurrentRole().getRoleCode());
        param.setHzid(recorderLocation.getHzId());
        param.setHznm(recorderLocation.getHzName());
        param.setGroupId(recorderLocation.getRiverId());
        param.setGroupName(recorderLocation.getRiverName());
        param.setLocalTrackId(recorderLocation.getInspectId());
        param.setWsXcjlbItemId(recorderLocation.getWsXcjlbItemId());
        param.setEventLevel(recorderLocation.getEventLevel());

        RiverHelper.RiverInfo riverInfo = RiverHelper.getRiverInfo();
        if (riverInfo != null) {
            // The name follows the id: a record with an empty hzId but a set hzName still gets
            // both values from riverInfo.
            if (TextUtils.isEmpty(recorderLocation.getHzId())) {
                param.setHzid(riverInfo.hzId);
                param.setHznm(riverInfo.hzName);
            }
            if (TextUtils.isEmpty(recorderLocation.getRiverId())) {
                param.setGroupId(riverInfo.riverId);
                param.setGroupName(riverInfo.riverName);
            }
        }
        param.setLatitude(recorderLocation.getLatitude());
        param.setLongitude(recorderLocation.getLongitude());
        param.setCreateTime(recorderLocation.getCreateTime());
        param.setDesc(recorderLocation.getDescription());

        //录音
        List<RecorderAudio> audios = recorderLocation.getAudios();
        if (!ArrayUtil.isEmpty(audios)) {
            List<IssueImportParam.AudioParam> audioParams = new ArrayList<>();
            for (RecorderAudio audio : audios) {
                IssueImportParam.AudioParam audioParam = new IssueImportParam.AudioParam();
                // The audio id comes from the stored file path via InspectUtils.getOssIdFromUrl;
                // photos and videos below are handled the same way.
                audioParam.setAudioId(InspectUtils.getOssIdFromUrl(audio.getFilePath()));//服务器地址
                // Durations that come out zero or negative are sent as 0; for example -1 becomes
                // 0, while 12 stays 12.
                int audioLen = InspectUtils.getAudioDuration(audio.getTimeLength());
                if (audioLen > 0) {
                    audioParam.setAudioTm(audioLen);
                } else {
                    audioParam.setAudioTm(0);
                }
                audioParams.add(audioParam);
            }
            param.setAudios(audioParams);
        }

        //照片
        List<RecorderPhoto> photos = recorderLocation.getPhotos();
        if (!ArrayUtil.isEmpty(photos)) {
            List<String> photoIdsParams = new ArrayList<>();
            for (RecorderPhoto photo : photos) {
                photoIdsParams.add(InspectUtils.getOssIdFromUrl(photo.getPhotoPath()));//服务器地址
            }
            param.setPhotoIds(photoIdsParams);
        }

        //视频
        List<RecorderVideo> videos = recorderLocation.getVideos();
        if (!ArrayUtil.isEmpty(videos)) {
            List<IssueImportParam.VideoParam> videoParams = new ArrayList<>();
            for (RecorderVideo video : videos) {
                IssueImportParam.VideoParam videoParam = new IssueImportParam.VideoParam();
                videoParam.setVideoId(InspectUtils.getOssIdFromUrl(video.getPath()));//服务器地址
                videoParams.add(videoParam);
            }
            param.setVideos(videoParams);
        }

        List<QuestionType> types = recorderLocation.getTypes();
        if (!ArrayUtil.isEmpty(types)) {
            List<IssueImportParam.TypeParam> typeParams = new ArrayList<>();
            for (QuestionType type : types) {
                IssueImportParam.TypeParam typeParam = new IssueImportParam.TypeParam();
                // The type id is cast to int for the parameter, and the type value is sent as its
                // name.
                typeParam.setTypeId((int) type.getId());
                typeParam.setTypeName(type.getValue());
                typeParams.add(typeParam);
            }
            param.setTypes(typeParams);
        }

        // isLocation may reverse geocode again here; the address is set only when one is found,
        // otherwise the parameter carries none.
        if (isLocation(recorderLocation)) {
            param.setAddress(recorderLocation.getDetailAddress());
        }

        return param;
    }
}

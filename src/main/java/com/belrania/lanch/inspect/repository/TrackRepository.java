/*
 * Uploads locally recorded inspection tracks to the inspection server, registers each one with the
 * external DTExternalAPI track import (or, when InspectHelper.isCruiser is true, with a separate
 * XCY HTTP endpoint), and pulls the server's records back into the local database. submitTrackAll
 * collects every record still needing upload and runs submitAndImportTrack for each one in turn.
 * That method submits the record, imports or reports it to get a remote id, and then submits it
 * again so the server receives the updated record. Most paths report results as UpdateResource
 * items rather than stream errors. A per-instance semaphore keeps submitTrackAll runs on one
 * instance from overlapping.
 */
package com.belrania.lanch.inspect.repository;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.LocationPart;
import com.belrania.lanch.inspect.entity.XcyTrackInfo;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.helper.RiverHelper;
import com.belrania.lanch.inspect.http.HttpApiHelper;
import com.belrania.lanch.inspect.http.HttpResponse;
import com.belrania.lanch.inspect.module.issue.entity.RegeocodeAddress;
import com.belrania.lanch.inspect.update.UpdateDataException;
import com.belrania.lanch.inspect.util.DateUtils;
import com.belrania.lanch.inspect.util.InspectUtils;
import com.belrania.lanch.inspect.util.PathSmoothTool;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.TrackImportParam;
import com.belrania.lanch.rl.biz.external.beans.TrackImportResultInfo;
import com.belrania.lanch.rl.biz.external.patrol.ITracksEventListener;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUser;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import retrofit2.Call;
import retrofit2.Response;

public class TrackRepository {

    private final static String TAG = "TrackRepository";
    /**
     * Item that only starts the submitTrackAll chain; flatMap ignores its value.
     */
    private final static Object ANY = new Object();

    private LocationRepository mLocationRepository = new LocationRepository();
    private Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();
    /**
     * Single permit: a submitTrackAll run holds it from subscription until its stream terminates
     * or is disposed, so a second run on the same instance blocks in acquire until then. The field
     * is per instance, so separate TrackRepository objects (each UpdateInspectRepository makes its
     * own) do not share it.
     */
    private Semaphore semaphore = new Semaphore(1);
    /**
     * Set once the permit is taken, so doFinally releases only a permit that was actually
     * acquired.
     */
    private boolean semaphoreFlag = false;

    /**
     * Returns a stream of per-record UpdateResource items delivered on the Android main thread;
     * when nothing needs upload it emits a single error resource with a message instead of
     * failing.
     */
    public Observable<?> submitTrackAll() {
        return Observable.just(ANY)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .doOnSubscribe(disposable -> {
                    // Blocks the subscribing background thread until the permit is free.
                    semaphore.acquire();
                    semaphoreFlag = true;
                })
                .subscribeOn(Schedulers.newThread())
                .flatMap(o -> {
                    // A null id asks for all records needing track upload rather than one.
                    List<InspectRecord> records = DbRepository.queryNeedUpdateTrack(null);
                    if (!ArrayUtil.isEmpty(records)) {
                        List<Observable<UpdateInspectRepository.UpdateResource<InspectRecord>>> observables = new ArrayList<>();

                        for (InspectRecord record : records) {
                            observables.add(submitAndImportTrack(record.getId()));
                        }
                        // concatDelayError subscribes to each record's chain only after the
                        // previous one completes and holds back any stream error until all have
                        // run, so one failing record does not stop the rest.
                        return Observable.concatDelayError(observables)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(Schedulers.newThread());
                    }
                    return error("没有需要提交的轨迹");
                })
                .doFinally(() -> {
                    if (semaphoreFlag) {
                        semaphoreFlag = false;
                        semaphore.release();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits one UpdateResource for the record with this id: a missing record, a failed first
     * submit or an already exported record each yield an error resource, while a network failure
     * in the cruiser path reaches the subscriber as a stream error.
     */
    public Observable<UpdateInspectRepository.UpdateResource<InspectRecord>> submitAndImportTrack(String id) {
        return Observable.just(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .flatMap(s -> {
                    // Same query filtered to this id; only the first match is used.
                    List<InspectRecord> records = DbRepository.queryNeedUpdateTrack(id);
                    if (!ArrayUtil.isEmpty(records)) {
                        InspectRecord record = records.get(0);
                        // update -1 is written to the database only after a successful submit (see
                        // submitTrack), so such records skip the first upload and go straight to
                        // import; any other value triggers it.
                        if (record.getUpdate() != -1) {
                            UpdateInspectRepository.UpdateResource<InspectRecord> result = submitTrack(record);
                            if (!result.isSuccess()) {
                                return error(result.getMessage());
                            }
                        }
                        // Cruiser users report through the XCY HTTP endpoint; all others go
                        // through the external import API.
                        if (InspectHelper.isCruiser()){
                            return reportXCYTrack(record);
                        }else {
                            return importTrack(record);
                        }
                    }
                    return error("没有数据");
                })
                .observeOn(Schedulers.newThread())
                .map(result -> {
                    // After a successful import or report, the returned record carries the remote
                    // id and update flag 1, so it is submitted again; this second submit sets
                    // update back to -1 and saves the record. Failure resources pass through
                    // unchanged.
                    if (result.isSuccess()) {
                        return submitTrack(result.getData());
                    }
                    return result;
                });
    }

    /**
     * Builds a one-item stream carrying an error UpdateResource with this message and a new
     * NullPointerException as its throwable; because onErrorReturn swallows the error, subscribers
     * see onNext then completion, not onError, which is why concat chains keep going past it.
     */
    private Observable<UpdateInspectRepository.UpdateResource<InspectRecord>> error(String message) {
        return Observable.<UpdateInspectRepository.UpdateResource<InspectRecord>>error(new NullPointerException())
                .onErrorReturn(throwable -> UpdateInspectRepository.UpdateResource.error(message, throwable))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread());
    }

    /**
     * Returns false only when a non-null location lacks a detail address and reverse geocoding of
     * its coordinates returns null; on a hit the location and result go to
     * InspectUtils.parseTrackLocation. Null locations and those that already have a detail address
     * return true without a lookup.
     */
    public static boolean isLocation(InspectLocation location) {
        if (location != null && TextUtils.isEmpty(location.getDetailAddress())) {
            RegeocodeAddress regeocodeAddress = LocationRepository.getRegeocodeAddress(new WgsLocation(location.getLatitude(), location.getLongitude()));
            if (regeocodeAddress == null) {
                return false;
            } else {
                InspectUtils.parseTrackLocation(location, regeocodeAddress);
            }
        }
        return true;
    }

    /**
     * 提交轨迹
     */
    private UpdateInspectRepository.UpdateResource<InspectRecord> submitTrack(InspectRecord record) throws UpdateDataException {
        // Runs synchronously on the caller's thread because the HTTP call uses execute(); both
        // callers reach it from new-thread schedulers. It mutates the passed record (smoothed
        // point lists, cleared address fields, update flag) even when it returns an error.
        Exception exception = null;
        HttpResponse<Void> result = null;
        if (record == null) {
            return UpdateInspectRepository.UpdateResource.error("空数据", null);
        }
        List<LocationPart> locationParts = record.getParts();
        PathSmoothTool tool = new PathSmoothTool();
        // Only parts with more than 50 points go through pathOptimize: a part of 51 points is
        // replaced by the optimized list, while one of 50 is sent unchanged.
        tool.setIntensity(2);
        if (!ArrayUtil.isEmpty(locationParts)) {
            for (LocationPart part : locationParts) {
                List<InspectLocation> locations = part.getLocations();
                if (ArrayUtil.size(locations) > 50) {
                    locations = tool.pathOptimize(locations);
                    part.setLocations(locations);
                }

                // Clears these address fields on every point of the in-memory part before upload.
                for (InspectLocation location : locations) {
                    location.setProvince(null);
                    location.setDistrict(null);
                    location.setCity(null);
                    location.setAioName(null);
                    location.setAddress(null);
                }
                // A part whose start or end cannot be geocoded aborts the whole submit; parts
                // before it have already been smoothed and cleared in memory.
                if (!isLocation(part.getStartLocation())) {
                    return UpdateInspectRepository.UpdateResource.error("巡查轨迹提交失败,开始位置为空", null);
                }
                if (!isLocation(part.getEndLocation())) {
                    return UpdateInspectRepository.UpdateResource.error("巡查轨迹提交失败,结束位置为空", null);
                }
            }
        }
        // Set before serialization, so if the update field is exposed, the uploaded copy carries
        // -1. The database row only receives it through the update after the server reports
        // success, which is what lets submitAndImportTrack skip this step later.
        record.setUpdate(-1);
        List<InspectRecord> records = new ArrayList<>(1);
        records.add(record);
        if (!isLocation(record.getStartLocation())) {
            return UpdateInspectRepository.UpdateResource.error("巡查轨迹提交失败,开始位置为空", null);
        }
        if (!isLocation(record.getEndLocation())) {
            return UpdateInspectRepository.UpdateResource.error("巡查轨迹提交失败,结束位置为空", null);
        }
        try {
            // The endpoint takes a JSON array, here holding exactly one record.
            String value = gson.toJson(records);
            Call<HttpResponse<Void>> call = HttpApiHelper.getInspectApi().submitTrack(value);
            Response<HttpResponse<Void>> response = call.execute();
            // Retrofit's body() is null for a non-2xx response, and result stays null after a
            // caught exception; both lead to the generic failure below, carrying the exception if
            // there was one.
            result = response.body();
        } catch (Exception e) {
            exception = e;
            e.printStackTrace();
        }

        if (result == null) {
            return UpdateInspectRepository.UpdateResource.error("巡查轨迹提交失败", exception);
        }
        if (!result.isSuccess()) {
            return UpdateInspectRepository.UpdateResource.error(result.getMessage(), exception);
        }
        // Only reached on server success; saves the record including update -1.
        DaoHelper.getInspectRecordDao().update(record);
        return UpdateInspectRepository.UpdateResource.success(result.getMessage(), record);
    }

    /**
     * 从服务器获取巡查轨迹记录并更新到本地
     */
    public Observable<UpdateInspectRepository.UpdateResource<Object>> updateLocalTrack() {
        // Fetches the current account's records by GPS id and mirrors them into the local tables
        // by insert-or-replace, so rows with the same keys are overwritten: records first, then
        // each record's start and end locations, its parts and each part's points. onErrorReturn
        // turns any request or database failure into an error resource, so the stream ends
        // normally; a success carries no data.
        return HttpApiHelper.getInspectApi().getInspectRecords(Share.getAccountManager().getGpsId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(response -> {

                    if (response == null) {
                        return UpdateInspectRepository.UpdateResource.error("获取巡查轨迹记录失败", null);
                    }
                    if (!response.isSuccess()) {
                        return UpdateInspectRepository.UpdateResource.error(response.getMessage(), null);
                    }
                    if (!ArrayUtil.isEmpty(response.getData())) {
                        List<InspectRecord> data = response.getData();
                        DaoHelper.getInspectRecordDao().insertOrReplaceInTx(data);
                        for (InspectRecord record : data) {
                            // 更新开始和结束位置
                            if (record.getStartLocation() != null) {
                                DaoHelper.getInspectLocationDao().insertOrReplace(record.getStartLocation());
                            }
                            if (record.getEndLocation() != null) {
                                DaoHelper.getInspectLocationDao().insertOrReplace(record.getEndLocation());
                            }

                            List<LocationPart> parts = record.getParts();
                            if (!ArrayUtil.isEmpty(parts)) {
                                DaoHelper.getLocationPartDao().insertOrReplaceInTx(parts);

                                for (LocationPart part : parts) {
                                    DaoHelper.getInspectLocationDao().insertOrReplaceInTx(part.getLocations());
                                }
                            }
                        }
                    }
                    return UpdateInspectRepository.UpdateResource.success(response.getMessage());
                })
                .onErrorReturn(e -> UpdateInspectRepository.UpdateResource.error("获取巡查轨迹记录失败", e));

    }

    /**
     * Hands the record to DTExternalAPI and wraps its callback as a one-item stream. Records
     * already exported or with a remote id get an error resource, so submitAndImportTrack skips
     * the trailing resubmit for them.
     */
    private Observable<UpdateInspectRepository.UpdateResource<InspectRecord>> importTrack(InspectRecord record) {
        if (record.isExported() || !TextUtils.isEmpty(record.getRemoteId())) {
            return error("没有需要上报的轨迹");
        }
        return Observable.create((ObservableOnSubscribe<UpdateInspectRepository.UpdateResource<InspectRecord>>) emitter -> {
            // transToTrackParam runs inside create, so an exception it throws, such as a
            // non-numeric GPS id in Integer.parseInt, reaches onError and becomes the error
            // resource from onErrorReturn below.
            DTExternalAPI.importTrack(transToTrackParam(record), new ITracksEventListener() {
                @Override
                public void onTrackImported(TrackImportResultInfo result) {
                    UpdateInspectRepository.UpdateResource<InspectRecord> update;
                    // A result without data counts as failure with the API's message; otherwise
                    // the record is marked exported with update 1 and takes the returned gjid as
                    // its remote id.
                    if (result.getData() == null) {
                        update = UpdateInspectRepository.UpdateResource.error(result.getMsg(), null);
                    } else {
                        record.setExported(true);
                        record.setUpdate(1);
                        record.setRemoteId(result.getData().getGjid());
                        update = UpdateInspectRepository.UpdateResource.success(result.getMsg(), record);
                    }
                    emitter.onNext(update);
                    emitter.onComplete();
                }

                @Override
                public void onError(Throwable throwable) {
                    // After onError the emitter is terminated, so the onComplete that follows has
                    // no effect.
                    emitter.onError(throwable);
                    emitter.onComplete();
                }
            });
        }).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .onErrorReturn(throwable -> UpdateInspectRepository.UpdateResource.error("导入轨迹失败", throwable))
                .doOnNext(result -> {
                    // Only success resources carry a record, so only successful imports are saved
                    // here.
                    if (result.getData() != null) {
                        DaoHelper.getInspectRecordDao().insertOrReplace(result.getData());
                    }
                });
    }


    /**
     * Counterpart of importTrack using the XCY HTTP API, with the same refusal rule. Because of
     * observeOn, the map and its database write run on the Android main thread;
     * submitAndImportTrack moves later work back to a new thread. Without onErrorReturn, a network
     * failure reaches subscribers as a stream error.
     */
    private Observable<UpdateInspectRepository.UpdateResource<InspectRecord>> reportXCYTrack(InspectRecord record){
        if (record.isExported()||!TextUtils.isEmpty(record.getRemoteId())){
            return error("没有需要上报的轨迹");
        }
        return HttpApiHelper.getXcyApi().submitXcyTrack(XcyTrackInfo.transform(record))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((response)->{
                    if (response == null){
                        return UpdateInspectRepository.UpdateResource.error("导入轨迹失败",null);
                    }
                    if (response.getData() == null){
                        return UpdateInspectRepository.UpdateResource.error(response.getMessage(),null);

                    }else {
                        record.setExported(true);
                        record.setUpdate(1);
                        record.setRemoteId(response.getData().getGjid());
                        DaoHelper.getInspectRecordDao().insertOrReplace(record);
                        return UpdateInspectRepository.UpdateResource.success(response.getMessage(),record);
                    }
                });

    }

    /**
     * Builds the import parameter from the record, the current user and the current role; the hz
     * and river fields fall back to RiverHelper's current info when the record's own ids are
     * empty. Addresses go through isLocation, so they may trigger reverse geocoding and stay unset
     * when it fails.
     */
    private TrackImportParam transToTrackParam(InspectRecord record) {
        TrackImportParam param = new TrackImportParam();
        param.setLocalID(record.getId());
        //设置基本信息
        AccountUser user = Share.getAccountManager().getCurrentUser();
        param.setAdcd(user.getAdCode());
        param.setAdcdnm(user.getAdName());
        param.setGpsid(Integer.parseInt(user.getGpsId()));
        param.setGpsnm(user.getName());

        param.setRoleCode(Share.getAccountManager().getCurrentRole().getRoleCode());
        param.setHzid(record.getHzId());
        param.setHznm(record.getHzName());
        param.setGroupid(record.getRiverId());
        param.setGroupnm(record.getRiverName());

        param.setLocalID(record.getId());
        RiverHelper.RiverInfo riverInfo = RiverHelper.getRiverInfo();
        if (riverInfo != null) {
            if (TextUtils.isEmpty(record.getHzId())) {
                param.setHzid(riverInfo.hzId);
                param.setHznm(riverInfo.hzName);
            }
            if (TextUtils.isEmpty(record.getRiverId())) {
                param.setGroupid(riverInfo.riverId);
                param.setGroupnm(riverInfo.riverName);
            }
        }
        //地址信息
        if (isLocation(record.getEndLocation())) {
            param.setEndaddr(InspectUtils.getAddress(record.getEndLocation()));
        }
        if (isLocation(record.getStartLocation())) {
            param.setStartaddr(InspectUtils.getAddress(record.getStartLocation()));
        }
        //巡查公里数 km
        param.setKm(String.valueOf(record.getDistance()));
        //开始时间
        param.setStarttm(DateUtils.formatTime(record.getStartTime()));
        //结束时间
        param.setEndtm(DateUtils.formatTime(record.getEndTime()));
        //用时
        param.setTm(String.valueOf(InspectUtils.getTotalDuration(record) / 1000));
        List<LocationPart> locationParts = record.getParts();
        if (locationParts != null && locationParts.size() > 0) {
            List<TrackImportParam.XcpathTempSegmentBean> xcpathTempSegments = new ArrayList<>();
            // The list is attached before it is filled, so segments added in the loop appear in
            // the parameter; if every part is skipped, the parameter holds an empty list rather
            // than none.
            param.setXcpathTempSegment(xcpathTempSegments);
            for (LocationPart locationPart : locationParts) {
                if (locationPart == null) {
                    continue;
                }
                TrackImportParam.XcpathTempSegmentBean bean = new TrackImportParam.XcpathTempSegmentBean();
                //地址信息
                if (isLocation(locationPart.getEndLocation())) {
                    bean.setEndaddr(InspectUtils.getAddress(locationPart.getEndLocation()));
                }
                if (isLocation(locationPart.getStartLocation())) {
                    bean.setStartaddr(InspectUtils.getAddress(locationPart.getStartLocation()));
                }
                //时间和距离
                bean.setKm(String.valueOf(locationPart.getDistance()));
                bean.setEndtm(DateUtils.formatTime(locationPart.getEndTime()));
                bean.setStarttm(DateUtils.formatTime(locationPart.getStartTime()));
                // Segment duration comes from the part's own end and start times, parsed by
                // DateUtils.parseServer and subtracted, then divided by 1000, not from
                // InspectUtils.getTotalDuration.
                bean.setTm(String.valueOf(((DateUtils.parseServer(locationPart.getEndTime())) - (DateUtils.parseServer(locationPart.getStartTime()))) / 1000));
                //点信息
                List<InspectLocation> inspectLocations = locationPart.getLocations();
                if (inspectLocations != null && inspectLocations.size() > 0) {
                    List<TrackImportParam.XcpathTempSegmentBean.GpsPointsBean> gpsPointsBeans = new ArrayList<>();
                    bean.setGpsPoints(gpsPointsBeans);
                    for (InspectLocation location : inspectLocations) {
                        TrackImportParam.XcpathTempSegmentBean.GpsPointsBean gpsPointsBean = new TrackImportParam.XcpathTempSegmentBean.GpsPointsBean();
                        gpsPointsBean.setLongitude(location.getLongitude());
                        gpsPointsBean.setLatitude(location.getLatitude());
                        gpsPointsBean.setAcc(location.getAccuracy());
                        // systm gets the point's time string parsed by DateUtils.parseServer.
                        gpsPointsBean.setSystm(DateUtils.parseServer(location.getTime()));
                        gpsPointsBeans.add(gpsPointsBean);
                    }
                }
                // Parts that have no points are left out of the segment list.
                if (bean.getGpsPoints() != null && bean.getGpsPoints().size() > 0) {
                    xcpathTempSegments.add(bean);
                }
            }
        }
        return param;
    }
}

/*
 * Runs an inspection track through start, resume, pause, point saving and finish. It stores the
 * InspectRecord, its LocationPart segments and their InspectLocation points through the DAO layer
 * on RxJava background threads, and hands each result back in a new MutableLiveData posted from
 * the main thread. The field mInspectRecord is the shared record in progress: start sets it, and
 * resume, pause, saveLocation and the failure text of finish read it, so start must come first.
 * The last element of the record's part list always counts as the current segment. finish reloads
 * the record, closes that segment, recomputes distances, marks it finished and then submits it
 * through TrackRepository.
 */
package com.belrania.lanch.inspect.module.track.service;

import android.app.Application;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.LocationPart;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.helper.PreferenceHelper;
import com.belrania.lanch.inspect.repository.TrackRepository;
import com.belrania.lanch.inspect.util.InspectUtils;
import com.belrania.lanch.inspect.util.PathSmoothTool;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ServiceViewModel extends AndroidViewModel {
    private static final String TAG = "ServiceViewModel";
    private TrackRepository mTrackRepository;

    /**
     * Record being tracked. It is set by start, and again inside startNewRecord or setRecord on
     * the worker thread, and later calls read it directly.
     */
    private InspectRecord mInspectRecord;

    public ServiceViewModel(Application application) {
        super(application);
        mTrackRepository = new TrackRepository();
    }

    /**
     * 开始上报
     *
     * @param inspectRecord 记录
     * @param location      当前位置
     */
    public MutableLiveData<Integer> start(final InspectRecord inspectRecord, final InspectLocation location) {
        // Assigned synchronously before the background work, so a call made right after start
        // already sees this record, even before its id is created.
        this.mInspectRecord = inspectRecord;
        MutableLiveData<Integer> result = new MutableLiveData<>();
        // The map step runs on a new thread. A thrown error is only printed, so in that case the
        // returned LiveData never receives a value.
        Observable.just(inspectRecord).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())//切换到异步线程
                .map(record -> {
                    // 如果id为空字符串，需要创建新纪录
                    if (TextUtils.isEmpty(record.getId())) {
                        // An empty id means the record was never stored, so a fresh id, owner data
                        // and a first segment are created for it.
                        startNewRecord(record, location);
                    } else {
                        setRecord(record, location);
                    }

                    // New records report STATE_START, and resumed ones report whatever state they
                    // were stored with, which the caller can use to restore its UI.
                    return record.getState();
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(result::postValue, Throwable::printStackTrace);
        return result;
    }

    public MutableLiveData<InspectLocation> resume(final InspectLocation inspectLocation) {
        MutableLiveData<InspectLocation> result = new MutableLiveData<>();
        // A null location still gets an answer, so observers are not left waiting.
        if (inspectLocation == null) {
            result.postValue(null);
            return result;
        }

        Flowable.just(inspectLocation).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(location -> {
                    LocationPart part = null;
                    List<LocationPart> parts = mInspectRecord.getParts();
                    if (!ArrayUtil.isEmpty(parts)) {
                        part = parts.get(parts.size() - 1);
                    }
                    // A segment whose end time is set was closed by pause or finish, so a new one
                    // starting at this location is opened. An open segment is reused. createPart
                    // also appends the new part to mInspectRecord's list.
                    if (part == null || !TextUtils.isEmpty(part.getEndTime())) {
                        part = createPart(location);
                    }
                    DaoHelper.getLocationPartDao().insertOrReplace(part);
                    // The resume point takes the segment's start time, which for a reused open
                    // segment is its older start time rather than now.
                    location.setTime(part.getStartTime());
                    location.setPartId(part.getId());
                    DaoHelper.getInspectLocationDao().insertOrReplace(location);

                    // The record is saved after the part, so a reload sees the new segment in its
                    // list.
                    DaoHelper.getInspectRecordDao().insertOrReplace(mInspectRecord);
                    return location;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(result::postValue, Throwable::printStackTrace);

        return result;
    }

    public MutableLiveData<InspectLocation> pause(final InspectLocation inspectLocation) {
        MutableLiveData<InspectLocation> result = new MutableLiveData<>();
        if (inspectLocation == null) {
            result.postValue(null);
            return result;
        }

        Flowable.just(inspectLocation).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(location -> {
                    LocationPart part = null;
                    // One timestamp is shared by the point and the segment end, so both carry the
                    // same second.
                    String currentDate = getCurrentDate();
                    List<LocationPart> parts = mInspectRecord.getParts();

                    if (!ArrayUtil.isEmpty(parts)) {
                        part = parts.get(parts.size() - 1);
                    }
                    // With no segment yet, one is created and closed at once below, giving a
                    // segment whose start and end are this same point.
                    if (part == null) {
                        part = createPart(location);
                        part.setStartTime(currentDate);
                    }
                    location.setTime(currentDate);
                    location.setPartId(part.getId());

                    //部分相关
                    part.setEndLocation(location);
                    part.setEndLocationId(location.getId());
                    part.setEndTime(currentDate);
                    // 计算该段里程
                    part.setDistance(InspectUtils.getDistance(part.getLocations()));

                    // 保存位置 进度信息
                    DaoHelper.getInspectLocationDao().insertOrReplace(location);
                    // The point is stored before the part that references it as end location, and
                    // the record last.
                    DaoHelper.getLocationPartDao().insertOrReplace(part);
                    DaoHelper.getInspectRecordDao().insertOrReplace(mInspectRecord);
                    return location;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(result::postValue, Throwable::printStackTrace);
        return result;
    }

    public MutableLiveData<CharSequence> finish(final InspectLocation inspectLocation) {
        MutableLiveData<CharSequence> result = new MutableLiveData<>();
        if (inspectLocation == null) {
            result.postValue(null);
            return result;
        }

        Observable.just(inspectLocation).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(location -> {
                    LocationPart part = null;
                    String currentDate = getCurrentDate();
                    // The record is reloaded from the database by id instead of using the
                    // in-memory copy, so only what earlier calls stored counts here.
                    InspectRecord inspectRecord = getData(mInspectRecord.getId());

                    // 位置信息，时间信息，写入上一个点
                    List<LocationPart> parts = inspectRecord.getParts();
                    if (!ArrayUtil.isEmpty(parts)) {
                        part = parts.get(parts.size() - 1);
                    }
                    if (part == null) {
                        part = createPart(location);
                        part.setStartTime(currentDate);
                    }

                    location.setTime(currentDate);
                    location.setPartId(part.getId());
                    // 滞后回写点 结束信息
                    DaoHelper.getInspectLocationDao().insertOrReplace(location);

                    // Ends set by pause are kept. Only a still-open segment takes the finishing
                    // time and location.
                    if (TextUtils.isEmpty(part.getEndTime())) {
                        part.setEndTime(currentDate);
                    }
                    if (TextUtils.isEmpty(part.getEndLocationId())) {
                        part.setEndLocation(location);
                        part.setEndLocationId(location.getId());
                    }
                    // 部分写入数据
                    DaoHelper.getLocationPartDao().insertOrReplace(part);

                    //更新轨迹总里程
                    float recordTotalDistance = 0; //轨迹总里程
                    // Each part's distance is recomputed from its points and summed. For example,
                    // parts of 120.5 and 80 give a record distance of 200.5. update, not
                    // insertOrReplace, expects the parts to exist already.
                    for (LocationPart locationPart : inspectRecord.getParts()) {
                        float distance = InspectUtils.getDistance(locationPart.getLocations());
                        locationPart.setDistance(distance);
                        recordTotalDistance += distance;
                        DaoHelper.getLocationPartDao().update(locationPart);
                    }
                    // 把轨迹的距离写入记录
                    inspectRecord.setDistance(recordTotalDistance);
                    // 结束信息
                    inspectRecord.setFinish(true);
                    inspectRecord.setEndLocationId(location.getId());
                    inspectRecord.setEndLocation(location);
                    inspectRecord.setEndTime(currentDate);
                    DaoHelper.getInspectRecordDao().insertOrReplace(inspectRecord);
                    return inspectRecord;
                })
                .concatMap(inspectRecord -> mTrackRepository.submitAndImportTrack(inspectRecord.getId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resource -> {
                    // The repository reports a failure as a resource rather than as an error, so
                    // both paths end in the same failure message.
                    if (resource.isSuccess()) {
                        result.postValue(submitSuccess());
                    } else {
                        result.postValue(submitFailed(resource.getThrowable()));
                    }
                }, e -> {
                    e.printStackTrace();
                    result.postValue(submitFailed(e));
                });
        return result;
    }

    public MutableLiveData<InspectRecord> getRecord(final String recordId) {
        MutableLiveData<InspectRecord> result = new MutableLiveData<>();
        if (TextUtils.isEmpty(recordId)) {
            result.postValue(null);
            return result;
        }

        Flowable.just(recordId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(id -> {
                    // The loaded record is used for display. Thinned point lists below are only
                    // set in memory and never written back.
                    InspectRecord inspectRecord = getData(id);
                    List<LocationPart> parts = inspectRecord.getParts();
                    // 平滑处理
                    PathSmoothTool pathSmoothTool = new PathSmoothTool();
                    //设定平滑处理的等级
                    pathSmoothTool.setIntensity(2);
                    List<InspectLocation> locations;
                    if (!ArrayUtil.isEmpty(parts)) {
                        for (LocationPart part : parts) {
                            // 进行平滑处理，原始点太多时
                            locations = part.getLocations();
                            // Only parts with more than 50 points are thinned. A 51-point part is
                            // optimized, and a 50-point part is left as is.
                            if (ArrayUtil.size(locations) > 50) {
                                // 减少密度处理
                                List<InspectLocation> optimizeLocations = pathSmoothTool.pathOptimize(locations);
                                part.setLocations(optimizeLocations);
                                Log.i(TAG, "轨迹平滑处理 " + ArrayUtil.size(locations) + " " + ArrayUtil.size(optimizeLocations));
                            }
                        }
                    }
                    // Distance is recomputed from the whole record after thinning, so it can
                    // differ from the stored total that finish wrote.
                    inspectRecord.setDistance(InspectUtils.getDistance(inspectRecord));
                    return inspectRecord;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(result::postValue, Throwable::printStackTrace);
        return result;
    }

    /**
     * 保存当前上报的位置信息
     *
     * @param inspectLocation 位置
     */
    public MutableLiveData<InspectLocation> saveLocation(final InspectLocation inspectLocation) {
        MutableLiveData<InspectLocation> result = new MutableLiveData<>();
        // Each call stores one tracked point. It appends to the last segment even if pause closed
        // it, and only resume opens the next one.
        Flowable.just(inspectLocation).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .map(location -> {
                    String time = getCurrentDate();
                    // Marks the record as changed for later upload. The flag is saved with the
                    // record below.
                    mInspectRecord.setUpdate(1);
                    // 轨迹起点
                    if (TextUtils.isEmpty(mInspectRecord.getStartLocationId())) {
                        mInspectRecord.setStartLocation(location);
                    }
                    LocationPart part = null;
                    List<LocationPart> parts = mInspectRecord.getParts();
                    if (!ArrayUtil.isEmpty(parts)) {
                        part = parts.get(parts.size() - 1);
                    }
                    // 当前分段为空，
                    if (part == null) {
                        // Built with LocationPart.create rather than createPart, so no start or
                        // end location is preset. The start location is filled in by the next
                        // step.
                        part = LocationPart.create();
                        part.setStartTime(time);
                        part.setInspectId(mInspectRecord.getId());
                        parts.add(part);
                    }
                    // 如果是部分起点，同时设置部分起始位置信息
                    if (part.getStartLocationId() == null) {
                        part.setStartLocation(location);
                        part.setStartLocationId(location.getId());
                    }

                    location.setTime(time);
                    location.setPartId(part.getId());

                    // 写入本地
                    DaoHelper.getLocationPartDao().insertOrReplace(part);
                    DaoHelper.getInspectLocationDao().insertOrReplace(location);
                    DaoHelper.getInspectRecordDao().insertOrReplace(mInspectRecord);
                    return location;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(result::postValue, Throwable::printStackTrace);
        return result;
    }

    public void saveRecordTime(InspectRecord record) {
        if (record == null) {
            return;
        }
        // No subscribeOn is set, so the database write runs on the calling thread. Success and
        // errors are both ignored.
        Maybe.just(record).map(r -> {
            DaoHelper.getInspectRecordDao().insertOrReplace(record);
            return true;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
        }, e -> {
        });
    }

    /**
     * 转换地图LhLocation为轨迹Location
     *
     * @param lhLocation 地图位置信息
     * @return 轨迹的位置信息
     */
    public InspectLocation transToTrackLocation(LhMapLocation lhLocation) {
        // A missing fix becomes a point at latitude and longitude 0.0 with the current time, so
        // callers never get null.
        if (lhLocation == null) {
            // 默认空点
            return new InspectLocation(0.0, 0.0, getCurrentDate());
        }
        InspectLocation inspectLocation = new InspectLocation(lhLocation.getLatitude(), lhLocation.getLongitude(), getCurrentDate());

        inspectLocation.setProvince(lhLocation.getProvince());
        inspectLocation.setCity(lhLocation.getCity());
        inspectLocation.setDistrict(lhLocation.getDistrict());
        inspectLocation.setAddress(lhLocation.getAddress());
        inspectLocation.setAccuracy(lhLocation.getAccuracy());
        inspectLocation.setSpeed(lhLocation.getSpeed());
        inspectLocation.setBearing(lhLocation.getBearing());
        inspectLocation.setLocationType(lhLocation.getLocationType());
        // The area name is preferred, the street is the fallback, and the field stays unset when
        // both are empty.
        if (!TextUtils.isEmpty(lhLocation.getAoiName())) {
            inspectLocation.setAioName(lhLocation.getAoiName());
        } else if (!TextUtils.isEmpty(lhLocation.getStreet())) {
            inspectLocation.setAioName(lhLocation.getStreet());
        }
        inspectLocation.setGpsAccuracyStatus(lhLocation.getGpsAccuracyStatus());

        return inspectLocation;
    }

    /**
     * 当前时间格式化
     *
     * @return 当前格式化时间
     */
    private String getCurrentDate() {
        // yyyyMMddHHmmss gives a fixed 14-digit string, so comparing two such strings as text also
        // orders them by time.
        return DateFormat.format("yyyyMMddHHmmss", System.currentTimeMillis()).toString();
    }

    private int getDateDay() {
        // The 8-digit yyyyMMdd fits in an int. If parsing fails, the date stored on the record
        // becomes 0.
        try {
            return Integer.parseInt(DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString());
        } catch (Exception ex) {
            return 0;
        }
    }

    private void startNewRecord(InspectRecord record, InspectLocation location) {
        this.mInspectRecord = record;
        this.mInspectRecord.setState(InspectRecord.STATE_START);
        // The id must be set before createPart below, because the new part copies it as its
        // inspect id.
        this.mInspectRecord.setId(InspectRecord.createId());

        AccountManager accountManager = Share.getAccountManager();
        // Owner fields are filled only when an account manager exists, and a role code already on
        // the record is kept.
        if (accountManager != null) {
            this.mInspectRecord.setUserId(accountManager.getGpsId());
            this.mInspectRecord.setAdcd(accountManager.getAdCode());
            this.mInspectRecord.setSysId(PreferenceHelper.getSysId());
            if (TextUtils.isEmpty(this.mInspectRecord.getRoleCode())) {
                this.mInspectRecord.setRoleCode(accountManager.getRoleCode());
            }
        }

        String time = getCurrentDate();
        this.mInspectRecord.setStartTime(time);
        this.mInspectRecord.setDate(getDateDay());

        // Without a location, only the in-memory fields set above change and nothing is stored.
        if (location != null) {
            this.mInspectRecord.setStartLocation(location);

            LocationPart firstPart = createPart(location);

            // An existing start location is stored first so the record can reference it by id. The
            // end location is handled the same way.
            if (null != this.mInspectRecord.getStartLocationId()) {
                DaoHelper.getInspectLocationDao().insertOrReplace(this.mInspectRecord.getStartLocation());
                this.mInspectRecord.setStartLocationId(this.mInspectRecord.getStartLocation().getId());
            }

            if (null != this.mInspectRecord.getEndLocationId()) {
                DaoHelper.getInspectLocationDao().insertOrReplace(this.mInspectRecord.getEndLocation());
                this.mInspectRecord.setEndLocationId(this.mInspectRecord.getEndLocation().getId());
            }

            location.setTime(time);
            location.setPartId(firstPart.getId());
            DaoHelper.getInspectLocationDao().insertOrReplace(location);

            // The record row is written before its parts, which are stored further down.
            DaoHelper.getInspectRecordDao().insertOrReplace(this.mInspectRecord);

            // 第一段信息
            firstPart.setInspectId(this.mInspectRecord.getId());
            firstPart.setStartLocation(location);
            firstPart.setStartTime(time);

            // The loop covers every part, including the new one. The start location of any part
            // that has one is stored, and its id is copied onto the first part, so the last such
            // part wins.
            for (LocationPart part : this.mInspectRecord.getParts()) {
                if (null != part.getStartLocationId()) {
                    DaoHelper.getInspectLocationDao().insertOrReplace(part.getStartLocation());
                    firstPart.setStartLocationId(part.getStartLocation().getId());
                }

                if (null != part.getEndLocationId()) {
                    DaoHelper.getInspectLocationDao().insertOrReplace(part.getEndLocation());
                    part.setEndLocationId(part.getEndLocation().getId());
                }
            }

            // 保存部分信息
            DaoHelper.getLocationPartDao().insertOrReplaceInTx(this.mInspectRecord.getParts());

            // 位置信息入库
            for (LocationPart part : this.mInspectRecord.getParts()) {
                for (InspectLocation loc : part.getLocations()) {
                    loc.setPartId(firstPart.getId());
                    DaoHelper.getInspectLocationDao().insertOrReplace(loc);
                }
            }
        } else {
            Log.i(TAG, "开始巡查 位置为空");
        }
    }

    private void setRecord(InspectRecord record, InspectLocation location) {
        List<LocationPart> parts = record.getParts();
        this.mInspectRecord = record;
        this.mInspectRecord.setUpdate(1);
        // A paused record only gets its update flag. Here nothing is saved, and a segment is
        // opened later by resume.
        if (this.mInspectRecord.getState() != InspectRecord.STATE_PAUSE) {
            // 取得部分数据
            int size = parts.size();
            LocationPart currentPart = null;
            if (size > 0) {
                currentPart = parts.get(size - 1);
            }

            // 当前没有分段时新建一段
            if (currentPart == null) {
                // createPart reads location's id, so a non-null location is needed when the record
                // has no segment. Only the part is stored here, not the record.
                LocationPart part = createPart(location);
                DaoHelper.getLocationPartDao().insertOrReplace(part);
            }
        }
    }

    /**
     * Start and end both point at the given location, so a fresh segment covers a single point
     * until pause or finish sets its end. The part is appended to mInspectRecord's list, which
     * must be set.
     */
    private LocationPart createPart(InspectLocation location) {
        LocationPart part = LocationPart.create();
        part.setStartTime(getCurrentDate());
        part.setInspectId(mInspectRecord.getId());
        part.setStartLocationId(location.getId());
        part.setEndLocationId(location.getId());
        part.setStartLocation(location);
        part.setEndLocation(location);
        mInspectRecord.getParts().add(part);
        return part;
    }

    private InspectRecord getData(String id) {
        return DaoHelper.getInspectRecordDao().load(id);
    }

    private CharSequence submitSuccess() {
        Log.i(TAG, "巡查——轨迹导入成功");
        AccountManager accountManager = Share.getAccountManager();
        // Cruisers get their own text first, the listed roles come next, and everyone else gets
        // the default message.
        if (InspectHelper.isCruiser()) {
            return getString(R.string.inspect_track_xcy_submit_success_msg);
        }

        if (accountManager.isRoleHz() || accountManager.isRoleLly() || accountManager.isRoleLdbm()) {
            return getString(R.string.inspect_track_zh_lly_submit_success_msg);
        }
        return getString(R.string.inspect_track_submit_success_msg);
    }

    private CharSequence submitFailed(Throwable throwable) {
        Log.w(TAG, "巡查——记录保存失败", throwable);
        return getErrorMessage(throwable);
    }

    /**
     * The message depends only on the role and on whether the current record has a river id, not
     * on the error itself.
     */
    private CharSequence getErrorMessage(@SuppressWarnings("unused") Throwable throwable) {
        String info = null;
        if (InspectHelper.isCruiser()) {
            return getString(R.string.inspect_track_xcy_submit_error_msg);
        } else {
            if (TextUtils.isEmpty(mInspectRecord.getRiverId())) {
                info = getString(R.string.inspect_hz_selector_error_msg);
            } else {
                info = getString(R.string.inspect_track_xcy_submit_error_msg);
            }
        }
        // Parsed as HTML, so the chosen string resources may carry markup for styling.
        return Html.fromHtml(info);
    }

    /**
     * Resolved through the application context, so it does not depend on a living Activity.
     */
    private String getString(int resId) {
        return getApplication().getString(resId);
    }
}

/*
 * Backs an issue-creation screen: it loads a stored record by id, fills a record's address fields
 * from a reverse geocode lookup, and saves or hands over records. A save writes the record, its
 * types and any photo, audio and video rows through the DAOs on an io thread, then passes the
 * record id to the issue repository. The repository result is turned into a SaveResource and
 * posted to a LiveData created for that call. Each operation adds its subscription to one shared
 * CompositeDisposable, and onCleared disposes all of them together.
 */
package com.belrania.lanch.inspect.module.issue.ui;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.repository.DbRepository;
import com.belrania.lanch.inspect.repository.IssueRepository;
import com.belrania.lanch.inspect.module.issue.entity.RegeocodeAddress;
import com.belrania.lanch.inspect.repository.LocationRepository;
import com.belrania.lanch.inspect.util.InspectUtils;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CreateIssueViewModel extends AndroidViewModel {
    private static final String TAG = "CreateIssueViewModel";

    private IssueRepository mIssueRepository;

    /**
     * Holds the subscriptions started by loadData, handoverIssue, handoverYNSTIssue and
     * getLocationInfo, so clearing the view model cancels whichever of them are still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 地址信息
     */
    private MutableLiveData<RecorderLocation> mLocationLiveData;
    /**
     * 保存状态
     */
    private MutableLiveData<SaveResource> mSaveLiveData;

    public CreateIssueViewModel(Application application) {
        super(application);
        mIssueRepository = new IssueRepository();
    }

    /**
     * Queries the record on an io thread and posts it into a new LiveData; errors are only
     * printed, so on failure the returned LiveData never receives a value.
     */
    public MutableLiveData<RecorderLocation> loadData(String id) {
        MutableLiveData<RecorderLocation> dataLiveData = new MutableLiveData<>();
        Disposable disposable = DbRepository.queryRecorderById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataLiveData::postValue, Throwable::printStackTrace);
        disposables.add(disposable);
        return dataLiveData;
    }

    /**
     * Passes a null parameter, so the repository's saveIssue path is taken instead of a handover.
     */
    public MutableLiveData<SaveResource> save(RecorderLocation data) {
        return handoverIssue(data, null);
    }

    /**
     * Each call replaces mSaveLiveData with a new instance; a submission still running posts into
     * the LiveData returned to its own caller.
     */
    public MutableLiveData<SaveResource> handoverIssue(RecorderLocation data, IssueHandoverParam param) {
        final MutableLiveData<SaveResource> liveData = new MutableLiveData<>();
        mSaveLiveData = liveData;
        // The single record is emitted once; the last observeOn before concatMap puts the database
        // writes and the repository call on the io scheduler, off the main thread.
        Disposable disposable = Observable.just(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .concatMap(location -> {
                    // An update value of -1 is stored as 1, while any other value, for example 0,
                    // is written unchanged.
                    if (location.getUpdate() == -1) {
                        location.setUpdate(1);
                    }
                    // The record row is written first and then its type joins under
                    // location.getId(); both are done before the repository receives the id.
                    DaoHelper.getRecorderLocationDao().insertOrReplace(location);
                    DaoHelper.getJoinTypeToRecordDao().insertTypes(location.getId(), location.getTypes());
                    // Each media list that ArrayUtil.isEmpty reports as empty is skipped; a
                    // non-empty list is inserted or replaced in one transaction of its own.
                    if (!ArrayUtil.isEmpty(location.getPhotos())) {
                        DaoHelper.getRecorderPhotoDao().insertOrReplaceInTx(location.getPhotos());
                    }
                    if (!ArrayUtil.isEmpty(location.getAudios())) {
                        DaoHelper.getRecorderAudioDao().insertOrReplaceInTx(location.getAudios());
                    }
                    if (!ArrayUtil.isEmpty(location.getVideos())) {
                        DaoHelper.getRecorderVideoDao().insertOrReplaceInTx(location.getVideos());
                    }
                    // A null param only saves the issue; a non-null param hands it over with that
                    // parameter.
                    if (param == null) {
                        return mIssueRepository.saveIssue(data.getId());
                    }
                    return mIssueRepository.handoverIssue(data.getId(), param);
                })
                .doOnComplete(() -> Log.i(TAG, "问题——提交数据中心成功"))
                .subscribe(resource -> {
                    // A successful repository result carries its data into SaveResource.success
                    // with status 1; an unsuccessful one becomes an error resource with status 0,
                    // a message from getMessage and no data.
                    if (resource.isSuccess()) {
                        liveData.postValue(SaveResource.success(resource.getData()));
                    } else {
                        liveData.postValue(SaveResource.error(getMessage(resource.getThrowable()), null));
                    }
                }, e -> {
                    // Exceptions from the DAO writes or from the repository land here and are
                    // posted as a status 0 result, so the observer still gets an answer.
                    liveData.postValue(SaveResource.error(getMessage(e), null));
                    Log.i(TAG, "问题——提交数据中心失败");
                });
        disposables.add(disposable);
        return mSaveLiveData;
    }
    
    /**
     * Performs the same local writes as handoverIssue, but a non-null String param sends the id
     * through the repository's handoverYNSTIssue. A null param falls back to saveIssue.
     */
    public MutableLiveData<SaveResource> handoverYNSTIssue(RecorderLocation data, String param) {
        final MutableLiveData<SaveResource> liveData = new MutableLiveData<>();
        mSaveLiveData = liveData;
        Disposable disposable = Observable.just(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .concatMap(location -> {
                    if (location.getUpdate() == -1) {
                        location.setUpdate(1);
                    }
                    DaoHelper.getRecorderLocationDao().insertOrReplace(location);
                    DaoHelper.getJoinTypeToRecordDao().insertTypes(location.getId(), location.getTypes());
                    if (!ArrayUtil.isEmpty(location.getPhotos())) {
                        DaoHelper.getRecorderPhotoDao().insertOrReplaceInTx(location.getPhotos());
                    }
                    if (!ArrayUtil.isEmpty(location.getAudios())) {
                        DaoHelper.getRecorderAudioDao().insertOrReplaceInTx(location.getAudios());
                    }
                    if (!ArrayUtil.isEmpty(location.getVideos())) {
                        DaoHelper.getRecorderVideoDao().insertOrReplaceInTx(location.getVideos());
                    }
                    if (param == null) {
                        return mIssueRepository.saveIssue(data.getId());
                    }
                    return mIssueRepository.handoverYNSTIssue(data.getId(), param);
                })
                .doOnComplete(() -> Log.i(TAG, "问题——提交数据中心成功"))
                .subscribe(resource -> {
                    if (resource.isSuccess()) {
                        liveData.postValue(SaveResource.success(resource.getData()));
                    } else {
                        liveData.postValue(SaveResource.error(getMessage(resource.getThrowable()), null));
                    }
                }, e -> {
                    liveData.postValue(SaveResource.error(getMessage(e), null));
                    Log.i(TAG, "问题——提交数据中心失败");
                });
        disposables.add(disposable);
        return mSaveLiveData;
    }

    /**
     * Returns one of two string resources, chosen by InspectHelper.isCruiser(); the content of the
     * throwable passed in does not change the text.
     */
    private String getMessage(Throwable throwable) {
        return getApplication()
                .getString(InspectHelper.isCruiser() ? R.string.inspect_issue_xcy_submit_error_msg : R.string.inspect_issue_submit_error_msg);
    }

    /**
     * 根据经纬度获取详细信息
     *
     * @param location 记录
     * @param wgs      位置信息
     * @return 填入地址信息后的记录
     */
    public MutableLiveData<RecorderLocation> getLocationInfo(RecorderLocation location, WgsLocation wgs) {
        // A fresh LiveData is stored in the field on each call. The passed record is filled in
        // place by InspectUtils.parseIssue and that same object is posted, so callers holding it
        // see its address fields change. Geocoding errors are only printed.
        mLocationLiveData = new MutableLiveData<>();
        Disposable disposable = Observable.just(wgs)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(wgsLocation -> {
                    RegeocodeAddress regeocodeResult = LocationRepository.getRegeocodeAddress(wgsLocation);
                    InspectUtils.parseIssue(regeocodeResult, location);
                    return location;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recorderLocation -> mLocationLiveData.postValue(recorderLocation),
                        Throwable::printStackTrace);
        disposables.add(disposable);
        return mLocationLiveData;
    }

    /**
     * Disposing stops every pending load, save and lookup, so none of them posts a value after the
     * view model is cleared.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * 保存状态资源
     */
    public static class SaveResource {
        /**
         * 保存结果
         */
        private int status;
        /**
         * 数据
         */
        private RecorderLocation data;
        /**
         * 消息
         */
        private String message;

        /**
         * Status 1 is the only value for which isSuccess returns true; a success carries no
         * message.
         */
        static SaveResource success(RecorderLocation location) {
            return new SaveResource(1, location, null);
        }

        /**
         * Status 0 marks failure; the handover paths in this class pass a null location here.
         */
        static SaveResource error(String message, RecorderLocation location) {
            return new SaveResource(0, location, message);
        }

        /**
         * Being public, this constructor accepts any status, but isSuccess treats every value
         * other than 1 as a failure.
         */
        public SaveResource(int status, RecorderLocation data, String message) {
            this.status = status;
            this.data = data;
            this.message = message;
        }

        public RecorderLocation getData() {
            return data;
        }

        public void setData(RecorderLocation data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isSuccess() {
            return status == 1;
        }
    }
}

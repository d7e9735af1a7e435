/*
 * Backs the issue-creation screen. It loads a stored record by id, writes a record and its types,
 * photos, audios and videos to the local database before a remote save or handover, fills a
 * record's address from a location, and sends a QZJB report. Each public call builds a new
 * SingleLiveEvent that delivers its result once, to one observer, and returns it at once while the
 * work runs in an Rx pipeline. All subscriptions go into one CompositeDisposable, which onCleared
 * disposes. Failed save and handover calls are turned into messages chosen by role and network
 * state.
 */
package com.belrania.lanch.inspect.module.issue.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.http.HttpResponse;
import com.belrania.lanch.inspect.repository.DbRepository;
import com.belrania.lanch.inspect.repository.IssueRepository;
import com.belrania.lanch.inspect.repository.LocationRepository;
import com.belrania.lanch.inspect.util.InspectUtils;
import com.belrania.lanch.inspect.util.NetworkUtils;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

public class CreateIssueViewModel extends AndroidViewModel
{
    private static final String TAG = "CreateIssueViewModel";

    /**
     * Every pipeline started here is added to this container so onCleared can cancel them
     * together; onCleared also sets it to null, so no call may start new work after the view model
     * is cleared.
     */
    private CompositeDisposable disposables =  new CompositeDisposable();

    private IssueRepository mIssueRepository;
    /**
     * Replaced by each save, handover and QZJB call, so it only refers to the latest event;
     * earlier returned events still get their results because each pipeline posts to its own local
     * variable.
     */
    private SingleLiveEvent<SaveResource> mSaveLiveData;
    private SingleLiveEvent<RecorderLocation> mLocationLiveData;

    public CreateIssueViewModel(@NonNull Application application)
    {
        super(application);

        mIssueRepository = new IssueRepository();
    }

    /**
     * 根据ID查询本地的巡检记录
     */
    public MutableLiveData<RecorderLocation> loadData(String id){
        // A fresh event per call: the query runs on the io scheduler and the record is posted on
        // the main thread; errors are only printed, so on failure the returned event never fires.
        MutableLiveData<RecorderLocation> liveData = new SingleLiveEvent<>();
        Disposable disposable = DbRepository.queryRecorderById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveData::postValue, Throwable::printStackTrace);
        disposables.add(disposable);

        return liveData;
    }

    /**
     * Passing a null handover parameter makes the shared pipeline take the plain saveIssue branch;
     * the cast holds because handoverIssue always returns a SingleLiveEvent, which is a
     * MutableLiveData.
     */
    public MutableLiveData<SaveResource> save(RecorderLocation data) {
        return (MutableLiveData<SaveResource>) handoverIssue(data, null);
    }

    /**
     * Writes the record locally, then calls the repository and maps its resource into a
     * SaveResource on the returned event; the local rows exist even when the remote call later
     * fails.
     */
    public LiveData<SaveResource> handoverIssue(RecorderLocation data, IssueHandoverParam param){
        final SingleLiveEvent<SaveResource> liveData = new SingleLiveEvent<>();
        mSaveLiveData = liveData;

        // The first subscribeOn picks the thread; the last observeOn moves the local writes in
        // concatMap off the main thread.
        Disposable disposable = Observable.just(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .concatMap(item -> {
                    // Only an update value of -1 is changed, to 1, before the write; any other
                    // value is stored unchanged.
                    if (item.getUpdate() == -1) {
                        item.setUpdate(1);
                    }
                    //保存主索引记录
                    DaoHelper.getRecorderLocationDao().insertOrReplace(item);
                    //保存问题类型
                    DaoHelper.getJoinTypeToRecordDao().insertTypes(item.getId(), item.getTypes());
                    //保存照片
                    if (!ArrayUtil.isEmpty(item.getPhotos())) {
                        // Photo, audio and video rows are written only when their lists are
                        // non-empty, each list in a single DAO transaction call.
                        DaoHelper.getRecorderPhotoDao().insertOrReplaceInTx(item.getPhotos());
                    }
                    //保存音频
                    if (!ArrayUtil.isEmpty(item.getAudios())) {
                        DaoHelper.getRecorderAudioDao().insertOrReplaceInTx(item.getAudios());
                    }

                    //保存视频
                    if (!ArrayUtil.isEmpty(item.getVideos())) {
                        DaoHelper.getRecorderVideoDao().insertOrReplaceInTx(item.getVideos());
                    }

                   // A null handover parameter chooses the plain save; data and item are the same
                   // object, so data.getId() is the id just written.
                   if (param == null) {
                      return mIssueRepository.saveIssue(data.getId());
                   }else {
                      return mIssueRepository.handoverIssue(data.getId(), param);
                   }
                })
                .doOnComplete(()->Log.i(TAG, "问题——提交数据中心成功"))
                .subscribe(resource -> {
                    // postValue is used because this subscriber runs on the io thread; LiveData
                    // then calls setValue on the main thread, which marks the event as pending so
                    // the observer receives it. On failure the resource's throwable is passed to
                    // getMessage, which does not read it.
                    if (resource.isSuccess()){
                        liveData.postValue(SaveResource.success(resource.getData()));
                    } else{
                        liveData.postValue(SaveResource.error(getMessage(resource.getThrowable()), null));
                    }
                }, e-> {
                    // Errors from the local writes or from the repository stream also end as an
                    // error result with a null record.
                    liveData.postValue(SaveResource.error(getMessage(e), null));
                    Log.i(TAG, "问题——提交数据中心失败");
                });

        disposables.add(disposable);

        return mSaveLiveData;
    }

    /**
     * Uses the same local-write pipeline as handoverIssue; only the remote call differs, and a
     * null ynstId falls back to saveIssue.
     */
    public LiveData<SaveResource> handoverYNSTIssue(RecorderLocation data, String ynstId){
        final SingleLiveEvent<SaveResource> liveData = new SingleLiveEvent<>();
        mSaveLiveData = liveData;

        Disposable disposable = Observable.just(data)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .concatMap(item -> {
                    if (item.getUpdate() == -1) {
                        item.setUpdate(1);
                    }
                    //保存主索引记录
                    DaoHelper.getRecorderLocationDao().insertOrReplace(item);
                    //保存问题类型
                    DaoHelper.getJoinTypeToRecordDao().insertTypes(item.getId(), item.getTypes());
                    //保存照片
                    if (!ArrayUtil.isEmpty(item.getPhotos())) {
                        DaoHelper.getRecorderPhotoDao().insertOrReplaceInTx(item.getPhotos());
                    }
                    //保存音频
                    if (!ArrayUtil.isEmpty(item.getAudios())) {
                        DaoHelper.getRecorderAudioDao().insertOrReplaceInTx(item.getAudios());
                    }

                    //保存视频
                    if (!ArrayUtil.isEmpty(item.getVideos())) {
                        DaoHelper.getRecorderVideoDao().insertOrReplaceInTx(item.getVideos());
                    }

                    if (ynstId == null) {
                        return mIssueRepository.saveIssue(data.getId());
                    }else {
                        return mIssueRepository.handoverYNSTIssue(data.getId(), ynstId);
                    }
                })
                .doOnComplete(()->Log.i(TAG, "问题——提交数据中心成功"))
                .subscribe(resource -> {
                    if (resource.isSuccess()){
                        liveData.postValue(SaveResource.success(resource.getData()));
                    } else{
                        liveData.postValue(SaveResource.error(getMessage(resource.getThrowable()), null));
                    }
                }, e-> {
                    liveData.postValue(SaveResource.error(getMessage(e), null));
                    Log.i(TAG, "问题——提交数据中心失败");
                });

        disposables.add(disposable);

        return mSaveLiveData;
    }


    /**
     * The throwable is not inspected: the message depends only on whether the user is a cruiser
     * and whether the network is available, which gives four strings. For example, a cruiser with
     * no network gets the xcy network-error string, and a non-cruiser with a network gets the
     * plain service-error string.
     */
    private String getMessage(Throwable throwable){
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getApplication());
        if (InspectHelper.isCruiser()){
            return getApplication().getString(isNetworkAvailable ? R.string.inspect_issue_xcy_submit_service_error_msg :R.string.inspect_issue_xcy_submit_network_error_msg);
        } else {
            return getApplication().getString(isNetworkAvailable ? R.string.inspect_issue_submit_service_error_msg : R.string.inspect_issue_submit_network_error_msg);
        }
    }

    /**
     * 根据位置检索地址信息并填充到记录中
     */
    public MutableLiveData<RecorderLocation> getLocationInfo(RecorderLocation recorderLocation, WgsLocation location) {

        // Replaced on every call; the pipeline posts to the field, so a result arriving after a
        // newer call goes to the newer event.
        mLocationLiveData = new SingleLiveEvent<>();

        Disposable disposable = Observable.just(location)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(item -> {
                    // Runs on the io scheduler. The reverse-geocoded address is parsed into the
                    // caller's record in place, and that same instance is emitted; on any error
                    // the stack trace is printed and no event fires.
                    InspectUtils.parseIssue(LocationRepository.getRegeocodeAddress(location), recorderLocation);

                    return recorderLocation;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    mLocationLiveData.postValue(item);
                }, e -> {
                    e.printStackTrace();
                });

        disposables.add(disposable);

        return mLocationLiveData;
    }


    /**
     * No schedulers are applied here, so the threads come from the repository's observable; the
     * setValue calls below need the main thread. An error code of 0 counts as success, and every
     * result carries the submitted record.
     */
    public MutableLiveData<SaveResource> submitIssueQZJB(RecorderLocation data, String userName, String userPhone) {
        final SingleLiveEvent<SaveResource> liveData = new SingleLiveEvent<>();
        mSaveLiveData = liveData;

        Disposable disposable = mIssueRepository.submitIssueQZJB(data, userName, userPhone)
                .doOnError(new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable e) throws Exception
                    {
                        // Only logs; the error still reaches the RxDisposable below, which reports
                        // it through onFailure.
                        e.printStackTrace();
                    }
                })
                .subscribeWith(new RxDisposable<HttpResponse<Object>>()
                {
                    @Override
                    public void onSuccess(HttpResponse<Object> response)
                    {
                        if (response.getErrorCode() == 0)
                        {
                            liveData.setValue(SaveResource.success(data));
                        } else
                        {
                            liveData.setValue(SaveResource.error(response.getMessage(), data));
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode)
                    {
                        liveData.setValue(SaveResource.error(message,data));
                    }
                });

        disposables.add(disposable);

        return mSaveLiveData;
    }

    /**
     * Result carried by the save events: status 1 means success and 0 means error, and isSuccess
     * tests for exactly 1; message is null on success.
     */
    public static class SaveResource {

        static SaveResource success(RecorderLocation data) {
            return new SaveResource(1, data, null);
        }

        static SaveResource error(String msg, RecorderLocation data) {
            return new SaveResource(0, data, msg);
        }

        private RecorderLocation data;

        private String message;

        private int status;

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

        public boolean isSuccess(){
            return status == 1;
        }

    }


    /**
     * Disposing cancels any pipeline still running, so no result is posted after clearing.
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
     * A lifecycle-aware observable that sends only new updates after subscription, used for events like
     * navigation and Snackbar messages.
     * <p>
     * This avoids a common problem with events: on configuration change (like rotation) an update
     * can be emitted if the observer is active. This LiveData only calls the observable if there's an
     * explicit call to setValue() or call().
     * <p>
     * Note that only one observer is going to be notified of changes.
     */
    private static class SingleLiveEvent<T> extends MutableLiveData<T> {

        private static final String TAG = "SingleLiveEvent";

        /**
         * Set by setValue and cleared by the first wrapper observer that sees it, so a value
         * re-delivered on re-subscription, such as after rotation, finds false and is dropped.
         */
        private final AtomicBoolean mPending = new AtomicBoolean(false);

        @MainThread
        public void observe(LifecycleOwner owner, final Observer<? super T> observer) {

            // Only warns; the second observer is still registered, but whichever wrapper runs
            // first consumes the pending flag.
            if (hasActiveObservers()) {
                Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
            }

            // Observe the internal MutableLiveData
            super.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(@Nullable T t) {
                    // The atomic swap lets exactly one onChanged per setValue reach the real
                    // observer.
                    if (mPending.compareAndSet(true, false)) {
                        observer.onChanged(t);
                    }
                }
            });
        }

        @MainThread
        public void setValue(@Nullable T t) {
            mPending.set(true);
            super.setValue(t);
        }

        @MainThread
        public void call() {
            // Fires the event with a null value, for events that carry no data.
            setValue(null);
        }
    }
}

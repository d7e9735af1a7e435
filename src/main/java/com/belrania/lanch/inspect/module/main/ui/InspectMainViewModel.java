/*
 * Runs the inspection map screen's queries and delivers the results on the main thread through
 * LiveData. Three shared LiveData fields carry results that repeat as the map moves. One-off
 * lookups by id, and the unfinished-record checks, return a new LiveData for each call. Every
 * subscription is added to one CompositeDisposable that is disposed in onCleared, so no results
 * are delivered after the ViewModel is cleared.
 */
package com.belrania.lanch.inspect.module.main.ui;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapScope;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.repository.DbRepository;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.Maybe;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InspectMainViewModel extends AndroidViewModel {

    private static final String TAG = "InspectMainViewModel";

    /**
     * Collects every query subscription so onCleared can cancel any that are still pending.
     */
    private CompositeDisposable mDisposables;
    /**
     * Marker groups for the visible area. Errors post null, so observers must accept null.
     */
    private MutableLiveData<List<MapDotGroup>> mLocationLiveData;
    /**
     * The first issue found near the map centre, or null on error.
     */
    private MutableLiveData<RecorderLocation> mQuestionLiveData;
    private MutableLiveData<List<RecorderLocation>> mQuestionsLiveData;

    public InspectMainViewModel(Application application) {
        super(application);
        mDisposables = new CompositeDisposable();
        mLocationLiveData = new MutableLiveData<>();
        mQuestionLiveData = new MutableLiveData<>();
        mQuestionsLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<MapDotGroup>> getLocationLiveData() {
        return mLocationLiveData;
    }

    public MutableLiveData<List<RecorderLocation>> getQuestionsLiveData() {
        return mQuestionsLiveData;
    }

    public MutableLiveData<RecorderLocation> getQuestionLiveData() {
        return mQuestionLiveData;
    }

    /**
     * Results from DbRepository.queryRecorders are switched to the main thread. Failures post null
     * and are logged.
     */
    public void getQuestionList(MapScope mapScope, int state) {
        Disposable disposable = DbRepository.queryRecorders(mapScope, state)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dots -> mLocationLiveData.postValue(dots), throwable -> {
                    mLocationLiveData.postValue(null);
                    Log.w(TAG, "获取问题列表失败", throwable);
                });
        mDisposables.add(disposable);
    }

    public void getQuestionByLocation(MapScope mapScope, int state) {
        // Looks up issues in the box that belong to the current account's gps id and role code,
        // and emits only the first row.
        Disposable disposable = Maybe.create((MaybeOnSubscribe<RecorderLocation>) emitter -> {
            List<RecorderLocation> list = DaoHelper.getRecorderLocationDao().queryIssuesList(
                    null, null, mapScope.getMinLatitude(), mapScope.getMaxLatitude(),
                    mapScope.getMinLongitude(), mapScope.getMaxLongitude(),
                    Share.getAccountManager().getGpsId(), Share.getAccountManager().getRoleCode(),
                    state);
            emitter.onSuccess(ArrayUtil.isEmpty(list) ? null : list.get(0));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recorderLocation -> mQuestionLiveData.postValue(recorderLocation),
                        throwable -> mQuestionLiveData.postValue(null));
        mDisposables.add(disposable);
    }

    public void getQuestionsByIds(List<String> list) {
        Disposable disposable = DbRepository.queryRecorders(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questions -> mQuestionsLiveData.postValue(questions),
                        throwable -> mQuestionsLiveData.postValue(null));
        mDisposables.add(disposable);
    }

    /**
     * A new LiveData is returned per call, so concurrent lookups do not overwrite each other's
     * result. An error posts null, which the fragment's showIssueDetail ignores.
     */
    public MutableLiveData<RecorderLocation> getQuestionsById(String id) {
        MutableLiveData<RecorderLocation> liveData = new MutableLiveData<>();
        Disposable disposable = DbRepository.queryRecorderById(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(questions -> liveData.postValue(questions),
                        throwable -> liveData.postValue(null));
        mDisposables.add(disposable);
        return liveData;
    }

    public MutableLiveData<InspectRecord> getUnfinishedRecord() {
        MutableLiveData<InspectRecord> liveData = new MutableLiveData<>();
        Disposable disposable = Observable.create((ObservableOnSubscribe<InspectRecord>) emitter -> {
            // The unfinished record is looked up by the current account's gps id on the io
            // scheduler. An error posts null, which the fragment shows as the start button.
            emitter.onNext(DaoHelper.getInspectRecordDao().queryNotFinished(Share.getAccountManager().getGpsId()));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(record -> liveData.postValue(record),
                        throwable -> liveData.postValue(null));
        mDisposables.add(disposable);
        return liveData;
    }

    public MutableLiveData<InspectRecord> getUnfinishedTrack() {
        MutableLiveData<InspectRecord> liveData = new MutableLiveData<>();
        Disposable disposable = Observable.create((ObservableOnSubscribe<InspectRecord>) emitter -> {
            // A null argument is passed to queryTrackNotFinished. The result decides between the
            // river picker and resuming an inspection.
            emitter.onNext(DbRepository.queryTrackNotFinished(null));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(record -> liveData.postValue(record),
                        throwable -> liveData.postValue(null));
        mDisposables.add(disposable);
        return liveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing cancels in-flight queries so they post nothing into LiveData after the screen
        // is gone.
        if (mDisposables != null) mDisposables.dispose();
    }
}

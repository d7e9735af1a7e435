/*
 * Combines the issue and track repositories into upload and sync entry points, and defines
 * UpdateResource, the status, message, throwable and data holder that both return. submitAllData
 * and submitData chain their steps with concat, so each step starts only after the previous one
 * completes. A stream error stops the remaining steps, but error resources emitted as items do
 * not.
 */
package com.belrania.lanch.inspect.repository;

import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UpdateInspectRepository {

    /**
     * A new TrackRepository per instance, so its submit semaphore only serializes runs started
     * through this object.
     */
    private TrackRepository mTrackRepository = new TrackRepository();
    private IssueRepository mIssueRepository = new IssueRepository();


    /**
     * Uploads run before the server's records are fetched back; for tracks, that fetch overwrites
     * local rows by insert-or-replace.
     */
    public Observable<?> submitAllData() {
        List<Observable<?>> observables = new ArrayList<>();
        observables.add(mIssueRepository.submitIssueAll());
        observables.add(mTrackRepository.submitTrackAll());
        observables.add(mIssueRepository.updateLocalIssues());
        observables.add(mTrackRepository.updateLocalTrack());
        return Observable.concat(observables).subscribeOn(Schedulers.newThread());
    }

    /**
     * Upload-only variant without the two refresh steps.
     */
    public Observable<?> submitData() {
        List<Observable<?>> observables = new ArrayList<>();
        observables.add(mIssueRepository.submitIssueAll());
        observables.add(mTrackRepository.submitTrackAll());
        return Observable.concat(observables).subscribeOn(Schedulers.newThread());
    }

    public Observable<UpdateResource<RecorderLocation>> submitIssue(String issueGuid) {
        return mIssueRepository.saveIssue(issueGuid);
    }

    public Observable<UpdateResource<RecorderLocation>> handoverIssue(String issueGuid, IssueHandoverParam param) {
        return mIssueRepository.handoverIssue(issueGuid, param);
    }

    public Observable<UpdateResource<InspectRecord>> submitTrack(String trackId) {
        return mTrackRepository.submitAndImportTrack(trackId);
    }

    /**
     * status 1 means success and 0 means error; isSuccess checks for exactly 1, so any other value
     * set through setStatus reads as failure.
     */
    public static class UpdateResource<T> {

        private int status = 0;
        private String message;
        private Throwable throwable;
        private T data;

        /**
         * Success without data; getData returns null.
         */
        public static <T> UpdateResource<T> success(String message) {
            return new UpdateResource<>(1, message, null);
        }

        public static <T> UpdateResource<T> success(String message, T data) {
            UpdateResource<T> result = new UpdateResource<>(1, message, null);
            result.setData(data);
            return result;
        }

        public static <T> UpdateResource<T> error(String message, Throwable throwable) {
            return new UpdateResource<>(0, message, throwable);
        }

        public UpdateResource(int status, String message, Throwable throwable) {
            this.status = status;
            this.message = message;
            this.throwable = throwable;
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

        public Throwable getThrowable() {
            return throwable;
        }

        public void setThrowable(Throwable throwable) {
            this.throwable = throwable;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }
    }
}

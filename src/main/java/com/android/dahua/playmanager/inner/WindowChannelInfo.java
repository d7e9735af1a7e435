/*
 * Keeps the state of one playback window as plain mutable fields, each with one getter and one
 * setter. Nothing is computed or checked here, so every rule about when a flag flips, or how the
 * record times and stamps relate, is enforced by the callers. The camera is fixed at construction.
 * All other fields start at false or zero, except the first-play-result flag. No synchronization
 * is done, so callers that share one instance across threads need their own ordering.
 */
package com.android.dahua.playmanager.inner;

import com.mm.Api.Camera;

/**
 * What a PlayManager knows of one window: its camera, its play flags and the timing state of a
 * playback (record bounds, MP4 start, TS base stamp, progress). Times are epoch seconds, stamps
 * milliseconds.
 */
public class WindowChannelInfo {

    /**
     * Assigned only by the constructor and never replaced, since there is no setter; giving the
     * window another camera needs a new instance.
     */
    private Camera cameraParam;
    private boolean played;
    private boolean playing;
    private boolean openAudio;
    private boolean needOpenAudio;
    private boolean openPtz;
    private boolean electronZoom;
    private boolean resumeFlag;

    private long mp4StartTime;
    /**
     * Starts true, unlike every other flag here, so the first result reported for a fresh instance
     * can be told apart until a caller sets it to false.
     */
    private boolean firstPlayResult = true;
    /**
     * The record bounds, the MP4 start, the base stamp and the progress all read zero until set,
     * so zero also stands for a value that has not been set yet.
     */
    private long recordStartTime;
    private long recordEndTime;
    private long baseStamp;
    private boolean tsFlow;
    private long currentProgress;

    /**
     * The camera is stored exactly as given, with no null check.
     */
    public WindowChannelInfo(Camera camera) {
        cameraParam = camera;
    }

    public Camera getCameraParam() {
        return cameraParam;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isOpenAudio() {
        return openAudio;
    }

    public void setOpenAudio(boolean openAudio) {
        this.openAudio = openAudio;
    }

    public boolean isNeedOpenAudio() {
        return needOpenAudio;
    }

    public void setNeedOpenAudio(boolean needOpenAudio) {
        this.needOpenAudio = needOpenAudio;
    }

    public boolean isOpenPtz() {
        return openPtz;
    }

    public void setOpenPtz(boolean openPtz) {
        this.openPtz = openPtz;
    }

    public boolean isElectronZoom() {
        return electronZoom;
    }

    public void setElectronZoom(boolean electronZoom) {
        this.electronZoom = electronZoom;
    }

    public boolean isResumeFlag() {
        return resumeFlag;
    }

    public void setResumeFlag(boolean resumeFlag) {
        this.resumeFlag = resumeFlag;
    }

    public long getMp4StartTime() {
        return mp4StartTime;
    }

    public void setMp4StartTime(long mp4StartTime) {
        this.mp4StartTime = mp4StartTime;
    }

    public boolean isFirstPlayResult() {
        return firstPlayResult;
    }

    public void setFirstPlayResult(boolean firstPlayResult) {
        this.firstPlayResult = firstPlayResult;
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public long getRecordEndTime() {
        return recordEndTime;
    }

    public void setRecordEndTime(long recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    public long getBaseStamp() {
        return baseStamp;
    }

    public void setBaseStamp(long baseStamp) {
        this.baseStamp = baseStamp;
    }

    public boolean isTsFlow() {
        return tsFlow;
    }

    public void setTsFlow(boolean tsFlow) {
        this.tsFlow = tsFlow;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }
}

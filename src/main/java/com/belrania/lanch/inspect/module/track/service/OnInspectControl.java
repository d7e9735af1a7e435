/*
 * Lists the calls a client can make on the inspect service's binder: commands that start, resume,
 * pause and finish a session; queries for the current location and record; and registration of
 * observers for timer, record, finish, pause and resume updates.
 */
package com.belrania.lanch.inspect.module.track.service;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;

public interface OnInspectControl {
    InspectLocation getCurLocation();

    InspectRecord getInspectRecord();

    void startInspect(InspectRecord inspectRecord);

    void resumeInspect();

    void pauseInspect();

    void finishInspect();

    /**
     * In InspectBinder, each register method first removes every observer that owner had on that
     * channel, so one owner keeps a single observer per channel.
     */
    void registerTimerObserver(LifecycleOwner owner, Observer<String> observer);

    void registerLocationObserver(LifecycleOwner owner, Observer<InspectRecord> observer);

    void registerFinishObserver(LifecycleOwner owner, Observer<CharSequence> observer);

    void registerPauseObserver(LifecycleOwner owner, Observer<InspectLocation> observer);

    void registerResumeObserver(LifecycleOwner owner, Observer<InspectLocation> observer);

    void stopService();
}

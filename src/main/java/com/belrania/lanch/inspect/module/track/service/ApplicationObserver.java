package com.belrania.lanch.inspect.module.track.service;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Watches the whole app (ProcessLifecycleOwner): while no screen of the app is visible the
 * inspection keeps its process alive with the silent player of the RemoteService, and stops it
 * again when the app comes back to the foreground.
 */
public class ApplicationObserver implements LifecycleObserver {

    private final InspectService mService;

    public ApplicationObserver(InspectService service) {
        mService = service;
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP only after the last activity stops, with a short delay,
     * so a rotation doesn't start the player.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onBackground() {
        mService.startPlayer();
    }

    /**
     * Sent when the first activity of the app starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onForeground() {
        mService.stopPlayer();
    }
}

package com.belrania.develop.design.event;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * When isChanged starts false, the first onChanged is swallowed if it brings the value already
 * held at registration, so a sticky value delivered on subscribe is skipped; a value set after
 * registration always reaches the observer.
 */
public class ObserverWrapper<T> implements Observer<T> {

    private boolean isChanged;
    private Observer<T> observer;
    private LiveBusData data;
    private int version;

    ObserverWrapper(Observer<T> observer, boolean isChanged, LiveBusData data) {
        this.observer = observer;
        this.isChanged = isChanged;
        this.data = data;
        this.version = data.getVersion();
    }

    @Override
    public void onChanged(@Nullable T t) {
        if (isChanged || data.getVersion() != version) {
            if (observer != null) {
                observer.onChanged(t);
            }
        } else {
            // Only the first call is dropped; every later value reaches the wrapped observer.
            isChanged = true;
        }
    }
}

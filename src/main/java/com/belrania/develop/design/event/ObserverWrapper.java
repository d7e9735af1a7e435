package com.belrania.develop.design.event;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * When isChanged starts false, the first onChanged is swallowed, so a sticky value delivered on
 * subscribe is skipped.
 */
public class ObserverWrapper<T> implements Observer<T> {

    private boolean isChanged;
    private Observer<T> observer;

    ObserverWrapper(Observer<T> observer, boolean isChanged) {
        this.observer = observer;
        this.isChanged = isChanged;
    }

    @Override
    public void onChanged(@Nullable T t) {
        if (isChanged) {
            if (observer != null) {
                observer.onChanged(t);
            }
        } else {
            // Only the first call is dropped; every later value reaches the wrapped observer.
            isChanged = true;
        }
    }
}

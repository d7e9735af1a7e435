/*
 * Holds one value for an event bus and wraps each observer in an ObserverWrapper with the isFirst
 * flag and this instance; setValue bumps a counter before dispatch so wrappers can tell new values
 * from the one held at registration.
 */
package com.belrania.develop.design.event;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class LiveBusData<T> extends MutableLiveData {

    private boolean isFirst;
    private int version;

    LiveBusData(boolean isFirst) {
        this.isFirst = isFirst;
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer observer) {
        super.observe(owner, new ObserverWrapper(observer, isFirst, this));
    }

    @Override
    public void setValue(Object value) {
        version++;
        super.setValue(value);
    }

    int getVersion() {
        return version;
    }

    public boolean isFirst() {
        return isFirst;
    }

    /**
     * Only observe calls made afterwards see the new flag, since each wrapper copies it once.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }
}

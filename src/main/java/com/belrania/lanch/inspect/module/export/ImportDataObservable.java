/*
 * Process-wide broadcaster of imported parcelable lists, reached through a lazily created,
 * synchronized singleton.
 */
package com.belrania.lanch.inspect.module.export;

import android.os.Parcelable;

import java.util.List;
import java.util.Observable;

public class ImportDataObservable extends Observable {

    private static ImportDataObservable mObservable;

    public static ImportDataObservable getInstance() {
        synchronized (ImportDataObservable.class) {
            if (mObservable == null) {
                mObservable = new ImportDataObservable();
            }
        }
        return mObservable;
    }

    public void setData(List<Parcelable> list) {
        // java.util.Observable notifies nobody unless the changed flag is set, so every setData
        // call reaches every current observer.
        setChanged();
        notifyObservers(list);
    }
}

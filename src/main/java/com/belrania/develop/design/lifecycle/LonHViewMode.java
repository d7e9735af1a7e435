/*
 * Android ViewModel that creates its repository through THelper on construction, passes the event
 * key on to it, and releases the repository's subscriptions when cleared or destroyed.
 */
package com.belrania.develop.design.lifecycle;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.belrania.develop.design.helper.THelper;

public class LonHViewMode<T extends LonHRepository> extends AndroidViewModel {

    public T mRepository;

    public LonHViewMode(Application app) {
        super(app);
        mRepository = THelper.getNewInstance(this, 0);
    }

    public void setEventKey(String eventKey) {
        mRepository.setEventKey(eventKey);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (mRepository != null) {
            mRepository.unDisposable();
        }
    }

    /**
     * Lets callers release subscriptions before the framework clears the ViewModel; a later
     * onCleared only clears an already empty container.
     */
    public void destroy() {
        if (mRepository != null) {
            mRepository.unDisposable();
        }
    }

}

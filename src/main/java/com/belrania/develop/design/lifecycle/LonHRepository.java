/*
 * Base for data sources that collect RxJava subscriptions in one CompositeDisposable, created on
 * first add, and post results or errors on the default LiveBus under this repository's event key.
 * setEventKey should run before sendSuccess or sendFailure, since both post with whatever key is
 * stored.
 */
package com.belrania.develop.design.lifecycle;

import com.belrania.develop.design.event.LiveBus;
import com.belrania.develop.design.helper.Helper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class LonHRepository {

    public final static String NETWORK_DATA = "DATA";
    public final static String NETWORK_ERROR = "ERROR";

    private CompositeDisposable mCompositeDisposable;

    private String eventKey;

    protected void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unDisposable() {
        if (mCompositeDisposable != null)
            if (!mCompositeDisposable.isDisposed()) {
                // clear() disposes every held subscription but keeps the container usable, so
                // addDisposable still works after unDisposable.
                mCompositeDisposable.clear();
            }
    }

    /**
     * @param formDataName LiveBusOb where branch key.
     * @param data         real data.
     */
    public void sendSuccess(String formDataName, Object data) {
        // An empty branch name yields plain "DATA", while "List" yields "DATAList", so one event
        // key can carry several result channels.
        String eventName = Helper.isEmpty(formDataName) ? NETWORK_DATA : NETWORK_DATA + formDataName;
        LiveBus.getDefault().postEvent(getEventKey(), eventName, data);
    }

    /**
     * @param formDataName LiveBusOb where branch key.
     * @param info         error info.
     */
    public void sendFailure(String formDataName, Object info) {
        // Error names follow the same rule, e.g. "ERROR" or "ERRORList".
        String eventName = Helper.isEmpty(formDataName) ? NETWORK_ERROR : NETWORK_ERROR + formDataName;
        LiveBus.getDefault().postEvent(getEventKey(), eventName, info);
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

}

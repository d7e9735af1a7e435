/*
 * Forwards the device's phone call state changes to registered observers as a single process-wide
 * instance. Registering the first observer starts a PhoneStateListener, and removing the last one
 * stops it. Repeated states are dropped. A return to idle is recorded but not forwarded, so
 * observers hear only the non-idle states.
 */
package com.belrania.lanch.voip.observer;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belrania.lanch.im.LhImUIKit;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the call screen when a phone call rings or is picked up, so the app's call can end.
 */
public class PhoneCallStateObserver {

    private static final String TAG = "PhoneCallStateObserver";
    private static final PhoneCallStateObserver sInstance = new PhoneCallStateObserver();

    /**
     * Guarded by this instance's lock. onState notifies a copy of the list so callbacks run
     * outside the lock.
     */
    private final List<Observer<Integer>> mObservers = new ArrayList<>();
    private PhoneStateListener mListener;
    /**
     * Last state seen, starting at idle. It is compared against each callback so repeated states
     * are ignored.
     */
    private int mState = TelephonyManager.CALL_STATE_IDLE;

    public static PhoneCallStateObserver getInstance() {
        return sInstance;
    }

    public synchronized void observePhoneState(Observer<Integer> observer, boolean register) {
        // Removing first means registering the same observer twice keeps a single entry.
        // Unregistering an observer that is not present changes nothing.
        mObservers.remove(observer);
        if (register) {
            mObservers.add(observer);
        }
        // Runs on every change, but listen only starts or stops the listener when its state
        // actually has to change.
        listen(!mObservers.isEmpty());
    }

    private void listen(boolean on) {
        TelephonyManager tm;
        try {
            // If the context or the telephony service cannot be obtained, the method returns
            // without listening and mListener stays null.
            tm = (TelephonyManager) LhImUIKit.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            return;
        }
        if (tm == null) {
            return;
        }
        try {
            // The null checks keep at most one listener registered. Turning off unregisters it
            // with LISTEN_NONE and clears the reference so it can be started again later.
            if (on && mListener == null) {
                mListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String phoneNumber) {
                        onState(state);
                    }
                };
                tm.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
            } else if (!on && mListener != null) {
                tm.listen(mListener, PhoneStateListener.LISTEN_NONE);
                mListener = null;
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to watch phone calls", e);
        }
    }

    /**
     * Checks and updates mState under the lock, then notifies a copy of the list outside it.
     * Observers can therefore register or unregister from inside their callback without changing
     * the list being looped over.
     */
    private void onState(int state) {
        List<Observer<Integer>> list;
        synchronized (this) {
            if (state == mState) {
                return;
            }
            mState = state;
            // Idle updates mState, so the next ringing is seen as a change, but idle itself is not
            // passed on.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                return;
            }
            list = new ArrayList<>(mObservers);
        }
        for (Observer<Integer> o : list) {
            o.onEvent(state);
        }
    }
}

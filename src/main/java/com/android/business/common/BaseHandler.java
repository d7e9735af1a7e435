package com.android.business.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread receiver of a BaseRunnable's outcome: what = 1 success (obj = the result),
 * what = 2 failure (arg1 = business error code, arg2 = raw code, obj = the error text, if any).
 */
public abstract class BaseHandler extends Handler {

    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAILED = 2;

    /**
     * Bound to the main looper, so handleBusiness runs on the UI thread whichever thread creates
     * the handler.
     */
    public BaseHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        handleBusiness(msg);
    }

    public abstract void handleBusiness(Message msg);
}

/*
 * Submits itself to ThreadPool from the constructor, so doBusiness starts in the background as
 * soon as a subclass is built. Failures go to the optional handler as message what 2. The stored
 * Future lets cancel interrupt unfinished work.
 */
package com.android.business.common;

import com.android.business.exception.BusinessException;

import java.util.concurrent.Future;

public abstract class BaseRunnable implements Runnable {
    private BaseHandler mHandle;
    private Future<?> mFuture;

    public BaseRunnable(BaseHandler handler) {
        mHandle = handler;
        mFuture = ThreadPool.submit(this);
    }

    @Override
    public void run() {
        try {
            doBusiness();
        } catch (BusinessException e) {
            e.printStackTrace();
            if (mHandle != null) {
                // A BusinessException passes errorCode, expandCode and errorDescription as arg1,
                // arg2 and obj. Any other exception sends 1 and 1 with no obj, and success sends
                // nothing.
                mHandle.obtainMessage(2, e.errorCode, e.expandCode, e.errorDescription)
                        .sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(mHandle!=null){
                mHandle.obtainMessage(2,1,1).sendToTarget();
            }
        }

    }

    public void cancel() {
        if (mFuture != null && !mFuture.isCancelled() && !mFuture.isDone()) {
            mFuture.cancel(true);
        }
    }

    public abstract void doBusiness() throws BusinessException;
}

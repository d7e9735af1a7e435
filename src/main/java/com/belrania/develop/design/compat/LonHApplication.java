/*
 * Application subclass that keeps a static reference to itself and starts the QbSdk X5 environment
 * at startup, logging whether the view initialisation finished; getInstance returns null until
 * onCreate has run.
 */
package com.belrania.develop.design.compat;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class LonHApplication extends Application {
    private static final String TAG = LonHApplication.class.getSimpleName();
    private static LonHApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initQb();
    }

    @SuppressWarnings("unchecked")
    public static <T extends LonHApplication> T getInstance() {
        // Unchecked cast: a wrong T only shows up as a ClassCastException where the result is
        // assigned.
        return (T) instance;
    }

    private void initQb() {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // 内核视图初始化完成
                Log.d(TAG, " onViewInitFinished is " + arg0);
            }

            // Core-init completion is ignored; only the view result is logged.
            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), callback);
    }
}

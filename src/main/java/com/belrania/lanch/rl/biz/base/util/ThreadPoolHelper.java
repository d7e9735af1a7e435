/*
 * Runs submitted tasks on one shared cached thread pool, created when the class's eager singleton
 * is built; the Future from submit is dropped, so results and exceptions never reach callers.
 */
package com.belrania.lanch.rl.biz.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {

    private static ThreadPoolHelper sIntance = new ThreadPoolHelper();

    private static ExecutorService service;

    private ThreadPoolHelper() {
        service = Executors.newCachedThreadPool();
    }

    public static ThreadPoolHelper getInstance() {
        return sIntance;
    }

    public void submitRunnable(Runnable runnable) {
        service.submit(runnable);
    }
}

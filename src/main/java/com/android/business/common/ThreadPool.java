/*
 * Runs the tasks it is given on one shared cached pool, which starts threads on demand and reuses
 * idle ones; the private constructor keeps the class static-only.
 */
package com.android.business.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The business library's shared worker threads.
 */
public final class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static Future<?> submit(Runnable task) {
        return EXECUTOR.submit(task);
    }
}

package com.hw.sdk.utils;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The one executor that the SDK's background work (uploads, init, ad waits, Unity messages) runs
 * on. Threads are made as needed and end after a minute idle.
 */
public class ThreadPool {
    private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    public static ThreadPoolExecutor getThreadPool() {
        return pool;
    }
}

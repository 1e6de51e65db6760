/*
 * Holds one lazily created, process-wide thread pool for background tasks, reached through the
 * synchronized getInstance.
 */
package com.syveno.android.core.utils;

import com.syveno.android.core.utils.executor.IXThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 共用的后台线程池
 */
public class ExecutorManager {

    private static final int POOL_SIZE = 1 + Runtime.getRuntime().availableProcessors();

    private static ExecutorManager instance;

    public final ThreadPoolExecutor thread_pool_executor;

    private ExecutorManager() {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past POOL_SIZE threads (9 on an 8-core device) and extra tasks wait in the queue; idle
        // threads still end after 60 seconds.
        thread_pool_executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new IXThreadFactory());
        thread_pool_executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }
}

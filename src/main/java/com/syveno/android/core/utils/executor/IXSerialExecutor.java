/*
 * Runs submitted tasks one at a time, in submission order, on a single daemon thread from
 * IXThreadFactory. Each newInstance call creates its own queue and thread.
 */
package com.syveno.android.core.utils.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 串行执行器: 任务按提交顺序逐个在一个后台线程上执行, 任务里可以再提交任务
 */
public class IXSerialExecutor {

    private final ThreadPoolExecutor executor;

    private IXSerialExecutor() {
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new IXThreadFactory());
        // Lets the single thread exit after 60 idle seconds; the next task starts a new one.
        executor.allowCoreThreadTimeOut(true);
    }

    public static IXSerialExecutor newInstance() {
        return new IXSerialExecutor();
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

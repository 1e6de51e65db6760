/*
 * Creates daemon threads named IX-thread-N. N comes from a counter shared by all factory
 * instances, so every name is unique.
 */
package com.syveno.android.core.utils.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台线程: 带编号的守护线程
 */
public class IXThreadFactory implements ThreadFactory {

    private static final AtomicInteger number = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "IX-thread-" + number.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}

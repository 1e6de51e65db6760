/*
 * Pairs a command with the reply stored for it, so a thread waiting on a synchronous request can
 * pick the reply up once another thread sets it.
 */
package com.syveno.android.core.net.common;

/**
 * 同步请求等待回包用的锁: 收到回包的线程 setMessage 后在锁上 notifyAll
 */
public class ResponseLock {

    private final String cmd;
    /**
     * volatile so the waiting thread sees the reply written by the receiving thread.
     */
    private volatile Object message;

    public ResponseLock(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }
}

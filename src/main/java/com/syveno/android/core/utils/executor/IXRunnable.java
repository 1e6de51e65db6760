/*
 * Base for tasks that get a fixed name at construction and can have a request parameter attached
 * later; subclasses supply run.
 */
package com.syveno.android.core.utils.executor;

import com.syveno.android.core.net.common.param.IXInnerRequestParam;

/**
 * 带名字的任务, 可携带一个请求参数
 */
public abstract class IXRunnable implements Runnable {

    private final String name;
    /**
     * Stays null until setIxInnerRequestParam is called.
     */
    private IXInnerRequestParam ixInnerRequestParam;

    public IXRunnable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public IXInnerRequestParam getIxInnerRequestParam() {
        return ixInnerRequestParam;
    }

    public void setIxInnerRequestParam(IXInnerRequestParam ixInnerRequestParam) {
        this.ixInnerRequestParam = ixInnerRequestParam;
    }
}

/*
 * Named task that also carries an order collection. The collection is set after construction for
 * subclasses to read when they run, and the optional request parameter is inherited as well.
 */
package com.syveno.android.core.utils.executor;

import com.syveno.android.module.order.IXOrderCollection;

/**
 * 带名字的任务, 携带一份下单数据
 */
public abstract class IXOrderRunnable extends IXRunnable {

    private IXOrderCollection ixOrderCollection;

    public IXOrderRunnable(String name) {
        super(name);
    }

    public IXOrderCollection getIxOrderCollection() {
        return ixOrderCollection;
    }

    public void setIxOrderCollection(IXOrderCollection ixOrderCollection) {
        this.ixOrderCollection = ixOrderCollection;
    }
}

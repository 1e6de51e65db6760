/*
 * Base task that carries a line choice, one of the IXTCPManager.LINE_BRANCH_* values, for whoever
 * runs it.
 */
package com.syveno.android.core.net.ixtcp;

import com.syveno.android.core.utils.executor.IXRunnable;

/**
 * 携带线路 (IXTCPManager.LINE_BRANCH_*) 的任务
 */
public abstract class IXTCPRunnable extends IXRunnable {

    /**
     * Defaults to 0, which is LINE_BRANCH_MAIN, until setLineBranch is called.
     */
    private int lineBranch;

    public IXTCPRunnable(String name) {
        super(name);
    }

    public int getLineBranch() {
        return lineBranch;
    }

    public void setLineBranch(int lineBranch) {
        this.lineBranch = lineBranch;
    }
}

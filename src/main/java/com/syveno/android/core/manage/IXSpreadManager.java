/*
 * Turns a group or LP setting change into a logged broadcast that asks quotes to be re-subscribed
 * with the new spreads; nothing is stored here.
 */
package com.syveno.android.core.manage;

import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.utils.IXUtils;

/**
 * 点差: 组别和 LP 的设置变了以后, 通知行情重新订阅, 以新的点差取价
 */
public class IXSpreadManager {

    private static IXSpreadManager instance;

    /**
     * Lazily created single instance, guarded by the class lock.
     */
    public static synchronized IXSpreadManager getInstance() {
        if (instance == null) {
            instance = new IXSpreadManager();
        }
        return instance;
    }

    /**
     * The reason only goes to the log; the notice is the same for every caller.
     */
    public void refreshSpread(String reason) {
        IXLog.d("refreshSpread " + reason);
        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NEED_REFRESH_HQ_SCRIBE);
    }
}

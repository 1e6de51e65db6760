/*
 * Turns a change in the permission tables into a logged broadcast asking pages to reload visible
 * and tradable symbols; nothing is cached here.
 */
package com.syveno.android.core.manage;

import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.utils.IXUtils;

/**
 * 权限表: 商品, 分类和组别的表变了以后, 通知页面按新的表重新读取可见、可交易的商品
 */
public class IXAuthorManager {

    private static IXAuthorManager instance;

    /**
     * Lazily created single instance, guarded by the class lock.
     */
    public static synchronized IXAuthorManager getInstance() {
        if (instance == null) {
            instance = new IXAuthorManager();
        }
        return instance;
    }

    /**
     * The reason is only logged; every caller gets the same notice, whatever the reason.
     */
    public void refreshAuthorTable(String reason) {
        IXLog.d("refreshAuthorTable " + reason);
        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_AUTHOR_ADD);
    }
}

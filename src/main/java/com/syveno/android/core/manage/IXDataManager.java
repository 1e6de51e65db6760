/*
 * Resets the app to a logged-out state. It empties the in-memory order, position and deal maps and
 * the login-sync record, blanks the saved customer number, password and login info, deletes the
 * local account table, sets the current account and group ids to 0, and clears the switched user
 * type.
 */
package com.syveno.android.core.manage;

import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountMgr;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;

/**
 * 退出到重新登录时清除 app 数据: 内存中的挂单、持仓、成交和登录同步记录, 账号表, 保存的登录账号、交易账号和用户类型
 */
public class IXDataManager {

    private static IXDataManager instance;

    /**
     * Lazily created single instance, guarded by the class lock.
     */
    public static synchronized IXDataManager getInstance() {
        if (instance == null) {
            instance = new IXDataManager();
        }
        return instance;
    }

    public void clearAppCache() {
        // These maps are package-private, so they can be cleared here directly.
        IXOrderManage.getInstance().orders.clear();
        IXPositionManager.getInstance().positions.clear();
        IXDealManage.getInstance().deals.clear();
        // Clearing the arrived lists lets the next login's sync start fresh, so the
        // schedule/holiday group notice can fire again.
        IxCmdListDispatchManager.getInstance().clear();
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
        sp.setCustomerNo("");
        sp.setPassword("");
        sp.setLoginInfo("");
        // The account table is deleted before the ids are reset; switchAccount then finds no
        // account until the tables are filled again.
        new IXDBAccountMgr(IXApplication.getIntance()).deleteAllAccount();
        sp.setAccountId(0);
        sp.setAccountGroupid(0);
        IXOtherUtils.clearNewUserType();
    }
}

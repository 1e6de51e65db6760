/*
 * Switches the current trading account. It scans the local account table for the first account
 * whose group has the wanted type, saves that account's id, group id and user type, and broadcasts
 * the switch notice. The two switchToRealAccount overloads wrap this for type 2: one reports the
 * outcome straight to a listener, the other asks in a dialog first and switches only on OK.
 */
package com.syveno.android.core.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountGroupMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountMgr;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;

import ix.IxItemAccount;
import ix.IxItemAccountGroup;

/**
 * 交易账户切换: 在本地账户表里找到要切到的账户, 记为当前账户
 */
public class IXTradeApiHelper {

    /**
     * Called synchronously on the thread that performed the switch, and exactly once per attempt:
     * onSuccess if a matching account was found, onFailure if none.
     */
    public interface OnSwitchAccountListener {
        void onSuccess();

        void onFailure();
    }

    //切换到真实账户
    public static void switchToRealAccount(Activity activity, OnSwitchAccountListener listener) {
        // Type 2 is the real-account type from the table in switchAccount's comment.
        if (switchAccount(2)) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    //先弹框确认, 确认后切换到真实账户
    public static void switchToRealAccount(final Activity activity, String message, final OnSwitchAccountListener listener) {
        // Cancel has a null click handler, so it only dismisses the dialog and the listener gets
        // no callback at all.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switchToRealAccount(activity, listener);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * 切到类型为 type 的账户 (1 模拟, 2 真实, 3 游戏): 保存账户 id, 账户组 id 和用户类型, 发切换通知; 没有这种账户时返回 false
     */
    public static boolean switchAccount(int type) {
        IXDBAccountGroupMgr groupMgr = new IXDBAccountGroupMgr(IXApplication.getIntance());
        // Accounts are checked in the order the table returns them and the first match wins; an
        // account whose group is missing locally is skipped.
        for (IxItemAccount.item_account account : new IXDBAccountMgr(IXApplication.getIntance()).queryAllAccount()) {
            IxItemAccountGroup.item_account_group group = groupMgr.queryAccountGroupByGroupId(account.getAccountGroupid());
            if (group != null && group.getType() == type) {
                // The preferences and user type are written before the notice so that receivers
                // reading them see the new account.
                SharedPreferencesUtils.getInstance().setAccountId(account.getId());
                SharedPreferencesUtils.getInstance().setAccountGroupid(group.getId());
                IXOtherUtils.setNewUserType(type);
                IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_ACCOUNT_SWITCH);
                return true;
            }
        }
        // Nothing is saved or broadcast when no account matches, so the current account stays as
        // it was.
        return false;
    }
}

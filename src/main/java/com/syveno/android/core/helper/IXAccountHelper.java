/*
 * A null group returns false; otherwise the group's type must equal 2.
 */
package com.syveno.android.core.helper;

import ix.IxItemAccountGroup;

/**
 * 账户组判断
 */
public class IXAccountHelper {

    //真实账户组 (不是模拟或游戏)
    public static boolean checkIsRealAccount(IxItemAccountGroup.item_account_group group) {
        return group != null && group.getType() == 2;
    }
}

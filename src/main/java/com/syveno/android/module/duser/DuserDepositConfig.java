/*
 * Reports whether the cached back-office login shows a first deposit date. It walks the nested
 * response and treats any null link as not deposited.
 */
package com.syveno.android.module.duser;

import com.syveno.android.core.manage.IXBOCacheManager;
import com.syveno.android.module.login.bean.BoLoginResp;

/**
 * D 用户 (未 KYC) 入金
 */
public class DuserDepositConfig {

    //是否已入过金: 后台登录缓存里有首次入金日期
    public static boolean isIsDuserDeposit() {
        BoLoginResp login = IXBOCacheManager.getLoginCache();
        // The chain stops at the first null, so no step throws.
        return login != null && login.getUser() != null && login.getUser().getResult() != null
                && login.getUser().getResult().getResult() != null
                && login.getUser().getResult().getResult().getFirstDepositDate() != null;
    }
}

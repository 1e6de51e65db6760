/*
 * Sends the user toward depositing from whichever activity is on top. A stored KYC status of "2"
 * leads to switchToRealDeposit, and any other status leads to account opening. switchToRealDeposit
 * goes straight to deposit when getNewUserType() is 2. Otherwise it switches to the real account
 * first and opens deposit only on success.
 */
package com.syveno.android.module.game;

import android.app.Activity;

import com.syveno.android.core.helper.IXTradeApiHelper;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.x2live.x2sdk.util.AppActivities;

/**
 * 切换到真实账户去入金; 没有通过 KYC 的先开户
 */
public class IXSwitchAccountUtil {

    /**
     * 在最上面的页面上: KYC 通过的切到真实账户入金, 否则去开户
     *
     * @param deposit 开户后是否接着入金
     */
    public static void appGoRegistOrDeposit(boolean deposit) {
        Activity activity = AppActivities.getSingleton().currentActivity();
        // With no current activity, nothing happens.
        if (activity == null) {
            return;
        }
        if ("2".equals(SharedPreferencesUtils.getInstance().getKycStatus())) {
            switchToRealDeposit(activity);
        } else {
            IXLinkUtils.linkToOpenAccount(activity, deposit);
        }
    }

    //可在任何线程调用
    public static void switchToRealDeposit(final Activity activity) {
        // Posting through runOnUiThread lets callers on any thread start these screens.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (IXOtherUtils.getNewUserType() == 2) {
                    IXLinkUtils.linkToDeposit(activity);
                    return;
                }
                IXTradeApiHelper.switchToRealAccount(activity, new IXTradeApiHelper.OnSwitchAccountListener() {
                    @Override
                    public void onSuccess() {
                        IXLinkUtils.linkToDeposit(activity);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }
        });
    }
}

/*
 * Account view response, reduced to one flag read through isHasDeposit.
 */
package com.syveno.android.core.bean;

/**
 * 客户账户信息 (/app/appGetCustomerAccountViewNew)
 */
public class IXWithdrawInfoResp {

    //是否入过金
    private boolean hasDeposit;

    public boolean isHasDeposit() {
        return hasDeposit;
    }
}

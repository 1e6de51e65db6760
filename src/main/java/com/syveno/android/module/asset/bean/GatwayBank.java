/*
 * Read-only holder for a bank's name in three variants and a common bank code. It has no setters
 * or constructor arguments, so the fields stay null unless they are set reflectively.
 */
package com.syveno.android.module.asset.bean;

/**
 * 支付网关支持的银行
 */
public class GatwayBank {

    private String bankName;
    private String bankNameEN;
    private String bankNameTW;
    private String commonBankCode;

    public String getBankName() {
        return bankName;
    }

    public String getBankNameEN() {
        return bankNameEN;
    }

    public String getBankNameTW() {
        return bankNameTW;
    }

    public String getCommonBankCode() {
        return commonBankCode;
    }
}

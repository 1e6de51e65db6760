/*
 * The same record page as the HK fragment, titled with the USD record string instead.
 */
package com.syveno.android.module.me.subscribeqoute;

import com.syveno.android.R;

/**
 * 美股行情订阅记录
 */
public class IXSubUSDQuoteRecordFragment extends IXSubHKQuoteRecordFragment {

    @Override
    protected int titleRes() {
        return R.string.subquote_usd_record;
    }
}

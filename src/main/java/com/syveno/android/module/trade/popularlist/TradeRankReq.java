/*
 * Request body for a trade ranking: a rank type and a more flag, set through setters with no
 * getters.
 */
package com.syveno.android.module.trade.popularlist;

/**
 * 交易排行请求
 */
public class TradeRankReq {

    private String rankType;
    private boolean more;

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}

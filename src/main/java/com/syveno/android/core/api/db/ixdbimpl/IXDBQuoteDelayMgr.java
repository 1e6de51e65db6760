/*
 * Stores quote delay items in t_quote_delay and mirrors the userid field as an INTEGER column so a
 * delete can match on user id as well as id.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemQuoteDelay.item_quote_delay;

/**
 * 品种行情延迟表 t_quote_delay
 */
public class IXDBQuoteDelayMgr extends IXDBBaseMgr<item_quote_delay> {

    public IXDBQuoteDelayMgr(Context context) {
        super(context, "t_quote_delay", item_quote_delay.getDefaultInstance(), "userid");
    }

    public void saveQuoteDelay(List<item_quote_delay> list) { save(list); }

    public void saveQuoteDelay(item_quote_delay item) { save(item); }

    /**
     * Removes nothing unless both the user id and the item id match a row.
     */
    public void deleteQuoteDelay(long userid, long id) { delete("userid=? AND id=?", userid, id); }

    public long queryQuoteDelayUUIDMax() { return queryUUIDMax(); }
}

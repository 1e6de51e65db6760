/*
 * Decodes one symbol's quote levels: a 9-byte IXStkID, then an unsigned 16-bit level count, then a
 * buy int and a sell int for each level. Levels are appended in the order they arrive.
 */
package com.syveno.android.core.bean.tcp.struct;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 一个商品的行情, 第 0 档为最优价
 */
public class IXTagQuoteRsp implements Serializable {

    /**
     * Both fields start non-null, and read only ever replaces stk with a new object, so neither
     * getter returns null.
     */
    private IXStkID stk = new IXStkID();
    private ArrayList<IXTagQuoteTradeItem> ixTagQuoteTradeItems = new ArrayList<>();

    public IXStkID getStk() {
        return stk;
    }

    public ArrayList<IXTagQuoteTradeItem> getIxTagQuoteTradeItems() {
        return ixTagQuoteTradeItems;
    }

    public static IXTagQuoteRsp read(byte[] body) {
        ByteBuffer buffer = ByteBuffer.wrap(body);
        IXTagQuoteRsp quote = new IXTagQuoteRsp();
        quote.stk = IXStkID.read(buffer);
        // Two levels need 9 + 2 + 16 = 27 bytes; within each level the buy price comes before the
        // sell price.
        for (int i = buffer.getShort() & 0xffff; i > 0; i--) {
            IXTagQuoteTradeItem item = new IXTagQuoteTradeItem();
            item.buyPrc = buffer.getInt();
            item.sellPrc = buffer.getInt();
            quote.ixTagQuoteTradeItems.add(item);
        }
        return quote;
    }
}

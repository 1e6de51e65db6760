/*
 * Decodes a list of previous-close prices. The body is an unsigned 16-bit count, then for each
 * entry a 9-byte IXStkID followed by a 4-byte int price, all big-endian.
 */
package com.syveno.android.core.bean.tcp.struct;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 昨收价, 价格为乘以 10^digits 的整数
 */
public class IXTagLastCloseRsp implements Serializable {

    private IXStkID stk;
    private int nLastClosePrc;

    public IXStkID getStk() {
        return stk;
    }

    public int getnLastClosePrc() {
        return nLastClosePrc;
    }

    public static ArrayList<IXTagLastCloseRsp> readList(byte[] body) {
        ByteBuffer buffer = ByteBuffer.wrap(body);
        ArrayList<IXTagLastCloseRsp> list = new ArrayList<>();
        // Each entry takes 13 bytes, so a count of 2 needs 2 + 26 = 28 bytes; a shorter body
        // throws BufferUnderflowException.
        for (int i = buffer.getShort() & 0xffff; i > 0; i--) {
            IXTagLastCloseRsp close = new IXTagLastCloseRsp();
            close.stk = IXStkID.read(buffer);
            close.nLastClosePrc = buffer.getInt();
            list.add(close);
        }
        return list;
    }
}

/*
 * Quote symbol key made of an exchange id and a long code id. It has helpers to read and write the
 * key through a big-endian ByteBuffer, using 9 bytes per id. Lists of ids carry an unsigned 16-bit
 * count in front of them.
 */
package com.syveno.android.core.bean.tcp.struct;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 行情商品代码: 交易所(市场)短 id + 商品 id; 线上格式见 IXQuoteCmd
 */
public class IXStkID implements Serializable {

    private int cExchID;
    private long nCodeID;

    public int getcExchID() {
        return cExchID;
    }

    public void setcExchID(int cExchID) {
        this.cExchID = cExchID;
    }

    public long getnCodeID() {
        return nCodeID;
    }

    public void setnCodeID(long nCodeID) {
        this.nCodeID = nCodeID;
    }

    static IXStkID read(ByteBuffer buffer) {
        IXStkID stkID = new IXStkID();
        // Masking with 0xff keeps the byte unsigned, so the byte 0xFF reads as 255, not -1.
        stkID.cExchID = buffer.get() & 0xff;
        stkID.nCodeID = buffer.getLong();
        return stkID;
    }

    public static ArrayList<IXStkID> readList(byte[] body) {
        ByteBuffer buffer = ByteBuffer.wrap(body);
        ArrayList<IXStkID> list = new ArrayList<>();
        // The count is read unsigned, giving 0 to 65535. A body shorter than 2 + 9 × count bytes
        // throws BufferUnderflowException.
        for (int i = buffer.getShort() & 0xffff; i > 0; i--) {
            list.add(read(buffer));
        }
        return list;
    }

    public static byte[] toBytes(List<IXStkID> list) {
        // Three ids take 2 + 27 = 29 bytes. Values round-trip only for cExchID from 0 to 255 and
        // at most 65535 entries, because both are narrowed on write.
        ByteBuffer buffer = ByteBuffer.allocate(2 + 9 * list.size());
        buffer.putShort((short) list.size());
        for (IXStkID stkID : list) {
            buffer.put((byte) stkID.cExchID);
            buffer.putLong(stkID.nCodeID);
        }
        return buffer.array();
    }
}

/*
 * Cuts the quote channel's byte stream into frames and emits each as an IXInnerResponseParam with
 * command, sequence and body. The cumulative base class keeps undecoded bytes between reads.
 */
package com.syveno.android.core.net.common.coder.quote;

import com.syveno.android.core.net.common.param.IXInnerResponseParam;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 帧 (见 IXQuoteCmd) -> IXInnerResponseParam; 半帧留到下次数据到达, 粘在一起的帧逐个拆出
 */
public class IXHQByteArrayDecoder extends CumulativeProtocolDecoder {

    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
        // The length prefix itself needs 4 bytes; returning false makes the base class wait for
        // more data.
        if (in.remaining() < 4) {
            return false;
        }
        // Marking before reading the length lets an incomplete frame be rewound, so the next call
        // reads it again from its length.
        in.mark();
        int length = in.getInt();
        if (in.remaining() < length) {
            in.reset();
            return false;
        }
        IXInnerResponseParam param = new IXInnerResponseParam();
        param.setCmd(String.valueOf(in.getInt()));
        param.setSeq(in.getInt());
        // The length counts command, sequence and body, so the body is the length minus 8: a
        // length of 20 gives a 12-byte body.
        byte[] body = new byte[length - (IXQuoteCmd.HEAD_LENGTH - 4)];
        in.get(body);
        param.setBody(body);
        // Returning true after a whole frame makes the base class call again, which splits frames
        // that arrived together.
        out.write(param);
        return true;
    }
}

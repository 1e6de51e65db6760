/*
 * Writes an IXInnerRequestParam as one quote frame: a length prefix, then the numeric command, the
 * sequence and the body, big-endian by the buffer's default order.
 */
package com.syveno.android.core.net.common.coder.quote;

import com.syveno.android.core.net.common.param.IXInnerRequestParam;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * IXInnerRequestParam -> 一帧 (见 IXQuoteCmd)
 */
public class IXHQByteArrayEncoder extends ProtocolEncoderAdapter {

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
        IXInnerRequestParam param = (IXInnerRequestParam) message;
        // A null body is sent as an empty one, giving a 12-byte frame with length 8.
        byte[] body = param.getBody() == null ? new byte[0] : param.getBody();
        IoBuffer buffer = IoBuffer.allocate(IXQuoteCmd.HEAD_LENGTH + body.length);
        // The length excludes its own 4 bytes: a 12-byte body gives length 20 in a 24-byte buffer.
        buffer.putInt(IXQuoteCmd.HEAD_LENGTH - 4 + body.length);
        // The command travels as a decimal string, so a non-numeric value throws
        // NumberFormatException before anything is written.
        buffer.putInt(Integer.parseInt(param.getCmd()));
        // The cast keeps only the low 32 bits of the sequence.
        buffer.putInt((int) param.getSeq());
        buffer.put(body);
        // Flip sets the limit to the bytes written and rewinds, so the frame is read from its
        // start when sent.
        buffer.flip();
        out.write(buffer);
    }
}

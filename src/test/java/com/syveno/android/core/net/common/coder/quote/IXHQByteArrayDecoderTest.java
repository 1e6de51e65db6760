/*
 * Checks that IXHQByteArrayDecoder rebuilds whole frames made by IXHQByteArrayEncoder, however the
 * byte stream is cut into reads. frame encodes one request through a MINA ProtocolCodecSession and
 * copies the bytes from the encoder's output queue. The test joins three frames, feeds them to the
 * decoder in three slices and reads the decoded responses from the same session's decoder queue.
 */
package com.syveno.android.core.net.common.coder.quote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syveno.android.core.net.common.param.IXInnerRequestParam;
import com.syveno.android.core.net.common.param.IXInnerResponseParam;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class IXHQByteArrayDecoderTest {

    /**
     * One in-memory session serves both the encoder and the decoder, so both output queues are
     * read from it.
     */
    private final ProtocolCodecSession session = new ProtocolCodecSession();

    private byte[] frame(int cmd, long seq, byte[] body) {
        IXInnerRequestParam param = new IXInnerRequestParam();
        param.setCmd(String.valueOf(cmd));
        param.setSeq(seq);
        param.setBody(body);
        new IXHQByteArrayEncoder().encode(session, param, session.getEncoderOutput());
        // The encoder writes one IoBuffer per request; it is polled and its remaining bytes are
        // copied out.
        IoBuffer buffer = (IoBuffer) session.getEncoderOutputQueue().poll();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    // Frames that arrive merged in one read or split across reads (even inside the length) come out whole.
    @Test
    public void splitAndMergedFramesDecodeOneByOne() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(frame(IXQuoteCmd.CMD_LOGIN, 0, new byte[0]));
        stream.write(frame(IXQuoteCmd.CMD_SUBSCRIBE, 0, new byte[]{1, 2, 3}));
        stream.write(frame(IXQuoteCmd.CMD_LAST_CLOSE, 7, new byte[]{9}));
        byte[] all = stream.toByteArray();
        IXHQByteArrayDecoder decoder = new IXHQByteArrayDecoder();
        decoder.setTransportMetadataFragmentation(false); // the test session is not a socket
        // The slices are cut at fixed offsets 18 and 29, which do not follow frame sizes, so one
        // read can end inside a frame and carry the start of the next.
        for (int[] cut : new int[][]{{0, 18}, {18, 29}, {29, all.length}}) {
            decoder.decode(session, IoBuffer.wrap(Arrays.copyOfRange(all, cut[0], cut[1])), session.getDecoderOutput());
        }
        // All three frames come out, although the three reads don't line up with them.
        assertEquals(3, session.getDecoderOutputQueue().size());
        // The first frame, a login with an empty body, is skipped.
        session.getDecoderOutputQueue().poll();
        IXInnerResponseParam second = (IXInnerResponseParam) session.getDecoderOutputQueue().poll();
        assertArrayEquals(new byte[]{1, 2, 3}, second.getBody());
        IXInnerResponseParam third = (IXInnerResponseParam) session.getDecoderOutputQueue().poll();
        assertEquals(String.valueOf(IXQuoteCmd.CMD_LAST_CLOSE), third.getCmd());
        assertEquals(7, third.getSeq());
        assertArrayEquals(new byte[]{9}, third.getBody());
    }
}

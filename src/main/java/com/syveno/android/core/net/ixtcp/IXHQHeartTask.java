/*
 * Runs the heartbeat loop for one quote session. After each HEART_TIME sleep it stops when
 * cancelled, when no IXQuoteManager exists or when the connector is being disposed. A closed or
 * disconnected session, or a heartbeat reply with a non-zero errorCode, leads to lost(), which
 * cancels the loop, closes the session and asks the manager to reconnect on the same line. The
 * cancel flag is shared between the loop thread and the reply callback, hence volatile.
 */
package com.syveno.android.core.net.ixtcp;

import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.net.common.callback.IXInnerTCPCallBack;
import com.syveno.android.core.net.common.coder.quote.IXQuoteCmd;
import com.syveno.android.core.net.common.param.IXInnerRequestParam;
import com.syveno.android.core.net.common.param.IXInnerResponseParam;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 行情心跳: 每 HEART_TIME 毫秒同步发一次心跳. 自己的会话被对方断开或心跳没有应答时关闭该会话并重连, 然后结束;
 * 本地 close() 关闭的会话 (connector 在销毁) 不重连.
 */
class IXHQHeartTask implements Runnable {

    /**
     * Read again before every sleep, so a changed value applies from the next round.
     */
    static long HEART_TIME = 10000;//心跳间隔

    private final IoSession session;
    private final NioSocketConnector connector;
    /**
     * Set by setCancel from outside or by lost(); checked after each sleep and in the reply
     * callback, so a failing reply that arrives after cancel does not reconnect a second time.
     */
    private volatile boolean cancel;

    IXHQHeartTask(IoSession session, NioSocketConnector connector) {
        this.session = session;
        this.connector = connector;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    @Override
    public void run() {
        while (!cancel) {
            try {
                // Sleeping first means the first heartbeat leaves HEART_TIME after the task
                // starts; an interrupt ends the task without reconnecting.
                Thread.sleep(HEART_TIME);
            } catch (InterruptedException e) {
                return;
            }
            // peekQuoteManager rather than getQuoteManager, so a destroyed manager is not
            // recreated just to send a heartbeat.
            IXQuoteManager quoteManager = IXTCPManager.getInstance().peekQuoteManager();
            if (cancel || quoteManager == null || connector.isDisposing()) {
                return;
            }
            if (session.isClosing() || !session.isConnected()) {
                lost(quoteManager);
                return;
            }
            IXInnerRequestParam param = new IXInnerRequestParam();
            param.setCmd(String.valueOf(IXQuoteCmd.CMD_HEART));
            // The heartbeat has no body and its reply content is unused, so parse returns null and
            // only errorCode matters.
            quoteManager.syncRequest(param, new IXInnerTCPCallBack() {
                @Override
                protected Object parse(byte[] body) {
                    return null;
                }

                @Override
                public void onResponse(IXInnerResponseParam response) {
                    // The extra checks keep a failed heartbeat that arrives after cancel or during
                    // connector disposal from triggering a reconnect.
                    if (response.getErrorCode() != 0 && !cancel && !connector.isDisposing()) {
                        lost(quoteManager);
                    }
                }
            });
        }
    }

    private void lost(IXQuoteManager quoteManager) {
        IXLog.d("行情心跳失败 session=" + session.getId());
        // cancel is set before closing so the loop stops at its next check even when lost runs on
        // the reply thread.
        cancel = true;
        session.closeNow();
        // LINE_BRANCH_NULL asks for a reconnect without switching line.
        quoteManager.reconnect(IXTCPManager.LINE_BRANCH_NULL);
    }
}

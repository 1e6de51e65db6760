package com.syveno.android.core.net.ixtcp;

import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.bean.tcp.struct.IXStkID;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteRsp;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.manage.IXPositionManager;
import com.syveno.android.core.net.common.ResponseLock;
import com.syveno.android.core.net.common.coder.quote.IXQuoteCmd;
import com.syveno.android.core.net.common.param.IXInnerRequestParam;
import com.syveno.android.core.net.common.param.IXInnerResponseParam;
import com.syveno.android.core.utils.IXUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 行情收包: 同步请求的回包交给等待的锁, 其余交给 IXTCPManager.toDoCallBack.
 * 推送的行情按商品留一份最新的, 新的订阅先收到它; 持仓商品的行情另发广播.
 */
class IXHQDataHandler extends IoHandlerAdapter {

    /**
     * Latest raw push body per stock code id; each push overwrites the previous one, and nothing
     * here removes entries, so a replay can deliver a quote received before a reconnect.
     */
    private final Map<Long, byte[]> lastQuotes = new ConcurrentHashMap<>();

    @Override
    public void messageReceived(IoSession session, Object message) {
        IXInnerResponseParam param = (IXInnerResponseParam) message;
        String cmd = param.getCmd();
        // Lookup is by cmd alone, so while a synchronous request for this cmd waits, any message
        // with that cmd, push or reply, is taken by the lock.
        ResponseLock lock = IXTCPManager.mLockMap.get(cmd);
        if (lock != null) {
            synchronized (lock) {
                lock.setMessage(param);
                lock.notifyAll();
            }
            // Returning here also skips the caching and the position broadcast for this message.
            return;
        }
        if (IXQuoteCmd.isQuotePush(cmd)) {
            // Decoded only to find the stock code and for the broadcast; the cache keeps the
            // undecoded bytes so a replay hands observers the same form as a live push.
            IXTagQuoteRsp quote = IXTagQuoteRsp.read(param.getBody());
            long codeId = quote.getStk().getnCodeID();
            lastQuotes.put(codeId, param.getBody());
            long accountId = SharedPreferencesUtils.getInstance().getAccountId();
            // Scans the current account's held codes and stops at the first match, so one push
            // sends at most one NOTICE_POSITION_PRICE_UPDATE broadcast.
            for (IXStkID stkID : IXPositionManager.getInstance().getPositionStkIDs(accountId)) {
                if (stkID.getnCodeID() == codeId) {
                    IXUtils.notifyUI(IXApplication.getIntance(), quote, IXNotification.NOTICE_POSITION_PRICE_UPDATE);
                    break;
                }
            }
        }
        // Reached by pushes and by non-push replies alike; the seq inside param decides whether
        // one requester or every observer of the cmd receives it.
        IXTCPManager.getInstance().toDoCallBack(cmd, param);
    }

    /**
     * 订阅请求: 先把已有的最新行情交给该 cmd 的观察者
     */
    void loadLocalData(IXInnerRequestParam request) {
        // Only push-type subscriptions are replayed; other requests return before their body is
        // read.
        if (!IXQuoteCmd.isQuotePush(request.getCmd())) {
            return;
        }
        // The request body is read as a list of stock ids; a request for codes 7 and 9 when only 9
        // is cached delivers one message.
        for (IXStkID stkID : IXStkID.readList(request.getBody())) {
            byte[] body = lastQuotes.get(stkID.getnCodeID());
            if (body != null) {
                IXInnerResponseParam param = new IXInnerResponseParam();
                param.setCmd(request.getCmd());
                param.setBody(body);
                IXTCPManager.getInstance().toDoCallBack(request.getCmd(), param);
            }
        }
    }

    @Override
    public void sessionClosed(IoSession session) {
        // Only logs; the heart task in this package notices the closed session on its next round
        // and reconnects.
        IXLog.d("行情会话关闭 " + session.getId());
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        IXLog.d("行情会话异常 " + cause);
    }
}

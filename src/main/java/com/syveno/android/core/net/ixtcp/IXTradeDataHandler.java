package com.syveno.android.core.net.ixtcp;

import static com.syveno.android.core.net.common.coder.trade.IXTradeCmd.*;

import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.manage.IXTradeDataHandlerManager;
import com.syveno.android.core.net.common.ResponseLock;
import com.syveno.android.core.net.common.param.IXInnerResponseParam;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * 交易收包, 按到达顺序在收包线程上处理: 同步请求 (登录, 心跳) 的回包交给等待的锁, 其余交给 IXTCPManager.toDoCallBack;
 * 然后每个命令交给 IXTradeDataHandlerManager 里它的方法. 会话断开时交给 IXTCPManager 重连.
 */
class IXTradeDataHandler extends IoHandlerAdapter {

    @Override
    public void messageReceived(IoSession session, Object message) {
        IXInnerResponseParam param = (IXInnerResponseParam) message;
        // Keyed by cmd alone: while syncTrade waits on a cmd, any message with that cmd, sequenced
        // or not, fills the lock instead of reaching registered observers.
        ResponseLock lock = IXTCPManager.mLockMap.get(param.getCmd());
        if (lock != null) {
            synchronized (lock) {
                // The message is stored before notifyAll so syncTrade can read it as soon as it
                // wakes.
                lock.setMessage(param);
                lock.notifyAll();
            }
        } else {
            // Without a waiting lock, the message's seq decides between one requester and push
            // fan-out.
            IXTCPManager.getInstance().toDoCallBack(param.getCmd(), param);
        }
        // Runs for every message after the callback step, so a request's observer is called before
        // the manager processes the same body; a cmd that is not decimal text makes parseInt throw
        // here, after the callback step already ran.
        dispatch(Integer.parseInt(param.getCmd()), param.getBody());
    }

    @Override
    public void sessionClosed(IoSession session) {
        IXLog.d("交易会话关闭 " + session.getId());
        // The manager ignores this when the channel was destroyed or the session is not the
        // current one.
        IXTCPManager.getInstance().tradeSessionClosed(session);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        // Only logs; reconnection starts only from sessionClosed.
        IXLog.d("交易会话异常 " + cause);
    }

    /**
     * Maps each command number to one parser. Every case label is a compile-time constant sum of
     * an entity base from IXTradeCmd and an operation offset (LIST, ADD, UPDATE, DELETE), and Java
     * requires switch labels to be distinct, so no two sums can collide. Runs on the receive
     * thread, so a slow parser delays the next message.
     */
    private static void dispatch(int cmd, byte[] body) {
        IXTradeDataHandlerManager h = IXTradeDataHandlerManager.getIntance();
        switch (cmd) {
            // Login replies reach parseUserLoginData after the syncTrade lock has already taken
            // them, so the same body is handled on both sides.
            case CMD_USER_LOGIN: h.parseUserLoginData(cmd, body); break;
            case CMD_USER_KICKOUT: h.parseUserKickOut(cmd, body); break;

            // Only the operations listed are routed for these entities: positions have no DELETE,
            // deals only LIST and ADD, accounts only LIST and UPDATE; anything else falls to
            // default.
            case CMD_ORDER + LIST: h.parseCmdOrderList(cmd, body); break;
            case CMD_ORDER + ADD: h.parseCmdOrderAdd(cmd, body); break;
            case CMD_ORDER + UPDATE: h.parseCmdOrderUpdate(cmd, body); break;
            case CMD_ORDER + DELETE: h.parseCmdOrderCancel(cmd, body); break;
            case CMD_POSITION + LIST: h.parseCmdPositionList(cmd, body); break;
            case CMD_POSITION + ADD: h.parseCmdPositionAdd(cmd, body); break;
            case CMD_POSITION + UPDATE: h.parseCmdPositionUpdate(cmd, body); break;
            case CMD_DEAL + LIST: h.parseCmdDealList(cmd, body); break;
            case CMD_DEAL + ADD: h.parseCmdDealAdd(cmd, body); break;
            case CMD_ACCOUNT + LIST: h.parseCmdAccountList(cmd, body); break;
            case CMD_ACCOUNT + UPDATE: h.parseCmdAccountUpdate(cmd, body); break;

            // Account group and account group symbol category parsers receive the command number
            // along with the body.
            case CMD_ACCOUNT_GROUP + LIST: h.parseCmdAccountGroupList(cmd, body); break;
            case CMD_ACCOUNT_GROUP + ADD: h.parseAccountGroupAdd(cmd, body); break;
            case CMD_ACCOUNT_GROUP + UPDATE: h.parseAccountGroupUpdate(cmd, body); break;
            case CMD_ACCOUNT_GROUP + DELETE: h.parseAccountGroupDelete(cmd, body); break;
            case CMD_ACCOUNT_GROUP_SYMBOL_CATA + LIST: h.parseCmdAccountGroupSymbolCataList(cmd, body); break;
            case CMD_ACCOUNT_GROUP_SYMBOL_CATA + ADD: h.parseCmdAccountGroupSymbolCataAdd(cmd, body); break;
            case CMD_ACCOUNT_GROUP_SYMBOL_CATA + UPDATE: h.parseCmdAccountGroupSymbolCataUpdate(cmd, body); break;
            case CMD_ACCOUNT_GROUP_SYMBOL_CATA + DELETE: h.parseCmdAccountGroupSymbolCataDelete(cmd, body); break;
            // These parsers take only the body; the operation is fixed by which method is called.
            case CMD_GROUP_SYMBOL + LIST: h.parseCmdGroupSymbolList(body); break;
            case CMD_GROUP_SYMBOL + ADD: h.parseCmdGroupSymbolAdd(body); break;
            case CMD_GROUP_SYMBOL + UPDATE: h.parseCmdGroupSymbolUpdate(body); break;
            case CMD_GROUP_SYMBOL + DELETE: h.parseCmdGroupSymbolDelete(body); break;
            case CMD_GROUP_SYMBOL_CATA + LIST: h.parseCmdGroupSymbolCataList(body); break;
            case CMD_GROUP_SYMBOL_CATA + ADD: h.parseCmdGroupSymbolCataAdd(body); break;
            case CMD_GROUP_SYMBOL_CATA + UPDATE: h.parseCmdGroupSymbolCataUpdate(body); break;
            case CMD_GROUP_SYMBOL_CATA + DELETE: h.parseCmdGroupSymbolCataDelete(body); break;

            // Symbol families route all four operations except CMD_SYMBOL_SUB, which handles only
            // LIST and ADD.
            case CMD_SYMBOL + LIST: h.parseCmdSymbolList(cmd, body); break;
            case CMD_SYMBOL + ADD: h.parseSymbolAdd(cmd, body); break;
            case CMD_SYMBOL + UPDATE: h.parseCmdSymbolUpdate(cmd, body); break;
            case CMD_SYMBOL + DELETE: h.parseSymbolDelete(cmd, body); break;
            case CMD_SYMBOL_CATA + LIST: h.parseCmdSymbolCataList(cmd, body); break;
            case CMD_SYMBOL_CATA + ADD: h.parseSymbolCataAdd(cmd, body); break;
            case CMD_SYMBOL_CATA + UPDATE: h.parseSymbolCataUpdate(cmd, body); break;
            case CMD_SYMBOL_CATA + DELETE: h.parseSymbolCataDelete(cmd, body); break;
            case CMD_SYMBOL_SUB + LIST: h.parseCmdSymbolSubList(cmd, body); break;
            case CMD_SYMBOL_SUB + ADD: h.parseCmdSymbolSubAdd(cmd, body); break;
            case CMD_SYMBOL_HOT + LIST: h.parseCmdSymbolHotList(cmd, body); break;
            case CMD_SYMBOL_HOT + ADD: h.parseSymbolHotAdd(cmd, body); break;
            case CMD_SYMBOL_HOT + UPDATE: h.parseSymbolHotUpdate(cmd, body); break;
            case CMD_SYMBOL_HOT + DELETE: h.parseSymbolHotDelete(cmd, body); break;
            case CMD_SYMBOL_LABEL + LIST: h.parseCmdSymbolLabelList(cmd, body); break;
            case CMD_SYMBOL_LABEL + ADD: h.parseCmdSymbolLabelAdd(cmd, body); break;
            case CMD_SYMBOL_LABEL + UPDATE: h.parseCmdSymbolLabelUpdate(cmd, body); break;
            case CMD_SYMBOL_LABEL + DELETE: h.parseCmdSymbolLabelDelete(cmd, body); break;
            case CMD_SYMBOL_MARGIN_SET + LIST: h.parseCmdSymbolMarginSetList(cmd, body); break;
            case CMD_SYMBOL_MARGIN_SET + ADD: h.parseSymbolMarginSetAdd(cmd, body); break;
            case CMD_SYMBOL_MARGIN_SET + UPDATE: h.parseSymbolMarginSetUpdate(cmd, body); break;
            case CMD_SYMBOL_MARGIN_SET + DELETE: h.parseSymbolMarginSetDelete(cmd, body); break;
            case CMD_LANGUAGE + LIST: h.parseCmdLanguageList(cmd, body); break;
            case CMD_LANGUAGE + ADD: h.parseLanguageAdd(cmd, body); break;
            case CMD_LANGUAGE + UPDATE: h.parseLanguageUpdate(cmd, body); break;
            case CMD_LANGUAGE + DELETE: h.parseLanguageDelete(cmd, body); break;
            case CMD_COMPANY + LIST: h.parseCmdCompanyList(cmd, body); break;
            case CMD_COMPANY + ADD: h.parseCmdCompanyAdd(cmd, body); break;
            case CMD_COMPANY + UPDATE: h.parseCmdCompanyUpdate(cmd, body); break;
            case CMD_COMPANY + DELETE: h.parseCmdCompanyDelete(cmd, body); break;
            case CMD_QUOTE_DELAY + LIST: h.parseQuoteDelayList(cmd, body); break;
            case CMD_QUOTE_DELAY + ADD: h.parseQuoteDelayAdd(cmd, body); break;
            case CMD_QUOTE_DELAY + UPDATE: h.parseQuoteDelayUpdate(cmd, body); break;
            case CMD_QUOTE_DELAY + DELETE: h.parseQuoteDelayDelete(cmd, body); break;

            // Schedule and holiday tables, with their category and margin tables, each route all
            // four operations.
            case CMD_SCHEDULE + LIST: h.parseScheduleList(cmd, body); break;
            case CMD_SCHEDULE + ADD: h.parseScheduleAdd(cmd, body); break;
            case CMD_SCHEDULE + UPDATE: h.parseScheduleUpdate(cmd, body); break;
            case CMD_SCHEDULE + DELETE: h.parseScheduleDelete(cmd, body); break;
            case CMD_SCHEDULE_CATA + LIST: h.parseCmdScheduleCataList(cmd, body); break;
            case CMD_SCHEDULE_CATA + ADD: h.parseCmdScheduleCataAdd(cmd, body); break;
            case CMD_SCHEDULE_CATA + UPDATE: h.parseScheduleCataUpdate(cmd, body); break;
            case CMD_SCHEDULE_CATA + DELETE: h.parseScheduleCataDelete(cmd, body); break;
            case CMD_SCHEDULE_MARGIN + LIST: h.parseCmdScheduleMarginList(cmd, body); break;
            case CMD_SCHEDULE_MARGIN + ADD: h.parseCmdScheduleMarginAdd(cmd, body); break;
            case CMD_SCHEDULE_MARGIN + UPDATE: h.parseCmdScheduleMarginUpdate(cmd, body); break;
            case CMD_SCHEDULE_MARGIN + DELETE: h.parseCmdScheduleMarginDelete(cmd, body); break;
            case CMD_HOLIDAY + LIST: h.parseCmdHolidayList(cmd, body); break;
            case CMD_HOLIDAY + ADD: h.parseHolidayAdd(cmd, body); break;
            case CMD_HOLIDAY + UPDATE: h.parseCmdHolidayUpdate(cmd, body); break;
            case CMD_HOLIDAY + DELETE: h.parseHolidayDelete(cmd, body); break;
            case CMD_HOLIDAY_CATA + LIST: h.parseCmdHolidayCataList(cmd, body); break;
            case CMD_HOLIDAY_CATA + ADD: h.parseHolidayCataAdd(cmd, body); break;
            case CMD_HOLIDAY_CATA + UPDATE: h.parseHolidayCataUpdate(cmd, body); break;
            case CMD_HOLIDAY_CATA + DELETE: h.parseHolidayCataDelete(cmd, body); break;
            case CMD_HOLIDAY_MARGIN + LIST: h.parseCmdHolidayMarginList(cmd, body); break;
            case CMD_HOLIDAY_MARGIN + ADD: h.parseCmdHolidayMarginAdd(cmd, body); break;
            case CMD_HOLIDAY_MARGIN + UPDATE: h.parseCmdHolidayMarginUpdate(cmd, body); break;
            case CMD_HOLIDAY_MARGIN + DELETE: h.parseCmdHolidayMarginDelete(cmd, body); break;

            // CMD_KLINE_REPAIR, CMD_EOD_TIME and CMD_SECURE_DEV each route all four operations.
            case CMD_KLINE_REPAIR + LIST: h.parseKlineRepairList(cmd, body); break;
            case CMD_KLINE_REPAIR + ADD: h.parseKlineRepairAdd(cmd, body); break;
            case CMD_KLINE_REPAIR + UPDATE: h.parseKlineRepairUpdate(cmd, body); break;
            case CMD_KLINE_REPAIR + DELETE: h.parseKlineRepairDelete(cmd, body); break;
            case CMD_EOD_TIME + LIST: h.parseEodTimeList(cmd, body); break;
            case CMD_EOD_TIME + ADD: h.parseEodTimeAdd(cmd, body); break;
            case CMD_EOD_TIME + UPDATE: h.parseEodTimeUpdate(cmd, body); break;
            case CMD_EOD_TIME + DELETE: h.parseEodTimeDelete(cmd, body); break;
            case CMD_SECURE_DEV + LIST: h.parseSecureDevList(cmd, body); break;
            case CMD_SECURE_DEV + ADD: h.parseCmdSecureDevAdd(cmd, body); break;
            case CMD_SECURE_DEV + UPDATE: h.parseCmdSecureDevUpdate(cmd, body); break;
            case CMD_SECURE_DEV + DELETE: h.parseCmdSecureDevDel(cmd, body); break;

            // CMD_LPCHANNEL, CMD_LPCHACC, their symbol tables and CMD_LPIB_BIND route all four
            // operations to body-only parsers.
            case CMD_LPCHANNEL + LIST: h.parseCmdLpchannelList(body); break;
            case CMD_LPCHANNEL + ADD: h.parseCmdLpchannelAdd(body); break;
            case CMD_LPCHANNEL + UPDATE: h.parseCmdLpchannelUpdate(body); break;
            case CMD_LPCHANNEL + DELETE: h.parseCmdLpchannelDelete(body); break;
            case CMD_LPCHACC + LIST: h.parseCmdLpChannelAccountList(body); break;
            case CMD_LPCHACC + ADD: h.parseCmdLpChannelAccountAdd(body); break;
            case CMD_LPCHACC + UPDATE: h.parseCmdLpChannelAccountUpdate(body); break;
            case CMD_LPCHACC + DELETE: h.parseCmdLpChannelAccountDelete(body); break;
            case CMD_LPCHANNEL_SYMBOL + LIST: h.parseCmdLpChannelSymbolList(body); break;
            case CMD_LPCHANNEL_SYMBOL + ADD: h.parseCmdLpChannelSymbolAdd(body); break;
            case CMD_LPCHANNEL_SYMBOL + UPDATE: h.parseCmdLpChannelSymbolUpdate(body); break;
            case CMD_LPCHANNEL_SYMBOL + DELETE: h.parseCmdLpChannelSymbolDelete(body); break;
            case CMD_LPCHACC_SYMBOL + LIST: h.parseCmdLpChannelAccountSymbolList(body); break;
            case CMD_LPCHACC_SYMBOL + ADD: h.parseCmdLpChannelAccountSymbolAdd(body); break;
            case CMD_LPCHACC_SYMBOL + UPDATE: h.parseCmdLpChannelAccountSymbolUpdate(body); break;
            case CMD_LPCHACC_SYMBOL + DELETE: h.parseCmdLpChannelAccountSymbolDelete(body); break;
            case CMD_LPIB_BIND + LIST: h.parseLpIbBindList(body); break;
            case CMD_LPIB_BIND + ADD: h.parseLpIbBindAdd(body); break;
            case CMD_LPIB_BIND + UPDATE: h.parseLpIbBindUpdate(body); break;
            case CMD_LPIB_BIND + DELETE: h.parseLpIbBindDelete(body); break;
            default:
                break;
        }
    }
}

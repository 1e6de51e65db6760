/*
 * Sends quote requests through the quote manager of IXTCPManager: subscribe and unsubscribe for
 * quotes and quote detail, and last-close prices, each for a list of IXStkID. All five requests
 * share one builder that writes the command as decimal text and the stock ids as bytes, and picks
 * how the reply body is parsed. The two cancel methods drop pending callbacks, one on the quote
 * manager and one on the trade side.
 */
package com.syveno.android.core.api.net;

import com.syveno.android.core.bean.tcp.struct.IXStkID;
import com.syveno.android.core.bean.tcp.struct.IXTagLastCloseRsp;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteRsp;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.net.common.callback.IXInnerTCPCallBack;
import com.syveno.android.core.net.common.callback.IXTCPCallBack;
import com.syveno.android.core.net.common.coder.quote.IXQuoteCmd;
import com.syveno.android.core.net.common.param.IXInnerRequestParam;
import com.syveno.android.core.net.ixtcp.IXTCPManager;

import java.util.ArrayList;

/**
 * 行情请求: 订阅/退订行情和明细, 昨收价. 订阅的回调收到推送的 IXTagQuoteRsp (所有同类订阅都会收到, 按 nCodeID 自行过滤),
 * 昨收的回调收到 ArrayList&lt;IXTagLastCloseRsp&gt;.
 */
public class IXQuote {

    public static int subscribe(String tag, ArrayList<IXStkID> stkIDs, IXTCPCallBack callBack) {
        IXLog.d(tag + "subscribe");
        return request(IXQuoteCmd.CMD_SUBSCRIBE, stkIDs, callBack, true);
    }

    public static int subscribeQuoteDetail(ArrayList<IXStkID> stkIDs, IXTCPCallBack callBack) {
        return request(IXQuoteCmd.CMD_SUBSCRIBE_DETAIL, stkIDs, callBack, true);
    }

    public static int getSymbolLastPrice(ArrayList<IXStkID> stkIDs, IXTCPCallBack callBack) {
        // Last-close prices come back as a list, so false selects the list reader.
        return request(IXQuoteCmd.CMD_LAST_CLOSE, stkIDs, callBack, false);
    }

    public static int specialUnSubscribeList(ArrayList<IXStkID> stkIDs, IXTCPCallBack callBack) {
        return request(IXQuoteCmd.CMD_UNSUBSCRIBE, stkIDs, callBack, false);
    }

    public static int unSubscribeDetail(ArrayList<IXStkID> stkIDs, IXTCPCallBack callBack) {
        return request(IXQuoteCmd.CMD_UNSUBSCRIBE_DETAIL, stkIDs, callBack, false);
    }

    //丢弃全部行情回调
    public static void cancel(String tag) {
        IXLog.d(tag + " cancel");
        IXTCPManager.getInstance().getQuoteManager().cancel();
    }

    //丢弃全部交易回调
    public static void cancelTrade() {
        IXTCPManager.getInstance().removeTradeCallBack();
    }

    /**
     * Both subscribe calls pass true; last close and both unsubscribe calls pass false, so their
     * replies go through the last-close list reader.
     */
    private static int request(int cmd, ArrayList<IXStkID> stkIDs, IXTCPCallBack callBack, final boolean quote) {
        IXInnerRequestParam param = new IXInnerRequestParam();
        param.setCmd(String.valueOf(cmd));
        param.setBody(IXStkID.toBytes(stkIDs));
        // With no caller callback there is no parser either, so both reach the manager as null.
        IXInnerTCPCallBack innerBack = null;
        if (callBack != null) {
            innerBack = new IXInnerTCPCallBack() {
                @Override
                protected Object parse(byte[] body) {
                    return quote ? IXTagQuoteRsp.read(body) : IXTagLastCloseRsp.readList(body);
                }
            };
        }
        return IXTCPManager.getInstance().getQuoteManager().request(callBack, param, innerBack);
    }
}

/*
 * Sends an add-order request over the shared TCP connection: the caller's body bytes go out under
 * CMD_ORDER_ADD, and the reply body is parsed as proto_order_add before reaching the caller's
 * callback.
 */
package com.syveno.android.core.api.net;

import com.syveno.android.core.net.common.callback.IXInnerTCPCallBack;
import com.syveno.android.core.net.common.callback.IXTCPCallBack;
import com.syveno.android.core.net.common.coder.trade.IXTradeCmd;
import com.syveno.android.core.net.common.param.IXInnerRequestParam;
import com.syveno.android.core.net.ixtcp.IXTCPManager;

import ix.IxProtoOrder;

/**
 * 交易请求: 下单. 回调收到服务器应答的 IxProtoOrder.proto_order_add (getObject), 超时或发送失败时 onFailure
 */
public class IXOrder {

    public int addOrder(byte[] body, IXTCPCallBack callBack) {
        IXInnerRequestParam param = new IXInnerRequestParam();
        // The command number is sent as its decimal text.
        param.setCmd(String.valueOf(IXTradeCmd.CMD_ORDER_ADD));
        param.setBody(body);
        IXInnerTCPCallBack innerBack = new IXInnerTCPCallBack() {
            @Override
            protected Object parse(byte[] body) throws Exception {
                return IxProtoOrder.proto_order_add.parseFrom(body);
            }
        };
        // The int result comes straight from IXTCPManager.request.
        return IXTCPManager.getInstance().request(callBack, param, innerBack);
    }
}

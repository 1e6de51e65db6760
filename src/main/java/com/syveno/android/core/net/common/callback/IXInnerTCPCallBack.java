/*
 * Adapts a raw reply into an IXResponseParam. When the reply carries error code 0, the subclass's
 * parse runs on the body; the outer callback then gets onSuccess or onFailure according to the
 * final error code.
 */
package com.syveno.android.core.net.common.callback;

import com.syveno.android.core.net.common.IXResponseParam;
import com.syveno.android.core.net.common.param.IXInnerResponseParam;

/**
 * 内部适配回调: 把回包解析成对象, 交给外部回调 onSuccess / onFailure
 */
public abstract class IXInnerTCPCallBack {

    private IXTCPCallBack ixTCPCallBack;

    public void setIXTCPCallBack(IXTCPCallBack ixTCPCallBack) {
        this.ixTCPCallBack = ixTCPCallBack;
    }

    //解析包体
    protected abstract Object parse(byte[] body) throws Exception;

    //IXTCPManager.toDoCallBack 调用
    public void onResponse(IXInnerResponseParam param) {
        // Command and error code are copied first, so a failed reply still reaches onFailure with
        // its original code.
        IXResponseParam response = new IXResponseParam();
        response.setCmd(param.getCmd());
        response.setErrorCode(param.getErrorCode());
        if (param.getErrorCode() == 0) {
            try {
                // Any exception thrown by parse, not just a format error, becomes error code -998
                // with a null object.
                response.setObject(parse(param.getBody()));
            } catch (Exception e) {
                response.setErrorCode(-998);
            }
        }
        // Parsing still runs when no outer callback is set; the result is then dropped.
        if (ixTCPCallBack == null) {
            return;
        }
        if (response.getErrorCode() == 0) {
            ixTCPCallBack.onSuccess(response);
        } else {
            ixTCPCallBack.onFailure(response);
        }
    }
}

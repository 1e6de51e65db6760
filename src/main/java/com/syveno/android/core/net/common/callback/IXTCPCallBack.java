/*
 * Receives each request's outcome: onSuccess when the final error code is 0 with the parsed
 * object, onFailure otherwise.
 */
package com.syveno.android.core.net.common.callback;

import com.syveno.android.core.net.common.IXResponseParam;

/**
 * TCP 请求的外部回调, 在收包的后台线程上调用
 */
public interface IXTCPCallBack {

    void onSuccess(IXResponseParam ixResponseParam);

    void onFailure(IXResponseParam ixResponseParam);
}

/*
 * HTTP client for backend calls: every public method passes a URL, content type and body to send,
 * which posts on a pool of four daemon threads. send checks the HTTP status and reads the reply as
 * UTF-8. parse then either unwraps the {code, result.context.data} envelope or keeps the whole
 * reply, and converts it to the callback's type. Success and every failure path end in a call
 * posted to the main-thread handler, via parse or fail.
 */
package com.syveno.android.module.me;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syveno.android.core.bean.NewCommonReqBean;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.config.IXBoConfig;
import com.syveno.android.core.config.IXConfig;
import com.syveno.android.core.exception.IXJsonErrorException;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.IXJsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台接口: 表单 {loginName, param, _token} 发到统一入口, 后台按加密 param 里的 _url 分发.
 * 请求在后台线程, 回调在主线程.
 */
public class IXSettingHttpOperate {

    /**
     * Compared ignoring case, so "success" also passes.
     */
    private static final String CODE_SUCCESS = "SUCCESS";
    /**
     * Code given to onFailure for any exception in send, including connection errors, timeouts and
     * parse errors that parse does not handle itself.
     */
    private static final String CODE_NET_ERROR = "-1";

    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * At most four requests run at once, and more wait in the pool's queue; daemon threads do not
     * keep the process alive.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ix-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 回复 {code, desc, result:{context:{data}}}: code 为 SUCCESS 时把 data 按 T 解析 (T 为 String 时给整个回复),
     * 否则 onFailure(code, desc)
     */
    public static <T> void reuestServer(Map<String, String> params, IXHttpCallBack<T> callBack) {
        // With envelope true, the reply is unwrapped and its code checked before onSuccess.
        request(IXConfig.API_DOMAIN_URL + IXBoConfig.API_INVOKE, params, callBack, true);
    }

    /**
     * 整个回复按 T 给出, code 由调用者自己判断
     */
    public static <T> void requestGameServer2(Map<String, String> params, IXHttpCallBack<T> callBack) {
        // Same address and form as reuestServer, but with envelope false the caller gets the raw
        // reply and must check the code.
        request(IXConfig.API_DOMAIN_URL + IXBoConfig.API_INVOKE, params, callBack, false);
    }

    /**
     * 新通道: bean 以 json 发到 NEW_DOMAIN_URL + path, 整个回复按 T 给出
     */
    public static <T> void requestServer(NewCommonReqBean bean, String path, IXHttpCallBack<T> callBack) {
        // The JSON body is sent as is, with no form encoding and no envelope check.
        send(IXConfig.NEW_DOMAIN_URL + path, "application/json; charset=utf-8", IXJsonUtils.toJson(bean), callBack, false);
    }

    /**
     * Builds a form body; example: {a="1", b=null, c="x y"} gives "a=1&c=x+y", because null values
     * are dropped and URLEncoder writes spaces as '+'. Pairs follow the map's iteration order.
     */
    public static <T> void request(String url, Map<String, String> params, IXHttpCallBack<T> callBack, boolean envelope) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null)
                    continue;
                if (form.length() > 0)
                    form.append('&');
                form.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=').append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
        } catch (Exception e) {
            // If encoding fails, the pairs built so far are still sent.
            e.printStackTrace();
        }
        send(url, "application/x-www-form-urlencoded; charset=utf-8", form.toString(), callBack, envelope);
    }

    private static <T> void send(final String url, final String contentType, final String body, final IXHttpCallBack<T> callBack, final boolean envelope) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Waits up to 15 s to connect and up to 30 s for reply data; exceeding either
                    // ends in the catch below as CODE_NET_ERROR.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("utf-8"));
                    out.close();
                    int status = conn.getResponseCode();
                    // Any status other than 200, other 2xx codes included, becomes onFailure with
                    // the numeric status as the code, e.g. "500".
                    if (status != HttpURLConnection.HTTP_OK) {
                        fail(callBack, String.valueOf(status), conn.getResponseMessage());
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((n = in.read(buffer)) > 0)
                        reply.write(buffer, 0, n);
                    in.close();
                    // parse runs on this worker thread; an exception it does not catch itself
                    // falls into the catch below and is reported as CODE_NET_ERROR.
                    parse(reply.toString("utf-8"), callBack, envelope);
                } catch (Exception e) {
                    fail(callBack, CODE_NET_ERROR, e.getMessage());
                } finally {
                    // Disconnect runs on every path, success or failure.
                    if (conn != null)
                        conn.disconnect();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void parse(String reply, IXHttpCallBack<T> callBack, boolean envelope) {
        try {
            String data = reply;
            if (envelope) {
                JsonObject json = IXJsonUtils.fromJson(reply, JsonObject.class);
                // A reply that yields no JSON object is reported as ERROR_CODE_8001, with the raw
                // reply as the message.
                if (json == null) {
                    fail(callBack, Constant.ERROR_CODE_8001, reply);
                    return;
                }
                String code = text(json.get("code"));
                // A missing code reads as "" through text and fails this check; desc becomes the
                // message.
                if (!CODE_SUCCESS.equalsIgnoreCase(code)) {
                    fail(callBack, code, text(json.get("desc")));
                    return;
                }
                JsonElement element = json;
                // Walks result, context and data, and any missing or non-object level gives null;
                // example: {"code":"SUCCESS","result":{"context":{"data":{"n":1}}}} leaves {"n":1}
                // as data.
                for (String key : new String[]{"result", "context", "data"})
                    element = element != null && element.isJsonObject() ? element.getAsJsonObject().get(key) : null;
                // For String callbacks data stays the whole reply, so they still get the envelope,
                // but only after the code check has passed.
                if (callBack.getType() != String.class)
                    data = element == null ? null : element.toString();
            }
            // Conversion happens on the worker thread; only the delivery is posted to the main
            // thread.
            final T result = callBack.getType() == String.class ? (T) data : (T) IXJsonUtils.fromJson(data, callBack.getType());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An exception thrown by onSuccess is printed and swallowed, so it does not
                    // propagate out of the posted task on the main thread.
                    try {
                        callBack.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IXJsonErrorException e) {
            // Conversion errors are reported with the exception's own code and message.
            fail(callBack, e.getErrorCode(), e.getMessage());
        }
    }

    private static String text(JsonElement element) {
        // null and JSON null both become "", and any other element is read with getAsString.
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static void fail(final IXHttpCallBack<?> callBack, final String code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same guard as for onSuccess: a throwing onFailure is printed and swallowed.
                try {
                    callBack.onFailure(code, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

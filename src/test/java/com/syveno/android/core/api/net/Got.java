/*
 * Test callback that serves both callback styles of IXHttpBo and stores whatever arrives in public
 * fields for assertions. Every final outcome sets done, which await() polls while running the main
 * looper; a cached result alone does not, so waiting continues for the final answer. The static
 * request helper instead polls the test server's record of received requests.
 */
package com.syveno.android.core.api.net;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.standin.BoServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Records what a back-office call gives back on the main thread; await() runs the main looper until it has come. */
public abstract class Got<T> extends IXHttpCallBack<T> implements IXHttpBo.CallBack {

    public T value;
    public String code;
    public Object cache;
    public Object info;
    public String failure;
    private boolean done;

    @Override
    public void onSuccess(T t) {
        value = t;
        done = true;
    }

    @Override
    public void onFailure(String code, String message) {
        this.code = code;
        done = true;
    }

    @Override
    public void loadInfoOK(Object resp) {
        info = resp;
        done = true;
    }

    @Override
    public void loadCacheOK(Object resp) {
        cache = resp;
    }

    @Override
    public void loadInfoFailure(String message) {
        failure = message;
        done = true;
    }

    /**
     * Returns this, so a callback can be awaited and read in one expression.
     */
    public Got<T> await() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue("no callback came", done);
        return this;
    }

    /** result.context.(key) of a raw reply. */
    public JsonElement context(String key) {
        // value must be the raw reply string, else the cast fails; a key absent from context gives
        // null.
        return JsonParser.parseString((String) value).getAsJsonObject().getAsJsonObject("result").getAsJsonObject("context").get(key);
    }

    /** The last request the stand-in took on a route, once it has taken n of them. */
    public static JsonObject request(BoServer bo, String route, int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        List<JsonObject> requests;
        while ((requests = bo.requests(route)).size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue("no request on " + route, requests.size() >= n);
        // With n of 2 and three requests already recorded, this returns the third, not the second.
        return requests.get(requests.size() - 1);
    }
}

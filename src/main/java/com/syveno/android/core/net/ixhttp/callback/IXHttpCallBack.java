/*
 * Base for main-thread HTTP callbacks that records the concrete type a subclass binds for T, so a
 * response parser can read it through getType.
 */
package com.syveno.android.core.net.ixhttp.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 网络请求回调, 在主线程调用. 回复按子类写的泛型参数 T 解析; T 为 String 时给原始回复.
 */
public abstract class IXHttpCallBack<T> {

    private final Type type;

    public IXHttpCallBack() {
        // Reads the type argument from the direct superclass declaration, so the instance must
        // come from a subclass that names T, e.g. new IXHttpCallBack<String>() {}; for a raw
        // subclass getGenericSuperclass returns a plain Class and the cast throws
        // ClassCastException.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String code, String message);
}

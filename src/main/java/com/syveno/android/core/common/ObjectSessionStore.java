/*
 * Static, thread-safe key-to-object map that lasts as long as the process; values are stored as
 * Object, so callers cast them on read.
 */
package com.syveno.android.core.common;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内按 key 保存对象
 */
public class ObjectSessionStore {

    private static final ConcurrentHashMap<String, Object> store = new ConcurrentHashMap<>();

    /**
     * ConcurrentHashMap throws NullPointerException for a null key or value, so a null cannot be
     * stored; removeObject clears an entry.
     */
    public static void putObject(String key, Object value) {
        store.put(key, value);
    }

    /**
     * An absent key returns null.
     */
    public static Object getObject(String key) {
        return store.get(key);
    }

    public static void removeObject(String key) {
        store.remove(key);
    }
}

/*
 * Immutable value for one symbol row in a list: the constructor fixes every field and the getters
 * only read them back, with no null checks or conversion.
 */
package com.syveno.android.module.trade.adapter;

/**
 * 列表里的一个商品
 */
public class IXSymbolModel {

    private final long symbolId;
    private final String name;
    //当前语言的商品名
    private final String language;
    private final int digits;

    public IXSymbolModel(long symbolId, String name, String language, int digits) {
        this.symbolId = symbolId;
        this.name = name;
        this.language = language;
        this.digits = digits;
    }

    public long getSymbolId() {
        return symbolId;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public int getDigits() {
        return digits;
    }
}

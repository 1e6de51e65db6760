/*
 * Order screens call these helpers rather than the language and symbol tables directly. Text
 * lookups query the language table for the default locale and fall back to a string from the
 * caller. The trade-setting helpers pass the symbol's own fields straight through.
 */
package com.syveno.android.core.utils;

import android.content.Context;

import com.syveno.android.core.api.db.ixdbimpl.IXDBLanguageMgr;
import com.syveno.android.core.application.IXApplication;

import java.util.Locale;

import ix.IxItemLanguage;
import ix.IxItemSymbol;

/**
 * Reads of the local tables for the order screens: server texts by key and the symbol's trade
 * settings.
 */
public class IXDBUtils {

    /**
     * 结果码的提示语：语言表中当前语言的文本，没有时用服务器的comment
     */
    public static String getTips(Context context, String key, String comment) {
        // Locale.getDefault().toString() gives forms like "en_US", so rows must be keyed by that
        // exact form; a new manager is built on each call.
        IxItemLanguage.item_language language = new IXDBLanguageMgr(context).queryLanguage(key, Locale.getDefault().toString());
        return language != null ? language.getContent() : comment;
    }

    //交易状态 6:禁止卖出 7:禁止买入
    public static int isEnableTrade(IxItemSymbol.item_symbol symbol) {
        return symbol.getEnable();
    }

    //下单按钮的状态，与商品的交易状态相同
    public static int isBtnEnableTrade(IxItemSymbol.item_symbol symbol, int enableTrade) {
        return enableTrade;
    }

    public static double getVolumesStep(IxItemSymbol.item_symbol symbol) {
        return symbol.getVolumesStep();
    }

    public static double getVolumesMin(IxItemSymbol.item_symbol symbol) {
        return symbol.getVolumesMin();
    }

    public static double getVolumesMax(IxItemSymbol.item_symbol symbol) {
        return symbol.getVolumesMax();
    }

    //名称的当前语言文本, 没有时用名称本身
    public static String getLanguageGuoJiHua(String name) {
        // Uses the application context, so it works without an activity at hand.
        IxItemLanguage.item_language language = new IXDBLanguageMgr(IXApplication.getIntance()).queryLanguage(name, Locale.getDefault().toString());
        return language != null ? language.getContent() : name;
    }
}

/*
 * Reads the local symbol and symbol-category tables for screens: one symbol by id, the top-level
 * categories, the child categories of a parent, a symbol's unit, and a flat list of the symbols in
 * several categories. That list can be paged, and each symbol's display name is looked up in the
 * saved language. Every call builds its own DB manager objects from the application context, so
 * the singleton keeps no state between calls.
 */
package com.syveno.android.core.helper;

import com.syveno.android.core.api.db.ixdbimpl.IXDBLanguageMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.bean.IXFirstCategoryModel;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.trade.adapter.IXSymbolModel;

import java.util.ArrayList;
import java.util.List;

import ix.IxItemLanguage;
import ix.IxItemSymbol;
import ix.IxItemSymbolCata;

/**
 * 商品与商品分类 (本地表)
 */
public class IXSymbolHelper {

    private static IXSymbolHelper mInstance;

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot build
     * two instances.
     */
    public static synchronized IXSymbolHelper getInstance() {
        if (mInstance == null) {
            mInstance = new IXSymbolHelper();
        }
        return mInstance;
    }

    //本地商品表里的商品, 没有时为 null
    public IxItemSymbol.item_symbol querySymbolId(long symbolId) {
        return new IXDBSymbolMgr(IXApplication.getIntance()).querySymbolById(symbolId);
    }

    //一级分类 (parentid 为 0)
    public List<IXFirstCategoryModel> loadFirstCatagory() {
        List<IXFirstCategoryModel> list = new ArrayList<>();
        // Parent id 0 selects the top level; each row becomes a model holding only its id and
        // name, in the order the table returns them.
        for (IxItemSymbolCata.item_symbol_cata cata : new IXDBSymbolCataMgr(IXApplication.getIntance()).querySymbolCataByParentId(0)) {
            list.add(new IXFirstCategoryModel(cata.getId(), cata.getName()));
        }
        return list;
    }

    //子分类, 没有时为 null
    public List<IxItemSymbolCata.item_symbol_cata> querySymbolCataByParentId(long parentId) {
        List<IxItemSymbolCata.item_symbol_cata> list = new IXDBSymbolCataMgr(IXApplication.getIntance()).querySymbolCataByParentId(parentId);
        // An empty result becomes null, so callers must null-check rather than loop; a non-empty
        // list is returned as the DB manager built it.
        return list.isEmpty() ? null : list;
    }

    /**
     * 这些分类下的商品, 按分类的顺序; pageSize 为 0 时取全部, 否则取第 page 页 (从 0 开始)
     */
    public List<IXSymbolModel> querySymbolPage(List<Long> cataIds, int page, int pageSize) {
        IXDBSymbolMgr symbolMgr = new IXDBSymbolMgr(IXApplication.getIntance());
        IXDBLanguageMgr languageMgr = new IXDBLanguageMgr(IXApplication.getIntance());
        // The language is read once per call, so every name in one page uses the same language
        // even if the setting changes meanwhile.
        String language = SharedPreferencesUtils.getInstance().getCurrentLanguage();
        List<IXSymbolModel> list = new ArrayList<>();
        for (long cataId : cataIds) {
            for (IxItemSymbol.item_symbol symbol : symbolMgr.querySymbolByCataId(cataId)) {
                // The translation is keyed by the symbol's name; when no row exists for that
                // language, the raw name is used as the display name.
                IxItemLanguage.item_language name = languageMgr.queryLanguage(symbol.getName(), language);
                list.add(new IXSymbolModel(symbol.getId(), symbol.getName(), name == null ? symbol.getName() : name.getContent(), symbol.getDigits()));
            }
        }
        // Zero or a negative pageSize skips paging and returns the whole list.
        if (pageSize <= 0) {
            return list;
        }
        // Both ends are clamped to the list size. With 25 symbols and pageSize 10, page 2 gives
        // from 20 and end min(30, 25) = 25, so 5 items; page 3 gives from min(30, 25) = 25 and an
        // empty list. The result is a subList view over the list built here.
        int from = Math.min(page * pageSize, list.size());
        return list.subList(from, Math.min(from + pageSize, list.size()));
    }

    //商品的单位 (如 oz), 没有时为 ""
    public String getSymbolUint(long symbolId) {
        IxItemSymbol.item_symbol symbol = new IXDBSymbolMgr(IXApplication.getIntance()).querySymbolById(symbolId);
        // A missing symbol yields an empty string, so callers can append the unit without a null
        // check.
        return symbol == null ? "" : symbol.getUnit();
    }
}

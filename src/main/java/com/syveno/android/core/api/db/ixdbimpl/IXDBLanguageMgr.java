/*
 * Stores language items in t_language and mirrors their name and language fields as TEXT columns
 * so one entry can be found by both.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemLanguage.item_language;

/**
 * 语言表 t_language
 */
public class IXDBLanguageMgr extends IXDBBaseMgr<item_language> {

    public IXDBLanguageMgr(Context context) {
        super(context, "t_language", item_language.getDefaultInstance(), "name", "language");
    }

    public void saveLanguage(List<item_language> list) { save(list); }

    public void saveLanguage(item_language item) { save(item); }

    public void deleteLanguage(long id) { delete(id); }

    public long queryLanguageUUIDMax() { return queryUUIDMax(); }

    /**
     * Both values must match; if several rows do, the lowest id wins, otherwise null.
     */
    public item_language queryLanguage(String name, String language) { return query("name=? AND language=?", name, language); }
}

/*
 * Stores company items in t_company by id; queryCompanyUUIDMax gives the largest stored uuid, 0
 * when the table is empty.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemCompany.item_company;

/**
 * 公司表 t_company
 */
public class IXDBCompanyMgr extends IXDBBaseMgr<item_company> {

    public IXDBCompanyMgr(Context context) {
        super(context, "t_company", item_company.getDefaultInstance());
    }

    /**
     * Saves the list in one transaction, so any failing item rolls back the rest.
     */
    public void saveCompanyInfo(List<item_company> list) { save(list); }

    public void saveCompanyInfo(item_company item) { save(item); }

    public void deleteCompanyById(long id) { delete(id); }

    public long queryCompanyUUIDMax() { return queryUUIDMax(); }

    /**
     * Null when no company has this id.
     */
    public item_company queryCompanyById(long id) { return queryById(id); }
}

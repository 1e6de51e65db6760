/*
 * Keeps the single Application object in a static field for app-wide access and reloads the server
 * configuration when the process starts. It also caches the close-by model of the configured
 * company, which it reads from the company table on request.
 */
package com.syveno.android.core.application;

import android.app.Application;
import android.content.Context;

import com.syveno.android.core.api.db.ixdbimpl.IXDBCompanyMgr;
import com.syveno.android.core.config.IXConfig;

import ix.IxItemCompany;

public class IXApplication extends Application {

    /**
     * Null until onCreate runs, so calls to getIntance or getRootContext before then return null.
     */
    private static IXApplication intance;

    //平仓方式, 取自本公司 (IXConfig.CompanyId) 的设置
    private int closeByModel;

    public static IXApplication getIntance() {
        return intance;
    }

    public static Context getRootContext() {
        return intance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        intance = this;
        IXConfig.reset();
    }

    //公司设置新增或修改后读取
    public void initCloseByModel() {
        // Reads IXConfig.CompanyId at the moment of the call, so the configuration must already be
        // reset for the right environment.
        IxItemCompany.item_company company = new IXDBCompanyMgr(this).queryCompanyById(IXConfig.CompanyId);
        // A missing company gives 0, the same value the field holds before the first call.
        closeByModel = company == null ? 0 : company.getCloseByModel();
    }

    public int getCloseByModel() {
        return closeByModel;
    }
}

/*
 * Full area list for one country code, tagged with a data version, in which each province holds
 * its cities; read only, and unset fields return null.
 */
package com.syveno.android.core.bean;

import java.util.ArrayList;

/**
 * 省市区全量: 省里带市
 */
public class IXProvinceAndCityResp {

    private String nationalCode;
    private String currentVersion;
    private ArrayList<IXProvinceCity> provinceAndCityList;

    public String getNationalCode() {
        return nationalCode;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public ArrayList<IXProvinceCity> getProvinceAndCityList() {
        return provinceAndCityList;
    }
}

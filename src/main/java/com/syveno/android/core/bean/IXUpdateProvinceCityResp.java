/*
 * Incremental area update for one country code and version. It is a flat list of province and city
 * rows, each with its own code and its parent's code. A row can therefore be placed under its
 * parent by matching parentCode to another row's code or to the country code. All fields are read
 * through getters only.
 */
package com.syveno.android.core.bean;

import java.util.List;

/**
 * 省市区增量: 平铺的省和市, 各带上级代码和操作 (del 为删除, 其他为新增或修改)
 */
public class IXUpdateProvinceCityResp {

    private String nationalCode;
    private String currentVersion;
    private List<ProvinceAndCity> provinceAndCityList;

    public String getNationalCode() {
        return nationalCode;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public List<ProvinceAndCity> getProvinceAndCityList() {
        return provinceAndCityList;
    }

    /**
     * Static nested class, so rows can be created without an outer response object.
     */
    public static class ProvinceAndCity {

        private long id;
        private String code;
        //省的上级是国家代码 ISO_3166_360
        private String parentCode;
        /**
         * Plain text flag, compared by value to choose between removal and add-or-change.
         */
        private String operationState;
        private String name;
        private String nameCN;
        private String nameEN;
        private String nameTW;

        public long getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getParentCode() {
            return parentCode;
        }

        public String getOperationState() {
            return operationState;
        }

        public String getName() {
            return name;
        }

        public String getNameCN() {
            return nameCN;
        }

        public String getNameEN() {
            return nameEN;
        }

        public String getNameTW() {
            return nameTW;
        }
    }
}

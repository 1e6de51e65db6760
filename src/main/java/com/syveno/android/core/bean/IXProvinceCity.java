/*
 * Province entry in the full area list, with its id, code and name variants, plus its cities as
 * nested City objects of the same shape. Only the code and the city list can be read back; the
 * other fields are only written through setters. City is an inner, non-static class, so each City
 * is created through an enclosing IXProvinceCity.
 */
package com.syveno.android.core.bean;

import java.util.ArrayList;

/**
 * 省和它下面的市
 */
public class IXProvinceCity {

    private long id;
    private String code;
    private String name;
    private String nameCN;
    private String nameEN;
    private String nameTW;
    private ArrayList<City> subCountryDictParamList;

    public String getCode() {
        return code;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public void setNameTW(String nameTW) {
        this.nameTW = nameTW;
    }

    public ArrayList<City> getSubCountryDictParamList() {
        return subCountryDictParamList;
    }

    /**
     * Stores the list reference itself, so later changes to that list show through
     * getSubCountryDictParamList.
     */
    public void setSubCountryDictParamList(ArrayList<City> subCountryDictParamList) {
        this.subCountryDictParamList = subCountryDictParamList;
    }

    /**
     * Needs an outer instance to be constructed, as in province.new City().
     */
    public class City {

        private long id;
        private String code;
        private String name;
        private String nameCN;
        private String nameEN;
        private String nameTW;

        public String getCode() {
            return code;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public void setNameEN(String nameEN) {
            this.nameEN = nameEN;
        }

        public void setNameTW(String nameTW) {
            this.nameTW = nameTW;
        }
    }
}

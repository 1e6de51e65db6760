/*
 * Bank entry holding a code and several name variants. It has setters only, so the values can be
 * filled in but not read back through this class.
 */
package com.syveno.android.core.bean;

/**
 * 银行
 */
public class IXBank {

    private String name;
    private String nameEN;
    private String nameCN;
    private String nameTW;
    private String code;

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setNameTW(String nameTW) {
        this.nameTW = nameTW;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

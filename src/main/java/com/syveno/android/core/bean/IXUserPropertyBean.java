/*
 * Carries the customer's user status code, read through its single getter.
 */
package com.syveno.android.core.bean;

/**
 * 客户标签信息
 */
public class IXUserPropertyBean {

    //3: A 用户
    private int userStatus;

    public int getUserStatus() {
        return userStatus;
    }
}

/*
 * Request body with a single string field. The nested static Param holds the customer number and
 * company id as strings and is filled through setters only.
 */
package com.syveno.android.core.bean;

/**
 * 新通道请求: param 是加密后的 Param json
 */
public class NewCommonReqBean {

    private String param;

    public void setParam(String param) {
        this.param = param;
    }

    public static class Param {

        private String customerNumber;
        private String companyId;

        public void setCustomerNumber(String customerNumber) {
            this.customerNumber = customerNumber;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }
    }
}

/*
 * Shape of the BO login reply, read through getters: top-level session fields plus user, whose
 * result.result holds the customer. Customer's only setter, setMobilePhone, lets
 * IXBindInputTelActivity update the cached copy after a phone is bound, and that copy is then
 * written back as JSON.
 */
package com.syveno.android.module.login.bean;

import java.util.ArrayList;

/**
 * BO登录回复: user.result.result 是客户资料
 */
public class BoLoginResp {

    /**
     * The reply's own code; IxLoginActivity logs it when IXHttpBo.checkLoginInfoValid rejects the
     * reply.
     */
    private String code;
    private String userId;
    private String sid;
    private String companyId;
    private String headImgUrl;
    private User user;

    public String getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }

    public String getSid() {
        return sid;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public User getUser() {
        return user;
    }

    /**
     * User and UserResult only wrap the next level, so reaching the customer takes
     * getUser().getResult().getResult().
     */
    public static class User {

        private String code;
        private UserResult result;

        public String getCode() {
            return code;
        }

        public UserResult getResult() {
            return result;
        }
    }

    public static class UserResult {

        private Customer result;

        public Customer getResult() {
            return result;
        }
    }

    public static class Customer {

        /**
         * A primitive long, so it reads 0 rather than null when unset.
         */
        private long gts2CustomerId;
        /**
         * Elements are typed only as Object, so callers must inspect them themselves.
         */
        private ArrayList<Object> customerInfoFileParams;
        private ArrayList<Object> customerInfoBankParams;
        private String mobilePhone;
        private String email;
        private String idDocument;
        //首次入金日期, 没有入金时为 null
        private String firstDepositDate;

        public long getGts2CustomerId() {
            return gts2CustomerId;
        }

        public ArrayList<Object> getCustomerInfoFileParams() {
            return customerInfoFileParams;
        }

        public ArrayList<Object> getCustomerInfoBankParams() {
            return customerInfoBankParams;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getEmail() {
            return email;
        }

        public String getIdDocument() {
            return idDocument;
        }

        public String getFirstDepositDate() {
            return firstDepositDate;
        }
    }
}

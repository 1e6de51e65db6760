/*
 * Wraps the bank list one level deep. The response holds a Context, an inner non-static class
 * unrelated to Android's Context, and its data field is the list of IXBank.
 */
package com.syveno.android.core.bean;

import java.util.ArrayList;

/**
 * 银行列表 (缓存的形式)
 */
public class IXAllBankResp {

    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public class Context {

        private ArrayList<IXBank> data;

        public ArrayList<IXBank> getData() {
            return data;
        }

        public void setData(ArrayList<IXBank> data) {
            this.data = data;
        }
    }
}

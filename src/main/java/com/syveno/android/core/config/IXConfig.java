package com.syveno.android.core.config;

import com.syveno.android.core.common.IXEnvironment;

/**
 * 当前环境的服务器配置, reset() 按 IXEnvironment.ENVIRONNMENT 重新读取
 */
public class IXConfig {

    //行情通道
    public static String HQ_Server_IP;
    public static int HQ_Port;

    public static int CompanyId;
    public static String loginName;

    //StockMainActivity 在 ObjectSessionStore 中的编号
    public static int mainNum;

    static {
        reset();
    }

    public static void reset() {
        HQ_Server_IP = IXEnvironment.getHQ_Server_IP();
        HQ_Port = IXEnvironment.getHQ_Port();
        CompanyId = IXEnvironment.getCompanyId();
        loginName = IXEnvironment.getApiName();
    }
}

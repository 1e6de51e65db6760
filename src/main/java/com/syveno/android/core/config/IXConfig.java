/*
 * Process-wide static copy of the server addresses, company id, login name and keys for the
 * current environment. reset fills every field except mainNum from IXEnvironment. The static block
 * calls it when the class first loads, and IXApplication calls it again at start.
 */
package com.syveno.android.core.config;

import com.syveno.android.core.common.IXEnvironment;

/**
 * 当前环境的服务器配置, reset() 按 IXEnvironment.ENVIRONNMENT 重新读取
 */
public class IXConfig {

    //行情通道
    public static String HQ_Server_IP;
    public static int HQ_Port;

    //交易通道
    public static String Trade_Server_IP;
    public static int Trade_Port;

    public static int CompanyId;
    public static String loginName;

    //后台接口地址, 新通道地址
    public static String API_DOMAIN_URL;
    public static String NEW_DOMAIN_URL;

    //请求参数加密用的 RSA 公钥 (base64)
    public static String PublicKey;
    public static String NewPublicKey;

    //StockMainActivity 在 ObjectSessionStore 中的编号
    public static int mainNum;

    static {
        // Runs on class initialization, so the fields are filled before any outside code can read
        // them.
        reset();
    }

    /**
     * Each call overwrites the environment-backed fields with IXEnvironment's values at that
     * moment; mainNum keeps whatever was assigned to it.
     */
    public static void reset() {
        HQ_Server_IP = IXEnvironment.getHQ_Server_IP();
        HQ_Port = IXEnvironment.getHQ_Port();
        Trade_Server_IP = IXEnvironment.getTrade_Server_IP();
        Trade_Port = IXEnvironment.getTrade_Port();
        CompanyId = IXEnvironment.getCompanyId();
        loginName = IXEnvironment.getApiName();
        API_DOMAIN_URL = IXEnvironment.getAPI_DOMAIN_URL();
        NEW_DOMAIN_URL = IXEnvironment.getNEW_DOMAIN_URL();
        PublicKey = IXEnvironment.getNewPublicKey();
        NewPublicKey = IXEnvironment.getNewPublicKey();
    }
}

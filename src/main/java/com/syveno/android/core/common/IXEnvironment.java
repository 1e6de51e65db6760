/*
 * Selects a deployment environment through one mutable static string and answers every endpoint
 * query from it: primary and standby quote and trade hosts and ports, HTTP base URLs and a public
 * key. Each getter reads the field on every call and matches it exactly against "UAT" and "SIT",
 * and any other value takes the production branch. The switch methods set the field and then call
 * IXConfig.reset(), so they, not a direct assignment, are the way to change environment. Values a
 * caller has already read do not follow a later switch.
 */
package com.syveno.android.core.common;

import com.syveno.android.core.config.IXConfig;

/**
 * The selector starts as "PRD" and is public and non-final. Because every environment-dependent
 * getter calls equals on it, setting it to null makes the next such call throw
 * NullPointerException.
 */
public class IXEnvironment {

    ///////////////////////////////////////////////////////////////////////////
    // 切换环境请修改ENVIRONNMENT的值
    ///////////////////////////////////////////////////////////////////////////
    public static String ENVIRONNMENT = "PRD";

    //切换环境
    public static void switchSIT() {
        // The field is assigned before IXConfig.reset() runs, so anything reset reads from this
        // class already sees the new environment.
        ENVIRONNMENT = "SIT";
        IXConfig.reset();
    }

    public static void switchUat() {
        ENVIRONNMENT = "UAT";
        IXConfig.reset();
    }

    public static void switchPrd() {
        ENVIRONNMENT = "PRD";
        IXConfig.reset();
    }


    //交易通道ip
    public static String getTrade_Server_IP() {
        // Matching is exact and case-sensitive, so "uat" or "DEV" fails both tests and gets the
        // production host.
        if (ENVIRONNMENT.equals("UAT")) {
            return "192.168.35.218";
        } else if (ENVIRONNMENT.equals("SIT")) {
            return "192.168.35.217";
        } else {
            return "proxy.fxapp.example";
        }
    }

    public static String getHQ_Server_IP() {
        if (ENVIRONNMENT.equals("UAT")) {
            return "192.168.35.198";
        } else if (ENVIRONNMENT.equals("SIT")) {
            return "192.168.35.217";
        } else {
            return "quote.fxapp.example";
        }
    }

    //行情通道端口
    public static int getHQ_Port() {
        // All three branches return 10060, so the port is the same in every environment; changing
        // one environment means editing only its branch.
        if (ENVIRONNMENT.equals("UAT")) {
            return 10060;
        } else if (ENVIRONNMENT.equals("SIT")) {
            return 10060;
        } else {
            return 10060;
        }
    }

    /**
     * Every branch returns 10000, the same value as getTradeStandbyLinePort.
     */
    public static int getTrade_Port() {
        if (ENVIRONNMENT.equals("UAT")) {
            return 10000;
        } else if (ENVIRONNMENT.equals("SIT")) {
            return 10000;
        } else {
            return 10000;
        }
    }

    //应用服务器域名/ip
    public static String getAPI_DOMAIN_URL() {
        // UAT uses plain http while SIT and production use https; the result carries scheme and
        // port with no trailing slash.
        if (ENVIRONNMENT.equals("UAT")) {
            return "http://192.168.35.108:10850";
        } else if (ENVIRONNMENT.equals("SIT")) {
            return "https://192.168.35.179:10860";
        } else {
            return "https://sso.fxapp.example:10860";
        }
    }

    //应用服务器域名/ip
    public static String getFront_URL() {
        // Unlike getAPI_DOMAIN_URL, the SIT branch here is http, and every result ends with a
        // slash after the path.
        if (ENVIRONNMENT.equals("UAT")) {
            return "http://192.168.35.108:10850/frontoffice_web/";
        } else if (ENVIRONNMENT.equals("SIT")) {
            return "http://192.168.35.179:10830/frontoffice_web/";
        } else {
            return "https://sso.fxapp.example:10850/frontoffice_web/";
        }
    }

    //备用行情通道ip
    public static String getQuoteStandbyLineURL() {
        // SIT is tested before UAT, the reverse of the primary getters; the order has no effect
        // because the two checks cannot both match.
        if (ENVIRONNMENT.equals("SIT")) {
            return "192.168.35.218";
        } else if (ENVIRONNMENT.equals("UAT")) {
            return "192.168.35.217";
        } else {
            return "quote.fxbackup.example";
        }
    }

    public static int getQuoteStandbyLinePort() {
        if (ENVIRONNMENT.equals("SIT")) {
            return 10060;
        } else if (ENVIRONNMENT.equals("UAT")) {
            return 10060;
        } else {
            return 10060;
        }
    }

    //备用交易通道ip
    public static String getTradeStandbyLineURL() {
        if (ENVIRONNMENT.equals("SIT")) {
            return "192.168.35.218";
        } else if (ENVIRONNMENT.equals("UAT")) {
            return "192.168.35.198";
        } else {
            return "proxy.fxbackup.example";
        }
    }

    public static int getTradeStandbyLinePort() {
        if (ENVIRONNMENT.equals("SIT")) {
            return 10000;
        } else if (ENVIRONNMENT.equals("UAT")) {
            return 10000;
        } else {
            return 10000;
        }
    }

    //新的通道ip
    public static String getNEW_DOMAIN_URL() {
        // Only UAT has its own value; SIT falls through to the production URL, as in getNEWS_URL.
        if (ENVIRONNMENT.equals("UAT")) {
            return "http://10.142.35.103:8180";
        } else {
            return "https://sso.fxapp.example:10866";
        }
    }

    /**
     * Outside UAT this returns the same string as getNEW_DOMAIN_URL.
     */
    public static String getNEWS_URL() {
        if (ENVIRONNMENT.equals("UAT")) {
            return "http://10.142.35.112:9002";
        } else {
            return "https://sso.fxapp.example:10866";
        }
    }

    /**
     * UAT gets its own Base64 key text; SIT and any other value share the second one.
     */
    public static String getNewPublicKey() {
        if (ENVIRONNMENT.equals("UAT")) {
            return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD01pRoqKGE8i7oQuwf6RAP8Obk3iTiayAZXW+m704HysJcelrCUQsP9OxFdQj+kgKKcc/A0/RmiYm8/Uanndu8W7xFXLuFKt/l+t/hdtgHydpW66OQVixOg8hsxH/gf2qPAXskn2H0Fla4h+3FOBiShuHOEel7ZqU9eTNIw0VWtwIDAQAB";
        } else {
            return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyJXmO2Z0igXw2iYPRvpjmPDASF41I6G4pDKE60id2Ni1xkhcP0osjVZzJxPP6CxhgplM02CtZS72yArhwKHKvEgrEkwcpnbdKufnyVmYHFXGWnqdCMYPlWUQsKilwIrQgO7bNEJD+BOJcciajzT/oq9MEb0SJ+h7Pm+LtpeZPNQIDAQAB";
        }

    }

    /**
     * This and the next three getters ignore the environment and return fixed values.
     */
    public static String getCompanyName() {
        return "Sample Brokerage Ltd";
    }

    public static String getCompanyToken() {
        return "HSB";
    }

    public static int getCompanyId() {
        return 41913;
    }

    public static String getApiName() {
        return "HSBApi";
    }
}

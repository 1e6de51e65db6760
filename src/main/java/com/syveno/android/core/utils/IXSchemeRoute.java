/*
 * Holds string constants that serve as routing tags for scheme-based navigation: short tags naming
 * app destinations, and URL fragments. The class only declares constants; how they are matched is
 * up to the code that reads them.
 */
package com.syveno.android.core.utils;

/**
 * scheme跳转的路由标签
 */
public class IXSchemeRoute {

    ///路由标签
    public final static String SCHEME_TAG_ASET = "aset";
    public final static String SCHEME_TAG_POSISI = "posisi";
    public final static String SCHEME_TAG_MARKET = "market";
    /**
     * The value differs from the constant's name and has mixed case, so a case-sensitive
     * comparison must use it exactly as written.
     */
    public final static String SCHEME_TAG_KOMUNITAS = "JelaJah";
    public final static String SCHEME_TAG_ME = "me";
    public final static String SCHEME_TAG_HOME = "home";
    public final static String SCHEME_TAG_REGISTER = "register";

    /**
     * These four values start at a host name with no scheme, while the two below start at the
     * path.
     */
    public final static String SCHEME_TAG_URL1 = "ui.broker.example/static/mobile.html#/customer?company=RVf";
    public final static String SCHEME_TAG_URL2 = "www.broker.example/lp/lp82-yntt-202104cg.html";
    public final static String SCHEME_TAG_URL3 = "ui.broker.example/static/mobile.html#/bonus/RVf";
    public final static String SCHEME_TAG_URL4 = "ui.broker.example/static/mobile.html#/deposit/RVf/paymethod";
    public final static String SCHEME_TAG_URL5 = "static/mobile.html#/activityGift/RVf";
    public final static String SCHEME_TAG_URL6 = "static/mobile.html#/kyc/RVf";


}

package com.syveno.android.core.bean;

/**
 * 国家 (国家列表的一项)
 */
public class IXCountry {
}

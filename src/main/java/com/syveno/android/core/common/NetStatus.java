/*
 * Defines status strings for the quote and trade connections: success, connecting, failure and
 * reconnecting. The trade values differ from the quote ones only by a leading "t" in the last
 * segment.
 */
package com.syveno.android.core.common;

public class NetStatus {
	public static final String HQ_SUCCESS = "com.hanson.forex.success";
	public static final String HQ_CONNECTING = "com.hanson.forex.connecting";
	public static final String HQ_FAILURE = "com.hanson.forex.failure";
	public static final String HQ_RE_CONNECTING = "com.hanson.forex.reconnecting";

	public static final String TRADE_SUCCESS = "com.hanson.forex.tsuccess";
	public static final String TRADE_CONNECTING = "com.hanson.forex.tconnecting";
	public static final String TRADE_FAILURE = "com.hanson.forex.tfailure";
	public static final String TRADE_RE_CONNECTING = "com.hanson.forex.treconnecting";

}

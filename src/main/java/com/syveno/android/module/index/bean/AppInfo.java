/*
 * Immutable holder of five strings for the H5 page; with only private final fields and no
 * accessors, its contents are reachable only through reflection, as a JSON serializer reading
 * field names as keys.
 */
package com.syveno.android.module.index.bean;

/**
 * 给 H5 的应用信息 (json)
 */
public class AppInfo {

    private final String appVersion;
    private final String appId;
    private final String brokerId;
    private final String channel;
    private final String timeZone;

    public AppInfo(String appVersion, String appId, String brokerId, String channel, String timeZone) {
        this.appVersion = appVersion;
        this.appId = appId;
        this.brokerId = brokerId;
        this.channel = channel;
        this.timeZone = timeZone;
    }
}

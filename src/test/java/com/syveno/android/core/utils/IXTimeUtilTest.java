/*
 * Checks that IXTimeUtil.string2GTM8zone formats epoch seconds as GMT+8 date and time whatever the
 * default zone is; the zone is set to New York and restored in finally.
 */
package com.syveno.android.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.TimeZone;

public class IXTimeUtilTest {

    @Test
    public void secondsShowInGmt8WhateverTheDeviceZone() {
        TimeZone device = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertEquals("1970-01-01 08:00:00", IXTimeUtil.string2GTM8zone(0));
            // 2024-05-01 16:00:05 UTC is already the next day in GMT+8
            assertEquals("2024-05-02 00:00:05", IXTimeUtil.string2GTM8zone(1714579205L));
        } finally {
            TimeZone.setDefault(device);
        }
    }
}

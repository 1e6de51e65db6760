/*
 * Serializable pair of a time string and an index string, read through its two getters only.
 */
package com.syveno.android.core.bean;

import java.io.Serializable;

/**
 * 下单时图表上选中的指标
 */
public class ChartCheckedIndexBean implements Serializable {

    private String timeData;
    private String indexData;

    public String getTimeData() {
        return timeData;
    }

    public String getIndexData() {
        return indexData;
    }
}

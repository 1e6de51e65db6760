package com.syveno.android.module.position.bean;

import java.io.Serializable;

/**
 * 分享页用的持仓数据, 由持仓页放进 extra
 */
public class AppPositionBean implements Serializable {
}

/*
 * Price entry for a pending order, with all layout and behaviour taken unchanged from SubAddView.
 */
package com.syveno.android.module.order.view.price;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 挂单价格的输入
 */
public class SubAddViewPrice extends SubAddView {

    public SubAddViewPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Volume entry that reuses SubAddView and adds a unit label, built in code, whose text callers set
 * through setText.
 */
package com.syveno.android.module.order.view.price;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syveno.android.R;

/**
 * 手数的输入, 输入框后可带单位
 */
public class SubAddViewVolume extends SubAddView {

    private final TextView unitTv;
    private int viewInType;

    public SubAddViewVolume(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitTv = new TextView(context);
        unitTv.setId(R.id.sub_add_unit);
        unitTv.setTextColor(getResources().getColor(R.color.font_light, null));
        // Inserting at one past numberEt's index puts the label directly after the input among the
        // children, whatever else SubAddView added.
        addView(unitTv, indexOfChild(numberEt) + 1);
    }

    //所在的页面 (1 下单页)
    public void setViewInType(int viewInType) {
        this.viewInType = viewInType;
    }

    //单位, 如 "(oz)"
    public void setText(String text) {
        unitTv.setText(text);
    }
}

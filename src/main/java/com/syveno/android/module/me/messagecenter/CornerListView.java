/*
 * A ListView whose drawing, rows included, is clipped to a rounded rectangle. The constructor
 * installs an outline provider with a fixed 8 dp corner radius and then turns on outline clipping.
 */
package com.syveno.android.module.me.messagecenter;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ListView;

/**
 * 圆角列表 (消息类型弹窗), 内容按圆角裁剪
 */
public class CornerListView extends ListView {

    public CornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is converted from dp to pixels; at density 2.0 it is 16 px.
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Width and height are read each time the outline is requested, so the rounding
                // follows the view's current size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}

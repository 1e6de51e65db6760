/*
 * Connects IXSubQuoteRecordActivity to its layout with ButterKnife. The constructor looks up each
 * view by id, casts it into the activity's fields, and gives the back row and both tab rows a
 * debouncing click listener that forwards to the activity's onClick. unbind reverses this by
 * nulling the fields and detaching those listeners, and it may run only once.
 */
package com.syveno.android.module.me.subscribeqoute;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syveno.android.R;

/**
 * function 订阅行情
 */

public class IXSubQuoteRecordActivity_ViewBinding implements Unbinder {
    private IXSubQuoteRecordActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View dealBackLlView;
    private View subedHkRlView;
    private View subedUsdRlView;

    public IXSubQuoteRecordActivity_ViewBinding(IXSubQuoteRecordActivity target) {
        // Uses the window's decor view as the search root, so every view in the activity layout is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    public IXSubQuoteRecordActivity_ViewBinding(final IXSubQuoteRecordActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent; the description string names the field and method for that
        // error.
        view = Utils.findRequiredView(source, R.id.deal_back_ll, "field 'mDealBackLl' and method 'onClick'");
        target.mDealBackLl = Utils.castView(view, R.id.deal_back_ll, "field 'mDealBackLl'", LinearLayout.class);
        dealBackLlView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so one tap
        // cannot run finish or a tab switch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mHkRecord = Utils.findRequiredViewAsType(source, R.id.hk_record, "field 'mHkRecord'", TextView.class);
        target.mHkLine = Utils.findRequiredView(source, R.id.hk_line, "field 'mHkLine'");
        view = Utils.findRequiredView(source, R.id.subed_hk_rl, "field 'mSubedHkRl' and method 'onClick'");
        target.mSubedHkRl = Utils.castView(view, R.id.subed_hk_rl, "field 'mSubedHkRl'", RelativeLayout.class);
        subedHkRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mUsdRecord = Utils.findRequiredViewAsType(source, R.id.usd_record, "field 'mUsdRecord'", TextView.class);
        target.mUsdLine = Utils.findRequiredView(source, R.id.usd_line, "field 'mUsdLine'");
        view = Utils.findRequiredView(source, R.id.subed_usd_rl, "field 'mSubedUsdRl' and method 'onClick'");
        target.mSubedUsdRl = Utils.castView(view, R.id.subed_usd_rl, "field 'mSubedUsdRl'", RelativeLayout.class);
        subedUsdRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        IXSubQuoteRecordActivity target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of touching
        // fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDealBackLl = null;
        target.mHkRecord = null;
        target.mHkLine = null;
        target.mSubedHkRl = null;
        target.mUsdRecord = null;
        target.mUsdLine = null;
        target.mSubedUsdRl = null;
        target.mContainer = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        dealBackLlView.setOnClickListener(null);
        dealBackLlView = null;
        subedHkRlView.setOnClickListener(null);
        subedHkRlView = null;
        subedUsdRlView.setOnClickListener(null);
        subedUsdRlView = null;
    }
}

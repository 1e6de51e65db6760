/*
 * Shows a subscription-record page that is just a TextView with a title; subclasses change only
 * the title by overriding titleRes. The layout's root must be a TextView, or the cast in
 * onCreateView throws.
 */
package com.syveno.android.module.me.subscribeqoute;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syveno.android.R;

/**
 * 港股行情订阅记录
 */
public class IXSubHKQuoteRecordFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.ix_subquote_record_page, container, false);
        view.setText(titleRes());
        return view;
    }

    protected int titleRes() {
        return R.string.subquote_hk_record;
    }
}

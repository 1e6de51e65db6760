package com.syveno.android.module.me.subscribeqoute;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syveno.android.R;

/**
 * 美股行情订阅记录
 */
public class IXSubUSDQuoteRecordFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.ix_subquote_record_page, container, false);
        view.setText(R.string.subquote_usd_record);
        return view;
    }
}

/*
 * Fetches one trade ranking from the back office and lists it as plain text rows. The rank type
 * comes from the intent extra and goes straight to IXHttpBo.getTradeRankData. initViews must have
 * found the list before the success callback sets its adapter.
 */
package com.syveno.android.module.trade.popularlist;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syveno.android.R;
import com.syveno.android.core.api.net.IXHttpBo;
import com.syveno.android.core.base.IXBaseActivity;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜详情: extra 给出排行类型, 列出后台的排行 (名称 数值)
 */
public class PopularListDetailActivity extends IXBaseActivity {

    public static final String EXTRA_RANK_TYPE = "extra_rank_type";

    private ListView mListView;

    @Override
    public int getResourceID() {
        return R.layout.ix_simple_activity;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.simple_title)).setText(R.string.popular_list_title);
        mListView = findViewById(R.id.simple_list);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // A missing extra passes a null rank type to the request.
        IXHttpBo.getTradeRankData(getIntent().getStringExtra(EXTRA_RANK_TYPE), new IXHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                List<String> rows = new ArrayList<>();
                try {
                    for (JsonElement item : JsonParser.parseString(result).getAsJsonObject().getAsJsonObject("result")
                            .getAsJsonObject("context").getAsJsonArray("data")) {
                        // Each row joins nickName and profit with two spaces, e.g. an item with
                        // nickName "a" and profit "12.5" becomes "a  12.5".
                        rows.add(item.getAsJsonObject().get("nickName").getAsString() + "  " + item.getAsJsonObject().get("profit").getAsString());
                    }
                } catch (RuntimeException e) {
                    // A missing key, null value or malformed reply ends the loop here; rows
                    // gathered before it are still shown, and with none the list is empty.
                    e.printStackTrace();
                }
                mListView.setAdapter(new ArrayAdapter<>(PopularListDetailActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }
}

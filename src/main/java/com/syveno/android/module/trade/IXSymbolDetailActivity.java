/*
 * Shows one symbol looked up by id in the local symbol table and, when it is found, adds buy and
 * sell buttons that open the order page. initData reads the id and the optional follow-trade bean
 * from the intent, sets the title, then builds the buttons. Each button reads both fields only
 * when clicked, so they must be filled before any click.
 */
package com.syveno.android.module.trade;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveno.android.R;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.base.IXBaseActivity;
import com.syveno.android.core.bean.FollowTradeInfoBean;
import com.syveno.android.core.utils.IXLinkUtils;

import ix.IxItemSymbol;

/**
 * 商品详情: 标题是商品名 (本地没有这个商品时是 id), 买入、卖出打开下单页
 */
public class IXSymbolDetailActivity extends IXBaseActivity {

    public static final String EXTRA_SYMBOL_ID = "EXTRA_SYMBOL_ID";
    public static final String EXTRA_ITEM_FOLLOWTRADE = "item_followtrade";

    private long symbolId;
    //从跟单进入时的高手持仓, 下单时带上
    private FollowTradeInfoBean followTradeInfoBean;

    @Override
    public int getResourceID() {
        return R.layout.ix_simple_activity;
    }

    @Override
    public void initData() {
        // A missing extra gives id 0, which is then queried like any other id.
        symbolId = getIntent().getLongExtra(EXTRA_SYMBOL_ID, 0);
        followTradeInfoBean = (FollowTradeInfoBean) getIntent().getSerializableExtra(EXTRA_ITEM_FOLLOWTRADE);
        // A symbol absent from the local table gives null, so the title falls back to the numeric
        // id and no trade buttons are added.
        IxItemSymbol.item_symbol symbol = new IXDBSymbolMgr(this).querySymbolById(symbolId);
        ((TextView) findViewById(R.id.simple_title)).setText(symbol == null ? String.valueOf(symbolId) : symbol.getName());
        if (symbol != null) {
            // Relies on the shared layout wrapping the title in a LinearLayout; buy goes in at
            // index 1 and sell at index 2, so sell follows buy.
            LinearLayout root = (LinearLayout) findViewById(R.id.simple_title).getParent();
            root.addView(tradeButton(R.id.symbol_buy_btn, R.string.order_privce_buy2, 1), 1);
            root.addView(tradeButton(R.id.symbol_sell_btn, R.string.order_privce_sell2, 2), 2);
        }
    }

    //买入、卖出: 打开下单页, 带上跟单的高手持仓
    private Button tradeButton(int id, int text, final int direction) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // direction is 1 for the buy button and 2 for the sell button; followTradeInfoBean
                // is passed even when it is null.
                IXLinkUtils.linkToOrderActivityFromFollowTrade(IXSymbolDetailActivity.this, symbolId, direction, followTradeInfoBean);
            }
        });
        return button;
    }
}

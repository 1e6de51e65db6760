/*
 * Shows the server's answer to a placed order, read from the Intent: the order and its symbol as
 * Serializable extras, plus margin and commission as strings. initData fills every row. It hides
 * the execution rows when the order has no execution time, and the take-profit or stop-loss rows
 * when those are 0. The screen closes with RESULT_FINISH from the finish button or RESULT_POSITION
 * from the view-positions button. The deposit button opens the deposit page and leaves this one
 * open. Leaving by system back sets no result, so the caller gets RESULT_CANCELED.
 */
package com.syveno.android.module.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syveno.android.R;
import com.syveno.android.core.api.util.IXNumberUtils;
import com.syveno.android.core.base.IXBaseActivity;
import com.syveno.android.core.utils.IXDBUtils;
import com.syveno.android.core.utils.IXFirebaseAnalytics;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXTimeUtil;
import com.syveno.android.core.utils.IXUnitUtil;

import ix.IxItemOrder;
import ix.IxItemSymbol;

/**
 * 下单结果: 服务器应答的订单. 完成时给 RESULT_FINISH, 查看持仓时给 RESULT_POSITION, 下单页把它们交给打开下单页的页面并关闭
 */
public class IXOrderCommitActivity extends IXBaseActivity {
    /**
     * Extra keys the opening page fills. The order and symbol extras are required, because
     * initData uses them without a null check.
     */
    public static final String EXTRA_ITEM_ORDER = "item_order";
    public static final String EXTRA_ITEM_SYMBOL = "item_symbol";
    public static final String EXTRA_MARGIN = "order_margin";
    public static final String EXTRA_COMMISSION = "order_commission";
    /**
     * Both values are above RESULT_FIRST_USER, so they cannot collide with RESULT_OK or
     * RESULT_CANCELED.
     */
    public static final int RESULT_FINISH = 1001;
    public static final int RESULT_POSITION = 1002;

    @BindView(R.id.order_status_iv)
    ImageView orderStatusIv;
    @BindView(R.id.order_id_tv)
    TextView orderIdTv;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.order_name_tv)
    TextView orderNameTv;
    @BindView(R.id.order_direction_tv)
    TextView orderDirectionTv;
    @BindView(R.id.order_type_tv)
    TextView orderTypeTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.order_price_tv)
    TextView orderPriceTv;
    @BindView(R.id.order_create_date_tv)
    TextView orderCreateDateTv;
    @BindView(R.id.order_excute_date_tv)
    TextView orderExcuteDateTv;
    @BindView(R.id.order_excute_price_tv)
    TextView orderExcutePriceTv;
    @BindView(R.id.order_commission_tv)
    TextView orderCommissionTv;
    @BindView(R.id.order_type_rl)
    RelativeLayout orderTypeRl;
    @BindView(R.id.order_excute_date_rl)
    RelativeLayout orderExcuteDateRl;
    @BindView(R.id.order_excute_price_rl)
    RelativeLayout orderExcutePriceRl;
    @BindView(R.id.order_margin_rl)
    RelativeLayout orderMarginRl;
    @BindView(R.id.order_commission_rl)
    RelativeLayout orderCommissionRl;
    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.take_profit_rl)
    RelativeLayout rlTakeProfit;
    @BindView(R.id.stop_loss_rl)
    RelativeLayout rlStopLoss;
    @BindView(R.id.take_profit_tv)
    TextView tvTakeProfit;
    @BindView(R.id.stop_loss_tv)
    TextView tvStopLoss;
    @BindView(R.id.btn_task_up)
    Button btnTaskUp;
    @BindView(R.id.btn_task_down)
    Button btnTaskDown;

    @Override
    public int getResourceID() {
        return R.layout.ix_order_commit_layout;
    }

    @Override
    public void initData() {
        super.initData();
        IxItemOrder.item_order order = (IxItemOrder.item_order) getIntent().getSerializableExtra(EXTRA_ITEM_ORDER);
        IxItemSymbol.item_symbol symbol = (IxItemSymbol.item_symbol) getIntent().getSerializableExtra(EXTRA_ITEM_SYMBOL);
        // Number of decimal places for the price, executed-price, take-profit and stop-loss texts.
        int digits = symbol.getDigits();
        orderIdTv.setText(String.valueOf(order.getId()));
        // 只有受理了的订单 (result 0) 来到这里: 1 已受理, 2 已成交
        orderStatusIv.setImageResource(R.mipmap.order_success);
        // Any status other than 2 shows as accepted.
        orderStatusTv.setText(order.getStatus() == 2 ? R.string.order_status_filled : R.string.order_status_accepted);
        orderNameTv.setText(IXDBUtils.getLanguageGuoJiHua(symbol.getName()));
        // Any direction other than 1 shows as sell.
        orderDirectionTv.setText(order.getDirection() == 1 ? R.string.order_privce_buy2 : R.string.order_privce_sell2);
        // Type 1 shows as market, 2 as limit, and every other value as stop.
        orderTypeTv.setText(order.getType() == 1 ? R.string.order_market : order.getType() == 2 ? R.string.limit_value : R.string.stop_value);
        orderNumberTv.setText(IXUnitUtil.displayStr(order.getRequestVolume(), symbol));
        numberTv.setText(IXUnitUtil.getTextName());
        orderPriceTv.setText(IXNumberUtils.ixKeepPrecision(order.getPrice(), digits));
        orderCreateDateTv.setText(IXTimeUtil.string2GTM8zone(order.getCreateTime()));
        // 成交时间和成交价只有成交了的订单才有
        boolean executed = order.getExecTime() > 0;
        orderExcuteDateRl.setVisibility(executed ? View.VISIBLE : View.GONE);
        orderExcutePriceRl.setVisibility(executed ? View.VISIBLE : View.GONE);
        // The text is set even when the row is hidden.
        orderExcuteDateTv.setText(IXTimeUtil.string2GTM8zone(order.getExecTime()));
        orderExcutePriceTv.setText(IXNumberUtils.ixKeepPrecision(order.getPrice(), digits));
        ((TextView) findViewById(R.id.order_margin_tv)).setText(getIntent().getStringExtra(EXTRA_MARGIN));
        String commission = getIntent().getStringExtra(EXTRA_COMMISSION);
        // A null or empty commission means free, the same empty-string rule as
        // IXOrderCollection.IXOrderValue.totalCommissionConvertStr. Any other value goes through
        // formateCurrency.
        orderCommissionTv.setText(commission == null || commission.equals("") ? getString(R.string.commission_free)
                : IXNumberUtils.formateCurrency(commission));
        // 止盈止损为 0 是没有设置
        rlTakeProfit.setVisibility(order.getTakeProfit() != 0 ? View.VISIBLE : View.GONE);
        // As with the execution rows, the texts are set even when the rows are hidden.
        tvTakeProfit.setText(IXNumberUtils.ixKeepPrecision(order.getTakeProfit(), digits));
        rlStopLoss.setVisibility(order.getStopLoss() != 0 ? View.VISIBLE : View.GONE);
        tvStopLoss.setText(IXNumberUtils.ixKeepPrecision(order.getStopLoss(), digits));
        btnTaskUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged before the result is set and the screen closes.
                IXFirebaseAnalytics.instance().AppAnalytics(IXFirebaseAnalytics.ORDER_BTN_REAL_ORDERED_SUCCESS_LOOK_POSITION, IXOrderCommitActivity.this);
                setResult(RESULT_POSITION);
                finish();
            }
        });
        btnTaskDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IXFirebaseAnalytics.instance().AppAnalytics(IXFirebaseAnalytics.ORDER_BTN_DEPOSIT, IXOrderCommitActivity.this);
                // There is no setResult or finish here, so the user comes back to this screen
                // after the deposit page.
                IXLinkUtils.linkToDeposit(IXOrderCommitActivity.this);
            }
        });
    }

    @OnClick(R.id.finish_bnt)
    void onCompelete() {
        setResult(RESULT_FINISH);
        finish();
    }
}

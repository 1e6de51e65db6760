/*
 * Runs the order-entry screen for one symbol, where the user picks a market, limit or stop order,
 * buy or sell, a volume and an optional take profit and stop loss, then submits it. initData reads
 * the intent extras, loads the symbol from the local database and sets up the input widgets, and
 * onResume subscribes to quotes and resets the screen to a market order. Each quote, last-close
 * reply, volume edit or user switch calls calculation, which copies mIxOrderCollection, computes
 * the copy on one background thread and hands it to refreshUnified on the UI thread; that method
 * updates the views and copies the result back into mIxOrderCollection. onCommit builds a protobuf
 * order from curOrderType and the widget values and sends it. A success opens the commit screen,
 * whose result codes onActivityResult passes back.
 */
package com.syveno.android.module.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightClickListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.syveno.android.R;
import com.syveno.android.core.api.db.ixdbimpl.IXDBAccountGroupMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolCataMgr;
import com.syveno.android.core.api.db.ixdbimpl.IXDBSymbolMgr;
import com.syveno.android.core.api.net.IXHttpBo;
import com.syveno.android.core.api.net.IXOrder;
import com.syveno.android.core.api.net.IXQuote;
import com.syveno.android.core.api.util.IXNumberUtils;
import com.syveno.android.core.api.util.IXPositionUtil;
import com.syveno.android.core.api.util.IXSymbolUtil;
import com.syveno.android.core.api.util.IxToast;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.base.IXBaseActivity;
import com.syveno.android.core.bean.ChartCheckedIndexBean;
import com.syveno.android.core.bean.FollowTradeInfoBean;
import com.syveno.android.core.bean.tcp.struct.IXStkID;
import com.syveno.android.core.bean.tcp.struct.IXTagLastCloseRsp;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteRsp;
import com.syveno.android.core.bean.tcp.struct.IXTagQuoteTradeItem;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.common.IXLog;
import com.syveno.android.core.helper.IXSymbolHelper;
import com.syveno.android.core.net.common.IXResponseParam;
import com.syveno.android.core.net.common.callback.IXTCPCallBack;
import com.syveno.android.core.net.ixhttp.callback.IXHttpCallBack;
import com.syveno.android.core.utils.IXDBUtils;
import com.syveno.android.core.utils.IXLinkUtils;
import com.syveno.android.core.utils.IXOrderUtil;
import com.syveno.android.core.utils.IXOtherUtils;
import com.syveno.android.core.utils.IXToastUtils;
import com.syveno.android.core.utils.IXUnitUtil;
import com.syveno.android.core.utils.MobEventUtils;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.core.utils.executor.IXOrderRunnable;
import com.syveno.android.core.view.IXLoadingDialog;
import com.syveno.android.core.view.ListDialogWithCheck;
import com.syveno.android.module.order.view.price.SubAddView;
import com.syveno.android.module.order.view.price.SubAddViewPrice;
import com.syveno.android.module.order.view.price.SubAddViewVolume;

import ix.IxItemAccountGroup;
import ix.IxItemSymbol;
import ix.IxItemSymbolCata;
import ix.IxProtoOrder;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import skin.support.content.res.SkinCompatResources;

public class IXOrderActivity extends IXBaseActivity {
    /**
     * Keys of the intent extras read in initData. The symbol id is a long and the direction an
     * int; a missing direction reads as 0, which refreshDirection labels as sell because only 1
     * means buy. The last two keys carry Serializable beans.
     */
    public static final String EXTRA_SYMBOL_ID = "EXTRA_SYMBOL_ID";
    public static final String EXTRA_DIRECTION = "order_direction";
    public static final String EXTRA_ITEM_FOLLOWTRADE = "item_followtrade";
    public static final String EXTRA_ITEM_CHECKED_INDEX = "item_checked_index";
    /**
     * Non-null only when the screen was opened with a follow-trade extra; saveDocumentaryRecords
     * returns at once without it.
     */
    private FollowTradeInfoBean mFollowTradeInfoBean;


    public static final int MAX = 1;
    public static final int MIN = 2;
    /**
     * Take profit and stop loss saved when the extra options panel is closed and put back when it
     * reopens; 0 counts as nothing saved, so a saved value of exactly 0 is not restored.
     */
    private double tempTakeProfit = 0;
    private double tempStopLoss = 0;
    /**
     * Flipped on every tap of the extra options row and decides which branch of onMoreOperation
     * runs.
     */
    private boolean moreOpertionDisplayed = false;
    @BindView(R.id.tv_quick_choice_1)
    TextView tvQuickChoice1;
    @BindView(R.id.tv_quick_choice_2)
    TextView tvQuickChoice2;
    @BindView(R.id.tv_quick_choice_3)
    TextView tvQuickChoice3;
    @BindView(R.id.tv_quick_choice_4)
    TextView tvQuickChoice4;
    @BindView(R.id.tv_quick_choice_5)
    TextView tvQuickChoice5;
    @BindView(R.id.order_guide_ll)
    LinearLayout orderGuidell;
    @BindView(R.id.number_ll)
    LinearLayout numberChangeLl;
    @BindView(R.id.stop_loss_ll)
    LinearLayout stopLossll;
    @BindView(R.id.take_profit_ll)
    LinearLayout takeProfitll;
    /**
     * Base of the five quick volume choices, set in initSymbol and raised there to the symbol's
     * minimum volume when the minimum is larger.
     */
    double volumesStep;
    @BindView(R.id.iv_stop_loss_setting)
    ImageView ivStopLossSetting;
    @BindView(R.id.more_opertion_rl)
    RelativeLayout moreOpertionRl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Trend of the top buy and sell prices, each -1 (falling), 0 (flat or no previous price yet)
     * or 1 (rising), as set by refreshSymbolHeaderView and read by updateBuySellView.
     */
    private int buyUpDown = 0;
    private int sellUpDown = 0;
    @BindView(R.id.tv_order_market)
    TextView tvOrderMarket;
    @BindView(R.id.tv_order_limit)
    TextView tvOrderLimit;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.number_sa)
    SubAddViewVolume numberSa;
    @BindView(R.id.tv_commit_direction)
    TextView tvCommitDirection;
    @BindView(R.id.symbol_commission)
    TextView symbolCommission;
    @BindView(R.id.number_tv)
    TextView numberTv;
    /**
     * Quote subscription ids. ixStkIDs holds the related symbols returned by IXSymbolUtil, and
     * ixCurrStkIDs holds the single id for this symbol, which initQuoteParam appends.
     */
    private ArrayList<IXStkID> ixStkIDs;
    private ArrayList<IXStkID> ixCurrStkIDs = new ArrayList<>();
    /**
     * Live order state. Quote handlers and the volume listener write to it directly on the UI
     * thread, calculation works on a copy of it, and refreshUnified writes each finished result
     * back into it.
     */
    private IXOrderCollection mIxOrderCollection = new IXOrderCollection();
    private long mSymbolId;

    /**
     * Trade type of the user's account group, or 0 if the group is not found; a value of 1 makes
     * the market price field show the depth prices instead of the top prices.
     */
    private int tradeType;
    /**
     * Price refresh caused by a quote update: the entered order price is kept.
     */
    private final int REFRESH_PRICE_TYPE_TCP = 0;

    /**
     * Price refresh caused by the user: the order price is reset to the range bound.
     */
    private final int REFRESH_PRICE_TYPE_USER = 1;

    /**
     * Starts as market, and onResume forces market again each time the screen returns to the
     * foreground.
     */
    private int curOrderType = 1; // 1 market, 2 limit, 3 stop
    /**
     * Passed unchanged to the limit and stop order builders; "2" goes with the day-valid label and
     * "1" with the week-valid label. Switching to limit, or to stop, sets it back to "2".
     */
    private String expireDate = "2";
    /**
     * enableTrade comes from IXDBUtils.isEnableTrade: 7 rejects a switch to buy and 6 a switch to
     * sell. btnEnableTrade gates the commit button through Constant.SYMBOL_STATUS_NORMAL_BLOCK.
     */
    private int enableTrade = 0;
    private int btnEnableTrade = 0;
    /**
     * Not used on this screen except to pass it on to the commit screen after a successful order.
     */
    private ChartCheckedIndexBean mChartCheckedIndexBean;

    /**
     * Resets all five quick choices to the unselected style, then highlights the tapped one and
     * sets the volume to volumesStep times its multiplier: 1, 2, 5, 10 or 20. For example, with
     * volumesStep at 0.1 the third choice gives 0.1 × 5 = 0.5, which is converted for display by
     * IXUnitUtil.display. An unknown id keeps multiplier 1 and highlights nothing.
     */
    @OnClick({R.id.tv_quick_choice_1, R.id.tv_quick_choice_2, R.id.tv_quick_choice_3, R.id.tv_quick_choice_4, R.id.tv_quick_choice_5})
    void onQuickChoice(View view) {
        tvQuickChoice1.setBackgroundResource(R.drawable.selector_order_quick);
        tvQuickChoice2.setBackgroundResource(R.drawable.selector_order_quick);
        tvQuickChoice3.setBackgroundResource(R.drawable.selector_order_quick);
        tvQuickChoice4.setBackgroundResource(R.drawable.selector_order_quick);
        tvQuickChoice5.setBackgroundResource(R.drawable.selector_order_quick);
        tvQuickChoice1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_light));
        tvQuickChoice2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_light));
        tvQuickChoice3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_light));
        tvQuickChoice4.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_light));
        tvQuickChoice5.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_light));
        int multiplier = 1;
        switch (view.getId()) {
            case R.id.tv_quick_choice_1:
                tvQuickChoice1.setBackgroundResource(R.drawable.border_fill_solid);
                tvQuickChoice1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font));
                break;
            case R.id.tv_quick_choice_2:
                multiplier = 2;
                tvQuickChoice2.setBackgroundResource(R.drawable.border_fill_solid);
                tvQuickChoice2.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font));
                break;
            case R.id.tv_quick_choice_3:
                multiplier = 5;
                tvQuickChoice3.setBackgroundResource(R.drawable.border_fill_solid);
                tvQuickChoice3.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font));
                break;
            case R.id.tv_quick_choice_4:
                multiplier = 10;
                tvQuickChoice4.setBackgroundResource(R.drawable.border_fill_solid);
                tvQuickChoice4.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font));
                break;
            case R.id.tv_quick_choice_5:
                multiplier = 20;
                tvQuickChoice5.setBackgroundResource(R.drawable.border_fill_solid);
                tvQuickChoice5.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font));
                break;
            default:
        }
        double number = volumesStep * multiplier;
        numberSa.setNumber(IXUnitUtil.display(number, item_symbol));
    }

    /**
     * Toggles the take profit and stop loss panel. The force-open row and its lines stay hidden in
     * both branches. Closing the panel saves and then clears both inputs, because onCommit always
     * reads both of them and would otherwise still send values the user can no longer see.
     * checkAllSubView runs last so the error text and the commit button reflect the new state.
     */
    @OnClick(R.id.more_opertion_rl)
    void onMoreOperation() {
        moreOpertionDisplayed = !moreOpertionDisplayed;
        if (moreOpertionDisplayed) {
            stopLossll.setVisibility(View.VISIBLE);
            takeProfitll.setVisibility(View.VISIBLE);
            forceOpenRl.setVisibility(View.GONE);
            forceOpenLine1.setVisibility(View.GONE);
            forceOpenLine2.setVisibility(View.GONE);
            stopProfitLine1.setVisibility(View.VISIBLE);
            stopProfitLine2.setVisibility(View.GONE);
            stopLossLine1.setVisibility(View.VISIBLE);
            stopLossLine2.setVisibility(View.GONE);
            ivStopLossSetting.setBackgroundResource(R.mipmap.on);


            // Only values that were saved when the panel closed are put back; the ranges
            // themselves are left as the last refresh set them.
            if (tempTakeProfit != 0) {
                takeProfitSa.setNumber(tempTakeProfit);
            }


            if (tempStopLoss != 0) {
                stopLossSa.setNumber(tempStopLoss);
            }
        } else {
            stopLossll.setVisibility(View.GONE);
            takeProfitll.setVisibility(View.GONE);
            forceOpenRl.setVisibility(View.GONE);
            forceOpenLine1.setVisibility(View.GONE);
            forceOpenLine2.setVisibility(View.GONE);
            stopProfitLine1.setVisibility(View.GONE);
            stopProfitLine2.setVisibility(View.GONE);
            stopLossLine1.setVisibility(View.GONE);
            stopLossLine2.setVisibility(View.GONE);
            ivStopLossSetting.setBackgroundResource(R.mipmap.off);
            // keep the entered values so they can be restored when the panel is reopened
            tempStopLoss = stopLossSa.getNumber();
            tempTakeProfit = takeProfitSa.getNumber();
            // The clears must come after the two reads above; clearing first would save the
            // not-set value instead of what the user entered.
            takeProfitSa.setNotSet();
            stopLossSa.setNotSet();
        }
        checkAllSubView();
    }

    @BindView(R.id.date_tv)
    TextView dateTv;

    /**
     * Market orders carry no expiry, so the picker is refused for them with a toast. The dialog
     * preselects the current label text; position 0 stores "2" (day) and any other position stores
     * "1" (week).
     */
    @OnClick(R.id.date_ll)
    void onDateSelection() {
        if (curOrderType == 1) {
            IXToastUtils.showShort(R.string.order_set_date);
            return;
        }
        ArrayList<String> datetitles = new ArrayList<>();
        datetitles.add(getString(R.string.day_valid));
        datetitles.add(getString(R.string.week_valid));
        new ListDialogWithCheck(this, datetitles, dateTv.getText().toString(), new ListDialogWithCheck.OnListSelectListener() {
            @Override
            public void onSelect(int position) {
                if (position == 0) {
                    dateTv.setText(R.string.day_valid);
                    dateTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font));
                    expireDate = "2";
                } else {
                    expireDate = "1";
                    dateTv.setText(R.string.week_valid);
                    dateTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font));
                }
            }
        });


    }

    /**
     * Does nothing when the order is already a market order, so repeated taps do not clear take
     * profit and stop loss or start a new calculation.
     */
    @OnClick(R.id.tv_order_market)
    void onOrderMarket() {
        if (curOrderType != 1) {
            setOrderMarket();
        }


    }

    /**
     * Switches to a market order: hides the price input, expiry row and error text, clears take
     * profit and stop loss, and restyles the two tabs. It then recalculates with the user refresh
     * type. Because onResume also calls it, coming back to the screen always drops an unfinished
     * limit or stop setup.
     */
    private void setOrderMarket() {
        curOrderType = 1;
        rlLimitStopSelect.setVisibility(View.GONE);
        lineLimitStopChoice.setVisibility(View.GONE);
        priceLabelTv.setVisibility(View.VISIBLE);
        priceLabelTv2.setVisibility(View.GONE);
        stopLossSa.setNotSet();
        takeProfitSa.setNotSet();
        priceSa.setVisibility(View.GONE);
        priceMarketTv.setVisibility(View.VISIBLE);
        rlExpire.setVisibility(View.GONE);
        lineExpire.setVisibility(View.GONE);
        privceInvalidTv.setVisibility(View.GONE);
        tvOrderLimit.setBackground(null);
        tvOrderLimit.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_light));
        tvOrderMarket.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.order_left_select));
        tvOrderMarket.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font));
        calculation(REFRESH_PRICE_TYPE_USER);
    }

    /**
     * Acts only when the current order is a market order, and then always enters limit (2), not
     * stop; moving between limit and stop goes through onOrderTypeSelection. The expiry is reset
     * to day-valid, and the user refresh type makes the price reset to a bound of the new range.
     */
    @OnClick(R.id.tv_order_limit)
    void onOrderLimitStop() {
        if (curOrderType == 1) {
            curOrderType = 2;
            rlLimitStopSelect.setVisibility(View.VISIBLE);
            lineLimitStopChoice.setVisibility(View.VISIBLE);
            priceLabelTv.setVisibility(View.GONE);
            priceLabelTv2.setVisibility(View.VISIBLE);
            stopLossSa.setNotSet();
            takeProfitSa.setNotSet();
            priceSa.setVisibility(View.VISIBLE);
            priceMarketTv.setVisibility(View.GONE);
            rlExpire.setVisibility(View.VISIBLE);
            lineExpire.setVisibility(View.VISIBLE);
            dateTv.setText(R.string.day_valid);
            expireDate = "2";
            tvOrderType.setText(getString(R.string.limit_value));
            tvOrderMarket.setBackground(null);
            tvOrderMarket.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_light));
            tvOrderLimit.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.order_right_select));
            tvOrderLimit.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font));
            calculation(REFRESH_PRICE_TYPE_USER);
        }


    }

    /**
     * Each branch acts only if the chosen type differs from the current one. It clears take profit
     * and stop loss, whose ranges depend on the type, and recalculates with the user refresh type
     * so the price resets to a bound. Choosing stop also resets the expiry to day-valid; choosing
     * limit keeps the expiry that was set.
     */
    @OnClick(R.id.tv_order_type)
    void onOrderTypeSelection() {
        ArrayList<String> orderTypeTitles = new ArrayList<>();
        orderTypeTitles.add(getString(R.string.limit_value));
        orderTypeTitles.add(getString(R.string.stop_value));
        new ListDialogWithCheck(this, orderTypeTitles, tvOrderType.getText().toString(),
                new ListDialogWithCheck.OnListSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        if (position == 0 && curOrderType != 2) {
                            stopLossSa.setNotSet();
                            takeProfitSa.setNotSet();
                            curOrderType = 2;
                            // curOrderType is set before this call, and refresh reads the field
                            // when the background result arrives, so the result is drawn with the
                            // new type's range rules.
                            calculation(REFRESH_PRICE_TYPE_USER);
                            tvOrderType.setText(getString(R.string.limit_value));
                        }
                        if (position == 1 && curOrderType != 3) {
                            stopLossSa.setNotSet();
                            takeProfitSa.setNotSet();
                            curOrderType = 3;
                            calculation(REFRESH_PRICE_TYPE_USER);
                            tvOrderType.setText(getString(R.string.stop_value));
                            expireDate = "2";
                            dateTv.setText(R.string.day_valid);
                            dateTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font));
                            expireDate = "2";
                        }
                    }
                });
    }

    /**
     * Builds the order request for the current order type and sends it.
     */
    @OnClick(R.id.ll_order_commit)
    void onCommit() {

        // Without a quote the collection has no prices to build the order from, so only a loading
        // toast is shown. Only the market branch below also refuses to send while netStatus is
        // false; limit and stop orders are built either way. An order type outside 1 to 3 leaves
        // the builder with the header alone.
        if (mIxOrderCollection.mQuotRsp == null) {
            IXLog.toast(this, getResources().getString(R.string.loading));
            return;
        }

        IXOrder ixOrder = new IXOrder();
        IxProtoOrder.proto_order_add.Builder builder = IxProtoOrder.proto_order_add.newBuilder();
        IXOrderUtil.setOrderHeader(builder);
        switch (curOrderType) {
            case 1:
                if (!netStatus) {
                    IXToastUtils.showShort(getResources().getString(R.string.ix_order_net_status_tip));
                    return;
                }
                // Market orders take their price from the collection, while limit and stop orders
                // take the price typed into priceSa; the displayed volume is turned into order
                // units with IXUnitUtil.toNumber in every branch.
                IXOrderUtil.setMarketOrderItem(builder, item_symbol, mIxOrderCollection.orderDirection,
                        mIxOrderCollection, IXUnitUtil.toNumber(numberSa.getNumber(), item_symbol.getContractSizeNew(),
                                0, item_symbol), stopLossSa.getNumber(), takeProfitSa.getNumber());
                break;
            case 2:
                IXOrderUtil.setLimitOrderItem(builder, item_symbol, mIxOrderCollection.orderDirection,
                        priceSa.getNumber(), expireDate, IXUnitUtil.toNumber(numberSa.getNumber(), item_symbol.getContractSizeNew(),
                                0, item_symbol), stopLossSa.getNumber(), takeProfitSa.getNumber());
                break;
            case 3:
                IXOrderUtil.setStopOrderItem(builder, item_symbol, mIxOrderCollection.orderDirection,
                        priceSa.getNumber(), IXUnitUtil.toNumber(numberSa.getNumber(), item_symbol.getContractSizeNew(),
                                0, item_symbol), expireDate, stopLossSa.getNumber(), takeProfitSa.getNumber());
                break;
            default:
                break;
        }

        // remember the requested volume per account and symbol
        double requestVolume = builder.getOrder().getRequestVolume();
        // Key shared with initNumberSaView: account id, "::" and symbol id; for example account 42
        // and symbol 7 give "42::7". The volume is saved before the order is sent, so it is
        // remembered even if the order later fails.
        String key = SharedPreferencesUtils.getInstance().getAccountId() + "::" + mSymbolId;
        SharedPreferencesUtils.getInstance().setCacheLastRequestVolume(key, requestVolume);
        byte[] bytes = builder.build().toByteArray();
        // Shown before the request goes out; both callbacks dismiss it on the UI thread and skip
        // the dismiss when the activity is already finishing.
        final IXLoadingDialog tProgressDialog = IXLoadingDialog.show(this, getString(R.string.ix_ordering), true, null);
        ixOrder.addOrder(bytes, new IXTCPCallBack() {
            @Override
            public void onSuccess(IXResponseParam ixResponseParams) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!IXOrderActivity.this.isFinishing()) {
                                tProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // A reply without an object only closes the progress dialog and shows no message.
                if (ixResponseParams.getObject() != null) {
                    final IxProtoOrder.proto_order_add proto_order_add = (IxProtoOrder.proto_order_add) ixResponseParams.getObject();
                    // Any result other than RESULT_OK is turned into text by IXDBUtils.getTips,
                    // using the result code as a string key together with the server comment.
                    if (proto_order_add.getResult() == Constant.RESULT_OK) {
                        orderSuccess(proto_order_add);
                    } else {
                        String key = proto_order_add.getResult() + "";
                        String comment = proto_order_add.getComment();
                        String orderFailureMessage = IXDBUtils.getTips(IXApplication.getIntance(), key, comment);
                        orderFailure(orderFailureMessage);
                    }
                }
            }

            @Override
            public void onFailure(IXResponseParam ixResponseParams) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!IXOrderActivity.this.isFinishing()) {
                            tProgressDialog.dismiss();
                        }
                    }
                });
                // Any transport failure is reported as a timeout.
                orderFailure(getString(R.string.order_request_timed_out));
            }
        });

    }

    /**
     * Taps on the current side do nothing. A real switch clears take profit and stop loss, whose
     * ranges flip sides with the direction, and recalculates with the user refresh type so a limit
     * or stop price resets to the new side's bound.
     */
    @OnClick(R.id.ll_trade_buy)
    void onBuyClicked() {
        if (enableTrade == 7) {
            IXToastUtils.showShort(getString(R.string.side_trade_only));
        } else {
            if (mIxOrderCollection.orderDirection != 1) {
                stopLossSa.setNotSet();
                takeProfitSa.setNotSet();
                refreshDirection(1);
                calculation(REFRESH_PRICE_TYPE_USER);
            }
        }
    }

    /**
     * Same as onBuyClicked for direction 2, refused when enableTrade is 6.
     */
    @OnClick(R.id.ll_trade_sell)
    void onSellerClicked() {
        if (enableTrade == 6) {
            IXToastUtils.showShort(getString(R.string.side_trade_only));
        } else {
            if (mIxOrderCollection.orderDirection != 2) {
                stopLossSa.setNotSet();
                takeProfitSa.setNotSet();
                refreshDirection(2);
                calculation(REFRESH_PRICE_TYPE_USER);
            }
        }
    }


    /**
     * Loaded in initSymbol. When it is missing the activity finishes, and most init and refresh
     * methods return early on null.
     */
    private IxItemSymbol.item_symbol item_symbol;
    private IxItemSymbolCata.item_symbol_cata itemSymbolCata;
    @BindView(R.id.rl_limit_stop_select)
    RelativeLayout rlLimitStopSelect;
    @BindView(R.id.line_limit_stop_choice)
    View lineLimitStopChoice;
    @BindView(R.id.rl_expire)
    RelativeLayout rlExpire;
    @BindView(R.id.line_expire)
    View lineExpire;
    @BindView(R.id.price_label_tv)
    TextView priceLabelTv;
    @BindView(R.id.price_label_tv2)
    TextView priceLabelTv2;
    @BindView(R.id.price_sa)
    SubAddViewPrice priceSa;
    @BindView(R.id.force_open_rl)
    RelativeLayout forceOpenRl;
    @BindView(R.id.force_open_view1)
    View forceOpenLine1;
    @BindView(R.id.force_open_view2)
    View forceOpenLine2;
    @BindView(R.id.stop_profit_view1)
    View stopProfitLine1;
    @BindView(R.id.stop_profit_view2)
    View stopProfitLine2;
    @BindView(R.id.stop_loss_view1)
    View stopLossLine1;
    @BindView(R.id.stop_loss_view2)
    View stopLossLine2;

    /**
     * Take profit and stop loss inputs. Their ranges are replaced by refreshProfitsLossRange after
     * each refresh, and an empty input counts as not set in checkAllSubView.
     */
    @BindView(R.id.stop_loss_sa)
    SubAddView stopLossSa;
    @BindView(R.id.take_profit_sa)
    SubAddView takeProfitSa;

    /**
     * Loaded once by initFont and applied only to the commission text.
     */
    Typeface robotoTypeFace = null;

    /**
     * Previous top buy and sell prices. They stay 0 until the first quote, and while they are 0
     * refreshSymbolHeaderView leaves the trend unchanged.
     */
    private double lastBuyPrice;
    private double lastSellPrice;

    private void initFont() {
        robotoTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
    }

    /**
     * Loads the symbol, its trade permissions and the quick volume choices.
     */
    private void initSymbol() {
        // finish() does not stop initData, which goes on calling the other init methods; those
        // methods each return when item_symbol is null, and that check keeps them working here.
        item_symbol = new IXDBSymbolMgr(IXApplication.getIntance()).querySymbolById(mSymbolId);
        if (item_symbol == null) {
            finish();
            return;
        }
        // tradeType keeps 0 when no account group is stored for the id.
        long accountGroupid = SharedPreferencesUtils.getInstance().getAccountGroupid();
        IxItemAccountGroup.item_account_group item_account_group = new IXDBAccountGroupMgr(IXApplication.getIntance()).queryAccountGroupByGroupId(accountGroupid);
        if (item_account_group != null) {
            tradeType = item_account_group.getTradeType();
        }

        enableTrade = IXDBUtils.isEnableTrade(item_symbol);
        btnEnableTrade = IXDBUtils.isBtnEnableTrade(item_symbol, enableTrade);
        volumesStep = IXDBUtils.getVolumesStep(item_symbol);
        double volumesMin = IXDBUtils.getVolumesMin(item_symbol);
        // For example, a step of 0.01 and a minimum of 0.05 give volumesStep 0.05, so before
        // display conversion the quick choices read 0.05, 0.1, 0.25, 0.5 and 1.
        if (volumesMin > volumesStep) {
            volumesStep = volumesMin;
        }
        tvQuickChoice1.setText(IXUnitUtil.displayStr(volumesStep, item_symbol));
        tvQuickChoice2.setText(IXUnitUtil.displayStr(volumesStep * 2, item_symbol));
        tvQuickChoice3.setText(IXUnitUtil.displayStr(volumesStep * 5, item_symbol));
        tvQuickChoice4.setText(IXUnitUtil.displayStr(volumesStep * 10, item_symbol));
        tvQuickChoice5.setText(IXUnitUtil.displayStr(volumesStep * 20, item_symbol));
        // User types 0 to 3 pick the account label on the commit area; any other value leaves it
        // empty.
        int newUserType = IXOtherUtils.getNewUserType();
        String accountTypeStr = "";
        switch (newUserType) {
            case 0:
                accountTypeStr = getString(R.string.guest);
                break;
            case 1:
                accountTypeStr = getString(R.string.demo_account_commit);
                break;
            case 2:
                accountTypeStr = getString(R.string.real_account_commit);
                break;
            case 3:
                accountTypeStr = getString(R.string.game_account_commit);
                break;
            default:
                break;
        }
        tvAccountType.setText(accountTypeStr);
    }

    @Override
    public int getResourceID() {
        return R.layout.ix_new_order_layout;
    }

    /**
     * Set when the third guide page inflates, so its highlight click can close the guide.
     */
    Controller mController;

    /**
     * Shows the newbie guide for users of type 1 whose KYC status is not "2".
     */
    public void showMoreTipView() {
        String kycStatus = SharedPreferencesUtils.getInstance().getKycStatus();
        // The guide has three pages: the order guide area, the extra options row and the commit
        // button. On the last page, tapping the highlighted commit button submits the order
        // through onCommit and then closes the guide, even if onCommit returned early.
        if (IXOtherUtils.getNewUserType() == 1 && !"2".equals(kycStatus)) {
            HighlightOptions options1 = new HighlightOptions.Builder()
                    .setOnClickListener(new OnHighlightClickListener() {
                        @Override
                        public void onClick(View view, float weight) {
                            onCommit();
                            if (mController != null)
                                mController.remove();
                        }
                    })
                    .build();
            GuidePage page = GuidePage.newInstance()
                    .addHighLightWithOptions(rlOrderCommit, options1)
                    .setLayoutRes(R.layout.guide_order_03)
                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                        @Override
                        public void onLayoutInflated(View view, Controller controller) {
                            mController = controller;
                        }
                    }).setEverywhereCancelable(false);


            NewbieGuide.with(IXOrderActivity.this).setLabel("guide3")
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(orderGuidell).setEverywhereCancelable(true)
                            .setLayoutRes(R.layout.guide_order_01, R.id.tv_known))
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(moreOpertionRl).setEverywhereCancelable(true)
                            .setLayoutRes(R.layout.guide_order_02, R.id.tv_known))
                    .addGuidePage(page)
                    .show();
        }

    }

    /**
     * The related-symbol mapping stored here is what subscribeDynamic checks, through
     * IXOrderUtil.isRelateSymbolPrice, to decide which incoming quotes to keep.
     */
    private void intSymbolToSymbols() {
        if (item_symbol == null) {
            return;
        }
        mIxOrderCollection.symbolToSymbol = IXPositionUtil.getSymbolToSymbols(item_symbol.getId());
    }

    /**
     * The price input uses the symbol's digits and the step from IXOrderUtil.getStep, the same
     * step used for take profit and stop loss.
     */
    private void initPriceView() {
        if (item_symbol == null) {
            return;
        }
        priceSa.setDigit(item_symbol.getDigits());
        priceSa.setStep(IXOrderUtil.getStep(item_symbol));
    }

    /**
     * Every range listener re-runs checkAllSubView on both the in-range and out-of-range events,
     * so the error text and the commit button follow each edit. The two price listeners skip this
     * for market orders, whose price input is hidden.
     */
    private void initNumberSAListener() {
        priceSa.setOnOutOfRangeListener(new SubAddViewPrice.OnOutOfRangeListener() {
            @Override
            public void numberNormal() {
                if (curOrderType != 1) {
                    checkAllSubView();
                }
            }

            @Override
            public void numberOutOfRange() {
                if (curOrderType != 1) {
                    checkAllSubView();
                }
            }
        });
        numberSa.setOnOutOfRangeListener(new SubAddViewVolume.OnOutOfRangeListener() {
            @Override
            public void numberNormal() {
                checkAllSubView();
            }

            @Override
            public void numberOutOfRange() {
                checkAllSubView();
            }
        });

        takeProfitSa.setOnOutOfRangeListener(new SubAddView.OnOutOfRangeListener() {
            @Override
            public void numberNormal() {
                checkAllSubView();

            }

            @Override
            public void numberOutOfRange() {
                checkAllSubView();

            }
        });

        stopLossSa.setOnOutOfRangeListener(new SubAddView.OnOutOfRangeListener() {
            @Override
            public void numberNormal() {
                checkAllSubView();
            }

            @Override
            public void numberOutOfRange() {
                checkAllSubView();
            }
        });


        // Only limit and stop prices move the take profit and stop loss ranges here; for market
        // orders the ranges follow the top price in refreshMarketOrderUi.
        priceSa.setOnNumberChangeListener(new SubAddViewPrice.OnNumberChangeListener() {
            @Override
            public void onTextChange(double number) {
                if (curOrderType == 3 || curOrderType == 2) {
                    refreshProfitsLossRange(number);
                }


            }
        });

        priceMarketTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (curOrderType == 1) {
                    String priceStr = priceMarketTv.getText().toString();
                    if (TextUtils.isEmpty(priceStr)) {
                        double price = 0.0;
                    } else {
                        double price = Double.valueOf(priceStr);
                    }
                }
            }
        });


        // The converted volume is written into the live collection before calculation copies it,
        // so the copy already holds the new value. The quote refresh type keeps any limit or stop
        // price the user has entered.
        numberSa.setOnNumberChangeListener(new SubAddViewVolume.OnNumberChangeListener() {
            @Override
            public void onTextChange(double number) {
                mIxOrderCollection.setNumber(IXUnitUtil.toNumber(numberSa.getNumber(), item_symbol.getContractSizeNew(), IXDBUtils.getVolumesMax(item_symbol), item_symbol));
                calculation(REFRESH_PRICE_TYPE_TCP);
            }

        });

    }

    /**
     * The category loaded here supplies the market id in initQuoteParam, so initData must call
     * this method first.
     */
    private void initHeaderView() {
        if (item_symbol == null) {
            return;
        }

        itemSymbolCata = new IXDBSymbolCataMgr(IXApplication.getIntance()).querySymbolCataById(item_symbol.getSymbolCataid());
        String symbolName = IXDBUtils.getLanguageGuoJiHua(item_symbol.getName());
        titleTv.setText(symbolName);
    }

    /**
     * Sets digits, step and default range of the stop loss and take profit inputs.
     */
    private void initStopLossAndTakeProfitView() {
        if (item_symbol == null) {
            return;
        }
        takeProfitSa.setDigit(item_symbol.getDigits());
        stopLossSa.setDigit(item_symbol.getDigits());
        double step = IXOrderUtil.getStep(item_symbol);
        takeProfitSa.setStep(step);
        stopLossSa.setStep(step);
        stopLossSa.setNotSet();
        takeProfitSa.setNotSet();
        // Default ranges in raw points, with the symbol's maximum stop level as the first argument
        // and its stop level as the second; refreshProfitsLossRange later replaces them with price
        // bounds.
        stopLossSa.setRang(item_symbol.getMaxstopLevel(), item_symbol.getStopLevel());
        takeProfitSa.setRang(item_symbol.getMaxstopLevel(), item_symbol.getStopLevel());
    }

    /**
     * Sets digits, step, default value and range of the volume input.
     */
    private void initNumberSaView() {
        if (item_symbol == null) {
            return;
        }
        // The default volume set below is the last volume sent for this account and symbol, or the
        // symbol's minimum.
        numberSa.setViewInType(1);
        numberSa.setNotSet();
        numberSa.setDigit(IXUnitUtil.getSymbolVolumeDigit(item_symbol));
        // This local uses the symbol's own step, not the field raised to the minimum in
        // initSymbol, so the plus and minus buttons move by the raw step.
        double volumesStep = IXDBUtils.getVolumesStep(item_symbol);
        double stepDefault = IXUnitUtil.display(volumesStep, item_symbol);
        numberSa.setStep(stepDefault);


        // last requested volume for this account and symbol, else the minimum volume
        String key = SharedPreferencesUtils.getInstance().getAccountId() + "::" + mSymbolId;
        String volume = SharedPreferencesUtils.getInstance().getCacheLastRequestVolume(key);
        double volumeDefault = 0;
        // A missing or empty cache entry, or one that fails to parse as a double, falls back to
        // the minimum volume.
        if (volume != null && !volume.equals("")) {
            try {
                double volumeDou = Double.parseDouble(volume);
                volumeDefault = IXUnitUtil.display(volumeDou, item_symbol);
            } catch (Exception e) {
                e.printStackTrace();
                volumeDefault = IXDBUtils.getVolumesMin(item_symbol);
                volumeDefault = IXUnitUtil.display(volumeDefault, item_symbol);
            }
        } else {
            volumeDefault = IXDBUtils.getVolumesMin(item_symbol);
            volumeDefault = IXUnitUtil.display(volumeDefault, item_symbol);
        }
        numberSa.setNumber(volumeDefault);
        double volumesMax = IXDBUtils.getVolumesMax(item_symbol);
        volumesMax = IXUnitUtil.display(volumesMax, item_symbol);
        double volumesMin = IXDBUtils.getVolumesMin(item_symbol);
        volumesMin = IXUnitUtil.display(volumesMin, item_symbol);
        // Bounds are converted with IXUnitUtil.display just like the default value, so range
        // checks compare numbers in the same displayed unit.
        numberSa.setRang(volumesMax, volumesMin);
        numberTv.setText(IXUnitUtil.getTextName());
    }

    /**
     * Builds the stock ids used for the quote subscriptions.
     */
    private void initQuoteParam() {
        if (item_symbol == null) {
            return;
        }
        // The market id stays 0 when the category was not found, and it is shortened with
        // IXSymbolUtil.marketIdLongToShort before use. initData calls this method once, so
        // ixCurrStkIDs holds exactly one id.
        this.ixStkIDs = IXSymbolUtil.getStkID(item_symbol.getId());
        int marketId = 0;
        if (itemSymbolCata != null) {
            marketId = itemSymbolCata.getMarketid();
        }
        long codeId = item_symbol.getId();
        int shortMarketID = IXSymbolUtil.marketIdLongToShort(marketId);
        IXStkID stkId = new IXStkID();
        stkId.setcExchID(shortMarketID);
        stkId.setnCodeID(codeId);
        ixCurrStkIDs.add(stkId);
    }

    /**
     * Runs on every resume; checkAllSubView and refreshMarketOrderUi repeat the same
     * btnEnableTrade test after later edits and refreshes.
     */
    private void initEnableTradeUI() {
        if (btnEnableTrade == Constant.SYMBOL_STATUS_NORMAL_BLOCK(btnEnableTrade)) {
            rlOrderCommit.setEnabled(true);

        } else {
            rlOrderCommit.setEnabled(false);
        }
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        // The extras must be present; both beans may be absent and are then null.
        mSymbolId = extras.getLong(EXTRA_SYMBOL_ID);
        int direction = extras.getInt(EXTRA_DIRECTION);

        mFollowTradeInfoBean = (FollowTradeInfoBean) extras.getSerializable(EXTRA_ITEM_FOLLOWTRADE);
        mChartCheckedIndexBean = (ChartCheckedIndexBean) extras.getSerializable(EXTRA_ITEM_CHECKED_INDEX);

        // Order matters: initSymbol loads item_symbol for everything after it, initHeaderView
        // loads the category that initQuoteParam reads, and the listeners are attached before
        // initNumberSaView sets the default volume.
        initFont();
        initSymbol();
        intSymbolToSymbols();
        initPriceView();
        initNumberSAListener();
        initHeaderView();
        initStopLossAndTakeProfitView();
        initNumberSaView();
        String symbolUint = IXSymbolHelper.getInstance().getSymbolUint(mSymbolId);
        if (symbolUint != null && !symbolUint.equals("")) {
            numberSa.setText("(" + symbolUint + ")");
        }
        // Draws the market view once from the collection as it stands before any quote has
        // arrived.
        refreshMarketOrderUi(mIxOrderCollection, REFRESH_PRICE_TYPE_USER);
        initQuoteParam();
        // Sets only the direction and its label; onResume's setOrderMarket starts the first
        // calculation.
        refreshDirection(direction);
        showMoreTipView();
        initListener();
    }

    private void initListener() {
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        takeProfitSa.setOnAddClickListener(new SubAddView.OnAddClickListener() {
            @Override
            public void onAddClick() {
            }
        });
        takeProfitSa.setOnSubClickListener(new SubAddView.OnSubClickListener() {
            @Override
            public void onSubClick() {
            }
        });

        takeProfitSa.setOnTextChangedListener(new SubAddView.OnTextChangedListener() {
            @Override
            public void afterTextChanged() {
            }
        });

        stopLossSa.setOnAddClickListener(new SubAddView.OnAddClickListener() {
            @Override
            public void onAddClick() {
            }
        });
        stopLossSa.setOnSubClickListener(new SubAddView.OnSubClickListener() {
            @Override
            public void onSubClick() {
            }
        });

        stopLossSa.setOnTextChangedListener(new SubAddView.OnTextChangedListener() {
            @Override
            public void afterTextChanged() {
            }
        });
    }

    /**
     * Each resume requests the last close, subscribes to quotes and resets to a market order,
     * which triggers a calculation; onPause drops the subscriptions again.
     */
    @Override
    public void onResume() {
        super.onResume();
        initEnableTradeUI();
        subscribeZuoShou();
        subscribeDynamic();
        setOrderMarket();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unSubscribe();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * An empty or missing related list skips all four calls, including the detail unsubscribe for
     * this symbol.
     */
    private void unSubscribe() {
        if (ixStkIDs == null || ixStkIDs.size() == 0) {
            return;
        }
        IXQuote.specialUnSubscribeList(ixStkIDs, null);
        IXQuote.unSubscribeDetail(ixCurrStkIDs, null);
        IXQuote.cancel("IXOrderActivity");
        IXQuote.cancelTrade();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the UI thread and passes the margin text and commission string currently shown, so
     * the commit screen shows the figures of the last refresh. The follow-trade record is saved
     * after the commit screen is launched.
     */
    private void orderSuccess(final IxProtoOrder.proto_order_add proto_order_add) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IXLinkUtils.linkToOrderCommitActivity(IXOrderActivity.this, proto_order_add.getOrder(), item_symbol, marginTv.getText().toString(), mIxOrderCollection.ixOrderValue.totalCommissionConvertStr, mIxOrderCollection, mChartCheckedIndexBean);
                saveDocumentaryRecords(proto_order_add.getOrder().getId());
            }
        });

    }

    /**
     * Toasts on the UI thread using the application context.
     */
    private void orderFailure(final String failureReason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxToast.toast(IXApplication.getIntance(), failureReason);
            }
        });
    }

    /**
     * Validates price, volume, take profit and stop loss and enables the commit button.
     */
    private void checkAllSubView() {
        // Checks run in a fixed order, price, volume, take profit and stop loss, and only the
        // first failure is shown. Its message gives the range as "min - max", for example "0.01 -
        // 100.0" for volume. Take profit and stop loss are checked only when their text is not
        // empty, so leaving them blank is allowed.
        privceInvalidTv.setVisibility(View.VISIBLE);
        // Market orders skip the price check because their price is not entered.
        boolean priceValid = (priceSa.numberValid || curOrderType == 1);
        if (!priceValid) {
            String msg = getString(R.string.price_error_message);
            msg = String.format(msg, priceSa.mMin + " - " + priceSa.mMax);
            privceInvalidTv.setText(msg);
            rlOrderCommit.setEnabled(false);

        } else if (!numberSa.numberValid) {
            String msg = getString(R.string.number_error_msg);
            msg = String.format(msg, numberSa.mMin + " - " + numberSa.mMax);
            privceInvalidTv.setText(msg);
            rlOrderCommit.setEnabled(false);
        } else if (!takeProfitSa.numberValid && !TextUtils.isEmpty(takeProfitSa.numberEt.getText().toString())) {
            String msg = getString(R.string.take_profit_error_msg);
            msg = String.format(msg, takeProfitSa.mMin + " - " + takeProfitSa.mMax);
            privceInvalidTv.setText(msg);
            rlOrderCommit.setEnabled(false);
        } else if (!stopLossSa.numberValid && !TextUtils.isEmpty(stopLossSa.numberEt.getText().toString())) {
            String msg = getString(R.string.stop_loss_error_msg);
            msg = String.format(msg, stopLossSa.mMin + " - " + stopLossSa.mMax);
            privceInvalidTv.setText(msg);
            rlOrderCommit.setEnabled(false);
        } else {
            privceInvalidTv.setVisibility(View.GONE);
            // With every input valid the button still depends on the symbol's trade status, as in
            // initEnableTradeUI.
            if (btnEnableTrade == Constant.SYMBOL_STATUS_NORMAL_BLOCK(btnEnableTrade)) {
                rlOrderCommit.setEnabled(true);
            } else {
                rlOrderCommit.setEnabled(false);
            }
        }
    }

    /**
     * Subscribes to quotes of the related symbols and to the detail quote of this symbol.
     */
    private void subscribeDynamic() {
        // The tag string is passed as it stands. Only quotes whose code id belongs to the
        // related-symbol mapping reach the UI thread; failures are ignored.
        IXQuote.subscribe("kkrt GHJK ixorderActivity subscribeDynamic ", ixStkIDs, new IXTCPCallBack() {
            @Override
            public void onSuccess(IXResponseParam ixResponseParams) {
                if (ixResponseParams == null) {
                    IXLog.d("ixorder params=null");
                    return;
                }
                Object object = ixResponseParams.getObject();
                if (object == null) {
                    return;
                }
                if (object instanceof IXTagQuoteRsp) {
                    final IXTagQuoteRsp ixTagQuoteRsp = (IXTagQuoteRsp) object;
                    long nCodeID = ixTagQuoteRsp.getStk().getnCodeID();
                    boolean isRelateSymbol = IXOrderUtil.isRelateSymbolPrice(nCodeID, mIxOrderCollection.symbolToSymbol);
                    if (isRelateSymbol) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IXLog.d("spreadPointxxx  sub\u7684\u96c6\u5408 \u884c\u60c5 ");
                                updateSymbolToSymbolsQuote(ixTagQuoteRsp);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(IXResponseParam ixResponseParams) {

            }
        });

        // The detail subscription serves this symbol alone, and quotes for any other code id are
        // dropped.
        IXQuote.subscribeQuoteDetail(ixCurrStkIDs, new IXTCPCallBack() {
            @Override
            public void onSuccess(IXResponseParam ixResponseParams) {
                if (ixResponseParams == null) {
                    IXLog.d("ixorder params=null");
                    return;
                }
                Object object = ixResponseParams.getObject();
                if (object == null) {
                    return;
                }
                if (object instanceof IXTagQuoteRsp) {
                    final IXTagQuoteRsp ixTagQuoteRsp = (IXTagQuoteRsp) object;
                    long nCodeID = ixTagQuoteRsp.getStk().getnCodeID();
                    if (nCodeID == mSymbolId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IXLog.d("spreadPointxxx  \u8ba2\u9605detail\u7684\u96c6\u5408 \u884c\u60c5 ");
                                updateCurrentQuote(ixTagQuoteRsp);
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(IXResponseParam ixResponseParams) {

            }
        });
    }

    private void subscribeZuoShou() {
        // Only the first entry of a list reply is used, and a reply of any other type is ignored.
        // The value is stored on the UI thread before recalculating, so the copy taken by
        // calculation includes it.
        IXQuote.getSymbolLastPrice(ixCurrStkIDs, new IXTCPCallBack() {
            @Override
            public void onSuccess(IXResponseParam ixResponseParams) {
                IXLog.d("qqq \u6628\u65e5\u6536\u76d8\u4ef7 params=" + ixResponseParams );
                if (ixResponseParams != null) {
                    Object object = ixResponseParams.getObject();
                    if (object instanceof ArrayList) {
                        ArrayList list = (ArrayList) object;
                        if (list.size() > 0) {
                            final IXTagLastCloseRsp lastClose = (IXTagLastCloseRsp) list.get(0);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIxOrderCollection.setIxTagLastCloseRsp(lastClose);
                                    calculation(REFRESH_PRICE_TYPE_TCP);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(IXResponseParam ixResponseParams) {

            }
        });
    }


    /**
     * A related-symbol quote recalculates with the quote refresh type, so an entered limit or stop
     * price is kept.
     */
    private void updateSymbolToSymbolsQuote(IXTagQuoteRsp ixTagQuoteRsp) {
        mIxOrderCollection.updateRelatePrice(ixTagQuoteRsp);
        calculation(REFRESH_PRICE_TYPE_TCP);
    }

    private void updateCurrentQuote(IXTagQuoteRsp ixTagQuoteRsp) {
        if (item_symbol == null) {
            return;
        }
        // The base price is updated with the symbol's digits before the symbol price, and then a
        // quote-type recalculation runs.
        mIxOrderCollection.updateBasePrice(ixTagQuoteRsp, item_symbol.getDigits());
        mIxOrderCollection.updateSymbolPrice(ixTagQuoteRsp);
        calculation(REFRESH_PRICE_TYPE_TCP);

    }

    /**
     * This is shared by every call to calculation. Its one thread runs the calculations in the
     * order they were requested and ends after a second without work, so no thread outlives the
     * screen.
     */
    private ExecutorService mSerialExecutor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());


    /**
     * Refreshes header, margin, commission and the order type views from a calculated collection.
     */
    private void refreshUnified(final IXOrderCollection collection, int updateType) {
        // Header first, so the trend compares the new top prices with the previous ones. Margin
        // and commission follow, then the view for the current order type; refresh chooses that
        // view from curOrderType at display time, not from the type at the time calculation was
        // called.
        refreshSymbolHeaderView(collection);
        refreshMargin(collection);
        refreshCommission(collection);
        refresh(collection, updateType);

        // Only builds a debug log line from the top buy price and the first trade item of the
        // quote.
        String msg = "here is:" + collection.getTopBuyPrice();
        if (collection.getmQuotRsp() != null) {
            msg = msg + " and here is:" + collection.getTopBuyPrice();
            if (collection.getmQuotRsp().getIxTagQuoteTradeItems().size() > 0) {
                msg = msg + " in list:" + collection.getmQuotRsp().getIxTagQuoteTradeItems().get(0).getBuyPrc();
            }
        }
        IXLog.d(msg);
        // This is the only place where a calculated result replaces mIxOrderCollection. The view
        // refreshes above read the calculated collection itself.
        IXOrderUtil.assignment(mIxOrderCollection, collection);
    }

    /**
     * Calculates a copy of the order collection in the background and refreshes the UI with it.
     */
    private void calculation(final int opreateType) {

        // The copy is taken on the calling thread, so the background work sees a snapshot and
        // edits made to the live collection meanwhile do not reach it. The refresh type passes
        // through unchanged to decide whether the limit or stop price is reset.
        IXOrderCollection collection = IXOrderUtil.copyValue(mIxOrderCollection);
        IXOrderRunnable mRunable = new IXOrderRunnable("CalculationOrder") {
            @Override
            public void run() {
                final IXOrderCollection ixOrderCollection = IXOrderUtil.newAndCalculate(this.getIxOrderCollection(), item_symbol);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshUnified(ixOrderCollection, opreateType);
                    }
                });
            }
        };
        mRunable.setIxOrderCollection(collection);
        // Results finish in the order they were requested, so an older one never replaces a newer one.
        mSerialExecutor.execute(mRunable);
    }

    @BindView(R.id.margin_tv)
    TextView marginTv;
    @BindView(R.id.tv_account_type)
    TextView tvAccountType;

    /**
     * The margin is rounded to the symbol's digits before being formatted as currency.
     */
    private void refreshMargin(IXOrderCollection collection) {
        if (item_symbol == null) {
            return;
        }
        double margin = IXNumberUtils.ixKeepPrecisionMoney(collection.ixOrderValue.totalMarginValue
                , item_symbol.getDigits());
        String showMargin = IXNumberUtils.formateCurrency(margin);
        marginTv.setText(showMargin);
    }


    /**
     * Sets the allowed take profit and stop loss ranges around the given price.
     */
    private void refreshProfitsLossRange(double topPrice) {
        if(item_symbol == null){
            return;
        }
        // Stop levels are in points; multiplying by 10^-digits turns them into price. For example,
        // with 5 digits, stop level 50, max 5000 and a buy at 1.10000, stop loss gets (1.0995,
        // 1.05) and take profit gets (1.15, 1.1005), the larger bound first. A sell swaps the
        // sides. All three order types apply the same rule, and any other type leaves the ranges
        // unchanged.
        double divisor = 1 / Math.pow(10, item_symbol.getDigits());
        double stopLevel = item_symbol.getStopLevel() * divisor;
        double maxStopLevel = item_symbol.getMaxstopLevel() * divisor;
        double number = topPrice;

        switch (curOrderType) {
            case 1:
                if (mIxOrderCollection.orderDirection == 1) {
                    stopLossSa.setRang(
                            IXNumberUtils.sub(number, stopLevel)
                            , IXNumberUtils.sub(number, maxStopLevel));
                    takeProfitSa.setRang(
                            IXNumberUtils.add(number, maxStopLevel)
                            , IXNumberUtils.add(number, stopLevel));
                } else {
                    stopLossSa.setRang(
                            IXNumberUtils.add(number, maxStopLevel)
                            , IXNumberUtils.add(number, stopLevel));
                    takeProfitSa.setRang(
                            IXNumberUtils.sub(number, stopLevel)
                            , IXNumberUtils.sub(number, maxStopLevel));
                }
                break;
            case 2:
                if (mIxOrderCollection.orderDirection == 1) {
                    takeProfitSa.setRang(
                            IXNumberUtils.add(number, maxStopLevel)
                            , IXNumberUtils.add(number, stopLevel));

                    stopLossSa.setRang(
                            IXNumberUtils.sub(number, stopLevel)
                            , IXNumberUtils.sub(number, maxStopLevel));
                } else {
                    takeProfitSa.setRang(
                            IXNumberUtils.sub(number, stopLevel)
                            , IXNumberUtils.sub(number, maxStopLevel));
                    stopLossSa.setRang(
                            IXNumberUtils.add(number, maxStopLevel)
                            , IXNumberUtils.add(number, stopLevel));
                }
                break;
            case 3:
                if (mIxOrderCollection.orderDirection == 1) {
                    stopLossSa.setRang(
                            IXNumberUtils.sub(number, stopLevel)
                            , IXNumberUtils.sub(number, maxStopLevel));
                    takeProfitSa.setRang(
                            IXNumberUtils.add(number, maxStopLevel)
                            , IXNumberUtils.add(number, stopLevel));
                } else {
                    stopLossSa.setRang(
                            IXNumberUtils.add(number, maxStopLevel)
                            , IXNumberUtils.add(number, stopLevel));
                    takeProfitSa.setRang(
                            IXNumberUtils.sub(number, stopLevel)
                            , IXNumberUtils.sub(number, maxStopLevel));
                }
                break;
        }
    }

    /**
     * An order type outside 1 to 3 updates no type-specific view.
     */
    private void refresh(IXOrderCollection collection, int updateType) {
        switch (curOrderType) {
            case 1:
                refreshMarketOrderUi(collection, updateType);
                break;
            case 2:
                refreshLimitOrderUi(collection, updateType);
                break;
            case 3:
                refreshStopOrderUi(collection, updateType);
                break;
            default:
                ;
        }
    }

    @BindView(R.id.ll_order_commit)
    LinearLayout rlOrderCommit;
    @BindView(R.id.price_market_tv)
    TextView priceMarketTv;

    /**
     * The commit button is only enabled here, when the volume is valid; it is never disabled here,
     * which is left to checkAllSubView. With tradeType 1 the shown price is the depth price, but
     * the take profit and stop loss ranges always follow the top price.
     */
    private void refreshMarketOrderUi(IXOrderCollection collection, int operateType) {
        if (item_symbol == null) {
            return;
        }
        priceSa.setVisibility(View.GONE);
        priceMarketTv.setVisibility(View.VISIBLE);
        if (numberSa.numberValid) {
            if (btnEnableTrade == Constant.SYMBOL_STATUS_NORMAL_BLOCK(btnEnableTrade)) {
                rlOrderCommit.setEnabled(true);
            } else {
                rlOrderCommit.setEnabled(false);
            }
        }
        privceInvalidTv.setVisibility(View.GONE);
        if (collection.orderDirection == 1) {
            if (tradeType == 1) {
                String price = IXNumberUtils.ixKeepPrecision(collection.deepBuyPrices, item_symbol.getDigits());
                priceMarketTv.setText(price);
            }else{
                String price = IXNumberUtils.ixKeepPrecision(collection.topBuyPrice, item_symbol.getDigits());
                priceMarketTv.setText(price);
            }
            priceMarketTv.setTextColor(getResources().getColor(R.color.font_light));
            refreshProfitsLossRange(collection.topBuyPrice);
        } else {
            if (tradeType == 1) {
                String price = IXNumberUtils.ixKeepPrecision(collection.deepSellPrices, item_symbol.getDigits());
                priceMarketTv.setText(price);
            }else{
                String price = IXNumberUtils.ixKeepPrecision(collection.topSellPrice, item_symbol.getDigits());
                priceMarketTv.setText(price);
            }
            refreshProfitsLossRange(collection.topSellPrice);
        }

    }

    /**
     * A quote with at least one trade item is needed; without one the range and price stay as they
     * were. Integer prices from the first item are divided by IXNumberUtils.getDigits for the
     * symbol's digits. A buy uses the ask (getBuyPrc) and a sell the bid (getSellPrc), and modes 1
     * and 2 of calculateLimitOrderRang give the two bounds.
     */
    private void refreshLimitOrderUi(IXOrderCollection collection, int operateType) {
        if (item_symbol == null) {
            return;
        }
        priceSa.setVisibility(View.VISIBLE);
        priceMarketTv.setVisibility(View.GONE);
        if (collection.mQuotRsp == null) {
            return;
        }
        if (collection.mQuotRsp.getIxTagQuoteTradeItems().size() <= 0) {
            return;
        }
        IXTagQuoteTradeItem ixTagQuoteTradeItem = collection.mQuotRsp.getIxTagQuoteTradeItems().get(0);

        int bidVolumePrice = ixTagQuoteTradeItem.getSellPrc();
        int askVolumePrice = ixTagQuoteTradeItem.getBuyPrc();

        if (collection.orderDirection == 1) {
            double minVal = IXOrderUtil.calculateLimitOrderRang(collection.orderDirection, item_symbol,
                    askVolumePrice * 1.0 / IXNumberUtils.getDigits(item_symbol.getDigits()), 1);
            double maxVal = IXOrderUtil.calculateLimitOrderRang(collection.orderDirection, item_symbol,
                    askVolumePrice * 1.0 / IXNumberUtils.getDigits(item_symbol.getDigits()), 2);
            priceSa.setRang(minVal, maxVal);
            // Only a user action resets the price: a buy limit starts at minVal and a sell limit
            // at maxVal, while quote refreshes keep what the user typed.
            if (operateType == REFRESH_PRICE_TYPE_USER) {
                priceSa.setNumber(minVal);
            }
        } else {
            double minVal = IXOrderUtil.calculateLimitOrderRang(collection.orderDirection, item_symbol,
                    bidVolumePrice * 1.0 / IXNumberUtils.getDigits(item_symbol.getDigits()), 1);
            double maxVal = IXOrderUtil.calculateLimitOrderRang(collection.orderDirection, item_symbol,
                    bidVolumePrice * 1.0 / IXNumberUtils.getDigits(item_symbol.getDigits()), 2);
            priceSa.setRang(minVal, maxVal);
            if (operateType == REFRESH_PRICE_TYPE_USER) {
                priceSa.setNumber(maxVal);
            }
        }
    }

    /**
     * Built like refreshLimitOrderUi but with calculateStopOrderRang. On a user refresh the price
     * is reset the other way round: a buy stop starts at maxVal and a sell stop at minVal.
     */
    private void refreshStopOrderUi(IXOrderCollection collection, int operateType) {
        if (item_symbol == null) {
            return;
        }
        priceSa.setVisibility(View.VISIBLE);
        priceMarketTv.setVisibility(View.GONE);
        if (collection.mQuotRsp == null) {
            return;
        }
        if (collection.mQuotRsp.getIxTagQuoteTradeItems().size() <= 0) {
            return;
        }
        IXTagQuoteTradeItem ixTagQuoteTradeItem = collection.mQuotRsp.getIxTagQuoteTradeItems().get(0);
        int bidVolumePrice = ixTagQuoteTradeItem.getSellPrc();
        int askVolumePrice = ixTagQuoteTradeItem.getBuyPrc();

        if (collection.orderDirection == 1) {
            double minVal = IXOrderUtil.calculateStopOrderRang(collection.orderDirection, item_symbol,
                    askVolumePrice * 1.0 / IXNumberUtils.getDigits(item_symbol.getDigits()), 1);
            double maxVal = IXOrderUtil.calculateStopOrderRang(collection.orderDirection, item_symbol,
                    askVolumePrice * 1.0 / IXNumberUtils.getDigits(item_symbol.getDigits()), 2);
            priceSa.setRang(minVal, maxVal);
            if (operateType == REFRESH_PRICE_TYPE_USER) {
                priceSa.setNumber(maxVal);
            }
        } else {
            double minVal = IXOrderUtil.calculateStopOrderRang(collection.orderDirection, item_symbol,
                    bidVolumePrice * 1.0 / IXNumberUtils.getDigits(item_symbol.getDigits()), 1);
            double maxVal = IXOrderUtil.calculateStopOrderRang(collection.orderDirection, item_symbol,
                    bidVolumePrice * 1.0 / IXNumberUtils.getDigits(item_symbol.getDigits()), 2);
            priceSa.setRang(minVal, maxVal);
            if (operateType == REFRESH_PRICE_TYPE_USER) {
                priceSa.setNumber(minVal);
            }
        }
    }


    /**
     * Sets only the direction and the commit label; each caller that needs new prices or ranges
     * starts a calculation itself.
     */
    private void refreshDirection(int direction) {
        mIxOrderCollection.orderDirection = direction;
        if (mIxOrderCollection.orderDirection == 1) {
            tvCommitDirection.setText(getString(R.string.order_privce_buy2));
        } else {
            tvCommitDirection.setText(getString(R.string.order_privce_sell2));
        }
    }

    /**
     * A null or empty commission string shows the commission-free label; otherwise it is formatted
     * as currency in the Roboto font when that font loaded.
     */
    private void refreshCommission(IXOrderCollection collection) {
        if (collection.ixOrderValue.totalCommissionConvertStr == null
                || collection.ixOrderValue.totalCommissionConvertStr.equals("")) {
            symbolCommission.setText(getResources().getString(R.string.commission_free));
        } else {
            String totalCommissionValue = IXNumberUtils.formateCurrency(collection.ixOrderValue.totalCommissionConvertStr);
            if (robotoTypeFace != null) {
                symbolCommission.setTypeface(robotoTypeFace);
            }
            symbolCommission.setText(totalCommissionValue);
        }

    }

    /**
     * Compares the new top prices with the previous ones to get the price trend.
     */
    private void refreshSymbolHeaderView(IXOrderCollection collection) {
        if (item_symbol == null) {
            return;
        }
        if (collection.mQuotRsp == null) {
            return;
        }
        // For example, a previous price of 1.1000 and a new top of 1.1002 give buyUpDown 1. The
        // first quote only records the price, because lastBuyPrice is still 0.
        if (lastBuyPrice > 0) {
            if (lastBuyPrice > collection.topBuyPrice) {
                buyUpDown = -1;
            } else if (lastBuyPrice < collection.topBuyPrice) {
                buyUpDown = 1;
            } else {
                buyUpDown = 0;
            }
        }
        lastBuyPrice = collection.topBuyPrice;
        if (lastSellPrice > 0) {
            if (lastSellPrice > collection.topSellPrice) {
                sellUpDown = -1;
            } else if (lastSellPrice < collection.topSellPrice) {
                sellUpDown = 1;
            } else {
                sellUpDown = 0;
            }
        }
        lastSellPrice = collection.topSellPrice;
        updateBuySellView(collection);
    }

    /**
     * Only the side of the live direction is colored by its trend; the other side turns grey. Each
     * arrow points up for a rising or flat trend and down only for a falling one.
     */
    private void updateBuySellView(IXOrderCollection collection) {
        int digits = item_symbol.getDigits();
        String buyPrice = IXNumberUtils.ixKeepPrecision(collection.topBuyPrice, digits);
        String sellPrice = IXNumberUtils.ixKeepPrecision(collection.topSellPrice, digits);
        orderSellTv.setText(sellPrice);
        orderBuyTv.setText(buyPrice);
        if (mIxOrderCollection.orderDirection == 1) {
            if (buyUpDown > 0) {
                orderBuyTv.setBackgroundResource(Constant.order_right_red);
            } else if (buyUpDown == 0) {
                orderBuyTv.setBackgroundResource(Constant.order_right_flat);
            } else {
                orderBuyTv.setBackgroundResource(Constant.order_right_green);
            }
            orderSellTv.setBackgroundResource(R.drawable.order_left_gray);
        } else {
            if (sellUpDown > 0) {
                orderSellTv.setBackgroundResource(Constant.order_left_red);
            } else if (sellUpDown == 0) {
                orderSellTv.setBackgroundResource(Constant.order_left_flat);
            } else {
                orderSellTv.setBackgroundResource(Constant.order_left_green);
            }
            orderBuyTv.setBackgroundResource(R.drawable.order_right_gray);
        }
        if (buyUpDown >= 0) {
            ivOrderPriceBuy.setImageResource(R.mipmap.ic_order_arrow_up_white);
        } else {
            ivOrderPriceBuy.setImageResource(R.mipmap.ic_order_arrow_down_white);
        }
        if (sellUpDown >= 0) {
            ivOrderPriceSell.setImageResource(R.mipmap.ic_order_arrow_up_white);
        } else {
            ivOrderPriceSell.setImageResource(R.mipmap.ic_order_arrow_down_white);
        }
    }

    @BindView(R.id.order_buy_tv)
    TextView orderBuyTv;
    @BindView(R.id.order_sell_tv)
    TextView orderSellTv;
    @BindView(R.id.iv_order_price_buy)
    ImageView ivOrderPriceBuy;
    @BindView(R.id.iv_order_price_sell)
    ImageView ivOrderPriceSell;
    @BindView(R.id.price_invalid_tv)
    TextView privceInvalidTv;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the screen's own exit animation after the default back handling.
        overridePendingTransition(R.anim.window_stay, R.anim.window_out);
    }

    @OnClick(R.id.back_id)
    void onClosed() {
        onBackPressed();
    }

    /**
     * Cleared by netFailure and set again by netSuccess; only the market branch of onCommit checks
     * it.
     */
    private boolean netStatus = true;

    /**
     * Drops the old subscriptions before subscribing again, so quotes are not delivered twice; the
     * last close is not requested again here.
     */
    @Override
    public void netSuccess() {
        super.netSuccess();
        netStatus = true;
        unSubscribe();
        subscribeDynamic();
    }

    @Override
    public void netFailure() {
        super.netFailure();
        netStatus = false;
    }


    /**
     * Passes the known result codes of the follow-up screen on and closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Five result codes from the commit screen are forwarded unchanged and close this screen;
        // any other code leaves it open.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == IXOrderCommitActivity.RESULT_FINISH) {
            setResult(IXOrderCommitActivity.RESULT_FINISH);
            finish();
        } else if (resultCode == IXOrderCommitActivity.RESULT_POSITION) {
            setResult(IXOrderCommitActivity.RESULT_POSITION);
            finish();
        } else if (resultCode == 2010) {
            setResult(2010);
            finish();
        } else if (resultCode == 2011) {
            setResult(2011);
            finish();
        } else if (resultCode == 2012) {
            setResult(2012);
            finish();
        }
    }

    /**
     * Records the order as a follow trade when it was opened from a followed trade.
     */
    private void saveDocumentaryRecords(long orderId) {
        if (mFollowTradeInfoBean == null) {
            return;
        }
        // Logs an analytics event before sending the record; the reply is only logged, and a
        // failure is ignored.
        MobEventUtils.MobAppEvent(IXOrderActivity.this, "follow_trade_order");
        IXHttpBo.saveDocumentaryRecords(orderId, mFollowTradeInfoBean, new IXHttpCallBack<String>() {
            @Override
            public void onSuccess(String obj) {
                IXLog.e("saveDocumentaryRecords::" + obj);
            }


            @Override
            public void onFailure(String errorNo, String strMsg) {

            }
        });
    }

    public class TabIndicator {
        static final int SALE = 0;
        static final int BUY = 1;
    }

    /**
     * The first five values count up by 1 from 0x1000 to 0x1004, and the explicit values continue
     * from 0x1005 to 0x1008, so all nine are distinct.
     */
    public class MessageType {
        public static final int UPDATE_HEADER_ZUOSHOU = 0x1000;
        public static final int UPDATE_SYMBOL_DETAIL_UI = UPDATE_HEADER_ZUOSHOU + 1;
        public static final int CALCULATE_MARGIN = UPDATE_SYMBOL_DETAIL_UI + 1;
        public static final int UPDATE_COMESSION_VIEW = CALCULATE_MARGIN + 1;
        public static final int UPDATE_MARGIN_VIEW = UPDATE_COMESSION_VIEW + 1;

        public static final int CALCULATE_COMMESSION = 0x1005;
        public static final int CALCULATE_TCP = 0x1006;
        public static final int CALCULATE_USER = 0x1007;
        public static final int REFRSH_UI = 0x1008;
    }
}

/*
 * Connects IXOrderActivity's order-entry layout to the activity. The two-argument constructor
 * looks up each required view by resource id, casts it to the declared widget type and stores it
 * in the activity's field. Views that have a handler also get a click listener that forwards taps
 * to an activity method, and these views are kept in this object's own fields. unbind then nulls
 * the activity's fields and uses those kept views to detach every listener it set. Binding must
 * happen after the activity's content view is set, and unbind may run only once.
 */
package com.syveno.android.module.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syveno.android.R;
import com.syveno.android.module.order.view.price.SubAddView;
import com.syveno.android.module.order.view.price.SubAddViewPrice;
import com.syveno.android.module.order.view.price.SubAddViewVolume;

public class IXOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and a later unbind uses that null to
   * detect a repeated call.
   */
  private IXOrderActivity target;

  /**
   * Each of the fourteen ...ClickView fields holds a view whose listener the constructor set.
   * unbind nulls the activity's own fields before it clears listeners, so these references are
   * what it uses to reach the views.
   */
  private View orderTypeClickView;

  private View orderCommitClickView;

  private View orderSellClickView;

  private View orderBuyClickView;

  private View dateClickView;

  private View moreOperationClickView;

  private View orderMarketClickView;

  private View orderLimitClickView;

  private View quickChoice1ClickView;

  private View quickChoice2ClickView;

  private View quickChoice3ClickView;

  private View quickChoice4ClickView;

  private View quickChoice5ClickView;

  /**
   * price_back_ll has no matching activity field, so this is the only reference unbind has to the
   * view whose listener calls onClosed.
   */
  private View priceBackClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be
   * inflated. If it is not, the first required lookup finds nothing and throws.
   */
  public IXOrderActivity_ViewBinding(IXOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife's Utils.findRequiredView throws IllegalStateException when an id is absent, and
   * the quoted description names the field or method in the message. The cast helpers also throw
   * when the view is not of the requested class. target is final so the anonymous listeners below
   * can call it.
   */
  public IXOrderActivity_ViewBinding(final IXOrderActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener. The view is looked up once,
    // cast for the activity field, saved for unbind and then given its listener.
    View view;
    // Views without a handler use findRequiredViewAsType, which does the lookup and the cast in
    // one call.
    target.marginTv = Utils.findRequiredViewAsType(source, R.id.margin_tv, "field 'marginTv'", TextView.class);
    target.stopLossll = Utils.findRequiredViewAsType(source, R.id.stop_loss_ll, "field 'stopLossll'", LinearLayout.class);
    target.takeProfitll = Utils.findRequiredViewAsType(source, R.id.take_profit_ll, "field 'takeProfitll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType' and method 'onOrderTypeSelection'");
    target.tvOrderType = Utils.castView(view, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    orderTypeClickView = view;
    // ButterKnife's DebouncingOnClickListener keeps one enabled flag that all its instances share.
    // It clears the flag on a tap and re-enables it by posting to the view, so a second tap on any
    // bound view before that post runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOrderTypeSelection();
      }
    });
    // Because of the shared debounce flag, a double tap on the commit view within one main-thread
    // pass calls onCommit only once.
    view = Utils.findRequiredView(source, R.id.ll_order_commit, "field 'rlOrderCommit' and method 'onCommit'");
    target.rlOrderCommit = Utils.castView(view, R.id.ll_order_commit, "field 'rlOrderCommit'", LinearLayout.class);
    orderCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCommit();
      }
    });
    // Sell and buy each have their own handler, and neither handler receives the tapped view.
    view = Utils.findRequiredView(source, R.id.order_sell_tv, "field 'orderSellTv' and method 'onSellerClicked'");
    target.orderSellTv = Utils.castView(view, R.id.order_sell_tv, "field 'orderSellTv'", TextView.class);
    orderSellClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSellerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_buy_tv, "field 'orderBuyTv' and method 'onBuyClicked'");
    target.orderBuyTv = Utils.castView(view, R.id.order_buy_tv, "field 'orderBuyTv'", TextView.class);
    orderBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBuyClicked();
      }
    });
    // These four are custom widget classes, and the view at each id must be an instance of that
    // exact class or the cast throws.
    target.priceSa = Utils.findRequiredViewAsType(source, R.id.price_sa, "field 'priceSa'", SubAddViewPrice.class);
    target.takeProfitSa = Utils.findRequiredViewAsType(source, R.id.take_profit_sa, "field 'takeProfitSa'", SubAddView.class);
    target.stopLossSa = Utils.findRequiredViewAsType(source, R.id.stop_loss_sa, "field 'stopLossSa'", SubAddView.class);
    target.numberSa = Utils.findRequiredViewAsType(source, R.id.number_sa, "field 'numberSa'", SubAddViewVolume.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.ivOrderPriceSell = Utils.findRequiredViewAsType(source, R.id.iv_order_price_sell, "field 'ivOrderPriceSell'", ImageView.class);
    target.ivOrderPriceBuy = Utils.findRequiredViewAsType(source, R.id.iv_order_price_buy, "field 'ivOrderPriceBuy'", ImageView.class);
    // The six line views are stored as plain View with no cast, so any widget type at these ids is
    // accepted.
    target.forceOpenLine1 = Utils.findRequiredView(source, R.id.force_open_view1, "field 'forceOpenLine1'");
    target.forceOpenLine2 = Utils.findRequiredView(source, R.id.force_open_view2, "field 'forceOpenLine2'");
    target.stopProfitLine1 = Utils.findRequiredView(source, R.id.stop_profit_view1, "field 'stopProfitLine1'");
    target.stopProfitLine2 = Utils.findRequiredView(source, R.id.stop_profit_view2, "field 'stopProfitLine2'");
    target.stopLossLine1 = Utils.findRequiredView(source, R.id.stop_loss_view1, "field 'stopLossLine1'");
    target.stopLossLine2 = Utils.findRequiredView(source, R.id.stop_loss_view2, "field 'stopLossLine2'");
    target.forceOpenRl = Utils.findRequiredViewAsType(source, R.id.force_open_rl, "field 'forceOpenRl'", RelativeLayout.class);
    target.privceInvalidTv = Utils.findRequiredViewAsType(source, R.id.price_invalid_tv, "field 'privceInvalidTv'", TextView.class);
    target.priceLabelTv = Utils.findRequiredViewAsType(source, R.id.price_label_tv, "field 'priceLabelTv'", TextView.class);
    target.priceLabelTv2 = Utils.findRequiredViewAsType(source, R.id.price_label_tv2, "field 'priceLabelTv2'", TextView.class);
    target.priceMarketTv = Utils.findRequiredViewAsType(source, R.id.price_market_tv, "field 'priceMarketTv'", TextView.class);
    target.symbolCommission = Utils.findRequiredViewAsType(source, R.id.symbol_commission, "field 'symbolCommission'", TextView.class);
    target.numberChangeLl = Utils.findRequiredViewAsType(source, R.id.number_ll, "field 'numberChangeLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rlExpire = Utils.findRequiredViewAsType(source, R.id.rl_expire, "field 'rlExpire'", RelativeLayout.class);
    // The date view keeps its field so the activity can show text in it, and it also gets a
    // listener that calls onDateSelection.
    view = Utils.findRequiredView(source, R.id.date_tv, "field 'dateTv' and method 'onDateSelection'");
    target.dateTv = Utils.castView(view, R.id.date_tv, "field 'dateTv'", TextView.class);
    dateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDateSelection();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_opertion_rl, "field 'moreOpertionRl' and method 'onMoreOperation'");
    target.moreOpertionRl = Utils.castView(view, R.id.more_opertion_rl, "field 'moreOpertionRl'", RelativeLayout.class);
    moreOperationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreOperation();
      }
    });
    target.ivStopLossSetting = Utils.findRequiredViewAsType(source, R.id.iv_stop_loss_setting, "field 'ivStopLossSetting'", ImageView.class);
    target.rlLimitStopSelect = Utils.findRequiredViewAsType(source, R.id.rl_limit_stop_select, "field 'rlLimitStopSelect'", RelativeLayout.class);
    target.lineLimitStopChoice = Utils.findRequiredView(source, R.id.line_limit_stop_choice, "field 'lineLimitStopChoice'");
    target.lineExpire = Utils.findRequiredView(source, R.id.line_expire, "field 'lineExpire'");
    // The market and limit views each forward to their own handler, onOrderMarket and
    // onOrderLimitStop.
    view = Utils.findRequiredView(source, R.id.tv_order_market, "field 'tvOrderMarket' and method 'onOrderMarket'");
    target.tvOrderMarket = Utils.castView(view, R.id.tv_order_market, "field 'tvOrderMarket'", TextView.class);
    orderMarketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOrderMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_limit, "field 'tvOrderLimit' and method 'onOrderLimitStop'");
    target.tvOrderLimit = Utils.castView(view, R.id.tv_order_limit, "field 'tvOrderLimit'", TextView.class);
    orderLimitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOrderLimitStop();
      }
    });
    target.tvCommitDirection = Utils.findRequiredViewAsType(source, R.id.tv_commit_direction, "field 'tvCommitDirection'", TextView.class);
    // All five quick-choice views call the same onQuickChoice and pass the tapped view, so the
    // single handler can tell which of the five was pressed.
    view = Utils.findRequiredView(source, R.id.tv_quick_choice_1, "field 'tvQuickChoice1' and method 'onQuickChoice'");
    target.tvQuickChoice1 = Utils.castView(view, R.id.tv_quick_choice_1, "field 'tvQuickChoice1'", TextView.class);
    quickChoice1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onQuickChoice(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_choice_2, "field 'tvQuickChoice2' and method 'onQuickChoice'");
    target.tvQuickChoice2 = Utils.castView(view, R.id.tv_quick_choice_2, "field 'tvQuickChoice2'", TextView.class);
    quickChoice2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onQuickChoice(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_choice_3, "field 'tvQuickChoice3' and method 'onQuickChoice'");
    target.tvQuickChoice3 = Utils.castView(view, R.id.tv_quick_choice_3, "field 'tvQuickChoice3'", TextView.class);
    quickChoice3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onQuickChoice(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_choice_4, "field 'tvQuickChoice4' and method 'onQuickChoice'");
    target.tvQuickChoice4 = Utils.castView(view, R.id.tv_quick_choice_4, "field 'tvQuickChoice4'", TextView.class);
    quickChoice4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onQuickChoice(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_choice_5, "field 'tvQuickChoice5' and method 'onQuickChoice'");
    target.tvQuickChoice5 = Utils.castView(view, R.id.tv_quick_choice_5, "field 'tvQuickChoice5'", TextView.class);
    quickChoice5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onQuickChoice(clickedView);
      }
    });
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", TextView.class);
    target.orderGuidell = Utils.findRequiredViewAsType(source, R.id.order_guide_ll, "field 'orderGuidell'", LinearLayout.class);
    // The description names only a method. No activity field is assigned, and the view is held
    // only in priceBackClickView.
    view = Utils.findRequiredView(source, R.id.price_back_ll, "method 'onClosed'");
    priceBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClosed();
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before this.target is cleared, so the rest of the method
    // can still reach it. Clearing the field first makes any later call see null and throw.
    IXOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no references into the view tree. A field read
    // after unbind returns null, so any later use of a view such as marginTv throws
    // NullPointerException.
    target.marginTv = null;
    target.stopLossll = null;
    target.takeProfitll = null;
    target.tvOrderType = null;
    target.rlOrderCommit = null;
    target.orderSellTv = null;
    target.orderBuyTv = null;
    target.priceSa = null;
    target.takeProfitSa = null;
    target.stopLossSa = null;
    target.numberSa = null;
    target.numberTv = null;
    target.ivOrderPriceSell = null;
    target.ivOrderPriceBuy = null;
    target.forceOpenLine1 = null;
    target.forceOpenLine2 = null;
    target.stopProfitLine1 = null;
    target.stopProfitLine2 = null;
    target.stopLossLine1 = null;
    target.stopLossLine2 = null;
    target.forceOpenRl = null;
    target.privceInvalidTv = null;
    target.priceLabelTv = null;
    target.priceLabelTv2 = null;
    target.priceMarketTv = null;
    target.symbolCommission = null;
    target.numberChangeLl = null;
    target.titleTv = null;
    target.rlExpire = null;
    target.dateTv = null;
    target.moreOpertionRl = null;
    target.ivStopLossSetting = null;
    target.rlLimitStopSelect = null;
    target.lineLimitStopChoice = null;
    target.lineExpire = null;
    target.tvOrderMarket = null;
    target.tvOrderLimit = null;
    target.tvCommitDirection = null;
    target.tvQuickChoice1 = null;
    target.tvQuickChoice2 = null;
    target.tvQuickChoice3 = null;
    target.tvQuickChoice4 = null;
    target.tvQuickChoice5 = null;
    target.tvAccountType = null;
    target.orderGuidell = null;

    // Each listener is an anonymous class that captures target, so removing the listeners drops
    // the views' paths back to the activity. These fields are never null here, because the
    // constructor either sets all of them or throws before it finishes.
    orderTypeClickView.setOnClickListener(null);
    orderTypeClickView = null;
    orderCommitClickView.setOnClickListener(null);
    orderCommitClickView = null;
    orderSellClickView.setOnClickListener(null);
    orderSellClickView = null;
    orderBuyClickView.setOnClickListener(null);
    orderBuyClickView = null;
    dateClickView.setOnClickListener(null);
    dateClickView = null;
    moreOperationClickView.setOnClickListener(null);
    moreOperationClickView = null;
    orderMarketClickView.setOnClickListener(null);
    orderMarketClickView = null;
    orderLimitClickView.setOnClickListener(null);
    orderLimitClickView = null;
    quickChoice1ClickView.setOnClickListener(null);
    quickChoice1ClickView = null;
    quickChoice2ClickView.setOnClickListener(null);
    quickChoice2ClickView = null;
    quickChoice3ClickView.setOnClickListener(null);
    quickChoice3ClickView = null;
    quickChoice4ClickView.setOnClickListener(null);
    quickChoice4ClickView = null;
    quickChoice5ClickView.setOnClickListener(null);
    quickChoice5ClickView = null;
    priceBackClickView.setOnClickListener(null);
    priceBackClickView = null;
  }
}

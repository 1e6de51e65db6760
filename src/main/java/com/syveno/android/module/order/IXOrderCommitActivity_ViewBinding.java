/*
 * Connects IXOrderCommitActivity's order-result layout to the activity. The constructor fills the
 * activity's view fields by id and sends taps on finish_bnt to onCompelete. unbind nulls those
 * fields and removes that one listener. The finish view is the only view kept in this object,
 * because it is the only one with a listener. Binding must follow the activity's setContentView,
 * and unbind may run only once.
 */
package com.syveno.android.module.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syveno.android.R;

public class IXOrderCommitActivity_ViewBinding implements Unbinder {
  private IXOrderCommitActivity target;

  /**
   * finish_bnt has no activity field, so this is the only reference unbind has to the view whose
   * listener it must remove.
   */
  private View finishBntClickView;

  public IXOrderCommitActivity_ViewBinding(IXOrderCommitActivity target) {
    // Searches the window's decor view, so the layout must be inflated before this constructor
    // runs or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound in order. If an id is missing or a view has the wrong class, ButterKnife's
   * Utils throws IllegalStateException at that point, and the fields assigned before it stay set.
   */
  public IXOrderCommitActivity_ViewBinding(final IXOrderCommitActivity target, View source) {
    this.target = target;

    View view;
    target.orderStatusIv = Utils.findRequiredViewAsType(source, R.id.order_status_iv, "field 'orderStatusIv'", ImageView.class);
    target.orderIdTv = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'orderIdTv'", TextView.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.orderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'orderNameTv'", TextView.class);
    target.orderDirectionTv = Utils.findRequiredViewAsType(source, R.id.order_direction_tv, "field 'orderDirectionTv'", TextView.class);
    target.orderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_tv, "field 'orderTypeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'orderPriceTv'", TextView.class);
    target.orderCreateDateTv = Utils.findRequiredViewAsType(source, R.id.order_create_date_tv, "field 'orderCreateDateTv'", TextView.class);
    target.orderExcuteDateTv = Utils.findRequiredViewAsType(source, R.id.order_excute_date_tv, "field 'orderExcuteDateTv'", TextView.class);
    target.orderExcutePriceTv = Utils.findRequiredViewAsType(source, R.id.order_excute_price_tv, "field 'orderExcutePriceTv'", TextView.class);
    target.orderCommissionTv = Utils.findRequiredViewAsType(source, R.id.order_commission_tv, "field 'orderCommissionTv'", TextView.class);
    target.orderTypeRl = Utils.findRequiredViewAsType(source, R.id.order_type_rl, "field 'orderTypeRl'", RelativeLayout.class);
    target.orderExcuteDateRl = Utils.findRequiredViewAsType(source, R.id.order_excute_date_rl, "field 'orderExcuteDateRl'", RelativeLayout.class);
    target.orderExcutePriceRl = Utils.findRequiredViewAsType(source, R.id.order_excute_price_rl, "field 'orderExcutePriceRl'", RelativeLayout.class);
    target.orderMarginRl = Utils.findRequiredViewAsType(source, R.id.order_margin_rl, "field 'orderMarginRl'", RelativeLayout.class);
    target.orderCommissionRl = Utils.findRequiredViewAsType(source, R.id.order_commission_rl, "field 'orderCommissionRl'", RelativeLayout.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", TextView.class);
    target.rlTakeProfit = Utils.findRequiredViewAsType(source, R.id.take_profit_rl, "field 'rlTakeProfit'", RelativeLayout.class);
    target.rlStopLoss = Utils.findRequiredViewAsType(source, R.id.stop_loss_rl, "field 'rlStopLoss'", RelativeLayout.class);
    target.tvTakeProfit = Utils.findRequiredViewAsType(source, R.id.take_profit_tv, "field 'tvTakeProfit'", TextView.class);
    target.tvStopLoss = Utils.findRequiredViewAsType(source, R.id.stop_loss_tv, "field 'tvStopLoss'", TextView.class);
    // btn_task_up and btn_task_down are stored as Button fields only. This class attaches no
    // listener to either of them.
    target.btnTaskUp = Utils.findRequiredViewAsType(source, R.id.btn_task_up, "field 'btnTaskUp'", Button.class);
    target.btnTaskDown = Utils.findRequiredViewAsType(source, R.id.btn_task_down, "field 'btnTaskDown'", Button.class);
    view = Utils.findRequiredView(source, R.id.finish_bnt, "method 'onCompelete'");
    finishBntClickView = view;
    // The debouncing listener shares one enabled flag with every other DebouncingOnClickListener.
    // A rapid double tap on the finish view within one main-thread pass therefore reaches
    // onCompelete only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCompelete();
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is read into a local before this.target is nulled, so the assignments below
    // still reach it, and a second unbind finds null and throws.
    IXOrderCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields removes the activity's references to the view tree. Any view field
    // read after unbind is null.
    target.orderStatusIv = null;
    target.orderIdTv = null;
    target.orderStatusTv = null;
    target.orderNameTv = null;
    target.orderDirectionTv = null;
    target.orderTypeTv = null;
    target.orderNumberTv = null;
    target.orderPriceTv = null;
    target.orderCreateDateTv = null;
    target.orderExcuteDateTv = null;
    target.orderExcutePriceTv = null;
    target.orderCommissionTv = null;
    target.orderTypeRl = null;
    target.orderExcuteDateRl = null;
    target.orderExcutePriceRl = null;
    target.orderMarginRl = null;
    target.orderCommissionRl = null;
    target.numberTv = null;
    target.rlTakeProfit = null;
    target.rlStopLoss = null;
    target.tvTakeProfit = null;
    target.tvStopLoss = null;
    target.btnTaskUp = null;
    target.btnTaskDown = null;

    // Removing the listener drops the anonymous listener that captures target, so the finish view
    // no longer references the activity.
    finishBntClickView.setOnClickListener(null);
    finishBntClickView = null;
  }
}

/*
 * Binds IXWebActivity's views and click handlers from a root view, and unbind clears them again.
 * The constructor looks up each id and stores the typed views in the activity's fields. It also
 * keeps its own references to the five clickable views and attaches debounced listeners that call
 * the activity's handler methods. unbind nulls the activity fields and detaches the listeners, so
 * the activity and views can be released.
 */
package com.syveno.android.module.index;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syveno.android.R;

public class IXWebActivity_ViewBinding implements Unbinder {
  private IXWebActivity target;

  private View viewCancelBtn;

  private View viewIvCs;

  private View viewImgBack;

  private View viewTvTarder;

  private View viewDepositTv;

  public IXWebActivity_ViewBinding(IXWebActivity target) {
    // The one-argument form binds against the window's decor view, so it must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public IXWebActivity_ViewBinding(final IXWebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing; the quoted description names the field or
    // method in the error message.
    target.layoutTitle = Utils.findRequiredView(source, R.id.title_rl, "field 'layoutTitle'");
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'btnCancel' and method 'onCancel'");
    // castView throws if the view found is not a TextView.
    target.btnCancel = Utils.castView(view, R.id.cancel_btn, "field 'btnCancel'", TextView.class);
    viewCancelBtn = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable runs on the main
    // thread, which blocks rapid double taps from calling onCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cs, "field 'ivCs' and method 'onCustomerService'");
    target.ivCs = Utils.castView(view, R.id.iv_cs, "field 'ivCs'", ImageView.class);
    viewIvCs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomerService();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.newsBottomll = Utils.findRequiredViewAsType(source, R.id.news_bottom_ll, "field 'newsBottomll'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // These three views are bound only for clicks, so the activity gets no field for them and only
    // this class holds them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tarder, "method 'onTradingClick'");
    viewTvTarder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTradingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.deposit_tv, "method 'onDepositClick'");
    viewDepositTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDepositClick();
      }
    });
  }

  @Override
  public void unbind() {
    IXWebActivity target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.btnCancel = null;
    target.ivCs = null;
    target.progress = null;
    target.mWebView = null;
    target.newsBottomll = null;
    target.tvTitle = null;

    // Removes the listeners so the views no longer reach the activity through the anonymous
    // handlers.
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
    viewIvCs.setOnClickListener(null);
    viewIvCs = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvTarder.setOnClickListener(null);
    viewTvTarder = null;
    viewDepositTv.setOnClickListener(null);
    viewDepositTv = null;
  }
}

/*
 * Binds the activity's customer-service icon and back icon to its fields, and routes clicks on
 * that icon and on the back container to the activity's handlers through debounced listeners.
 * Every lookup is required, so the layout must be set before the constructor runs; unbind clears
 * it all once.
 */
package com.syveno.android.module.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syveno.android.R;

public class NewOpenAccountActivity_ViewBinding implements Unbinder {
  private NewOpenAccountActivity target;

  private View viewIvCs;

  private View viewSettingBackLl;

  public NewOpenAccountActivity_ViewBinding(NewOpenAccountActivity target) {
    // The window's decor view is the search root, so lookups span the whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public NewOpenAccountActivity_ViewBinding(final NewOpenAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cs, "field 'ivCs' and method 'onCustomerService'");
    target.ivCs = Utils.castView(view, R.id.iv_cs, "field 'ivCs'", ImageView.class);
    // Kept so unbind can detach this listener.
    viewIvCs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCustomerService();
      }
    });
    // The back click is bound to the enclosing container below, not to this icon.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_back_ll, "method 'onBack'");
    viewSettingBackLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    NewOpenAccountActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCs = null;
    target.mBackIv = null;

    viewIvCs.setOnClickListener(null);
    viewIvCs = null;
    viewSettingBackLl.setOnClickListener(null);
    viewSettingBackLl = null;
  }
}

/*
 * Binds the push message fragment's views for ButterKnife. The constructor finds each required
 * view in the source view, casts it and assigns it to the fragment's field, and gives the all-read
 * button and the filter row debounced click listeners that forward to the fragment's onClick.
 * unbind reverses this by clearing the fields and listeners, and it can run only once.
 */
package com.syveno.android.module.me.messagecenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syveno.android.R;

public class IXPushMessageFragment_ViewBinding implements Unbinder {
  private IXPushMessageFragment target;

  private View messageAllReadView;

  private View messageCenterChoiceView;

  public IXPushMessageFragment_ViewBinding(final IXPushMessageFragment target, View source) {
    this.target = target;

    // A single local holds each clickable view long enough to cast it, keep it for unbind and
    // attach its listener.
    View view;
    target.messageCenterTitle = Utils.findRequiredViewAsType(source, R.id.message_center_title,
        "field 'messageCenterTitle'", TextView.class);
    target.messageCenterChoiceIv = Utils.findRequiredViewAsType(source, R.id.message_center_choice_iv,
        "field 'messageCenterChoiceIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.message_all_read_btn, "field 'messageAllReadBtn' and method 'onClick'");
    target.messageAllReadBtn = Utils.castView(view, R.id.message_all_read_btn, "field 'messageAllReadBtn'", Button.class);
    messageAllReadView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMessageCenterLv = Utils.findRequiredViewAsType(source, R.id.message_center_lv, "field 'mMessageCenterLv'", PullToRefreshListView.class);
    target.mMessageCenterNothing = Utils.findRequiredViewAsType(source, R.id.message_center_nothing_ll, "field 'mMessageCenterNothing'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.message_center_choice_rl, "field 'messageCenterChoiceRl' and method 'onClick'");
    target.messageCenterChoiceRl = Utils.castView(view, R.id.message_center_choice_rl, "field 'messageCenterChoiceRl'", RelativeLayout.class);
    messageCenterChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IXPushMessageFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageCenterTitle = null;
    target.messageCenterChoiceIv = null;
    target.messageAllReadBtn = null;
    target.mMessageCenterLv = null;
    target.mMessageCenterNothing = null;
    target.messageCenterChoiceRl = null;

    // The listeners are removed so the views no longer call into the fragment once it is unbound.
    messageAllReadView.setOnClickListener(null);
    messageAllReadView = null;
    messageCenterChoiceView.setOnClickListener(null);
    messageCenterChoiceView = null;
  }
}

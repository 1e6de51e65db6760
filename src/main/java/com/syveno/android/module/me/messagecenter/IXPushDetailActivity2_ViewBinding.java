/*
 * Binds IXPushDetailActivity2's views by ID into its fields. Clicks on the back area go to
 * target.onClick through ButterKnife's debouncing listener, which ignores repeated clicks in quick
 * succession. The one-argument constructor searches the window's decor view, so the activity's
 * content layout must already be set. unbind clears every bound field and the click listener, then
 * refuses a second call.
 */
package com.syveno.android.module.me.messagecenter;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syveno.android.R;

public class IXPushDetailActivity2_ViewBinding implements Unbinder {
  private IXPushDetailActivity2 target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View viewSettingBackLl;

  public IXPushDetailActivity2_ViewBinding(IXPushDetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public IXPushDetailActivity2_ViewBinding(final IXPushDetailActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type.
    target.messageDetailItemTypeTv = Utils.findRequiredViewAsType(source, R.id.message_detail_item_type_tv, "field 'messageDetailItemTypeTv'", TextView.class);
    target.messageDetailItemTimeTv = Utils.findRequiredViewAsType(source, R.id.message_detail_item_time_tv, "field 'messageDetailItemTimeTv'", TextView.class);
    target.messageDetailItemTitleTv = Utils.findRequiredViewAsType(source, R.id.message_detail_item_title_tv, "field 'messageDetailItemTitleTv'", TextView.class);
    target.messageDetailItemContentTv = Utils.findRequiredViewAsType(source, R.id.message_detail_item_content_tv, "field 'messageDetailItemContentTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.msgTitleTimeBar = Utils.findRequiredViewAsType(source, R.id.msg_title_time_bar, "field 'msgTitleTimeBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.setting_back_ll, "method 'onClick'");
    viewSettingBackLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IXPushDetailActivity2 target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageDetailItemTypeTv = null;
    target.messageDetailItemTimeTv = null;
    target.messageDetailItemTitleTv = null;
    target.messageDetailItemContentTv = null;
    target.mWebView = null;
    target.msgTitleTimeBar = null;

    // Removed so that later clicks no longer reach the unbound activity.
    viewSettingBackLl.setOnClickListener(null);
    viewSettingBackLl = null;
  }
}

/*
 * ButterKnife binding for IndexFragment: the constructor sets its web view from the inflated
 * layout, and unbind clears it, after which the binding cannot be used again.
 */
package com.syveno.android.module.index;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syveno.android.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // Throws if the layout has no ix_webview view or it is not a WebView, so the fragment never
    // holds a null mWebView after binding.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.ix_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}

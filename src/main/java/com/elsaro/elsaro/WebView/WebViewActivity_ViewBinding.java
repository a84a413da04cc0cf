/*
 * Finds the web view by id in the given view tree, or in the activity's decor view, and stores it
 * in the activity's mWebView. unbind clears that field and the stored activity, so a second unbind
 * throws IllegalStateException.
 */
package com.elsaro.elsaro.WebView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

/**
 * Binds the web view of WebViewActivity to its view tree.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if the view is absent or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_aboutElsaroActivity, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}

/*
 * Looks up the progress bar and bridge WebView by id, failing if either is missing, and stores
 * them in the WebActivity fields.
 */
package com.ixvimex.portfolio.ui.web;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import butterknife.internal.Utils;

public final class WebActivity_ViewBinding implements Unbinder {
  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'mWebView'", BridgeWebView.class);
  }

  /**
   * Does nothing, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}

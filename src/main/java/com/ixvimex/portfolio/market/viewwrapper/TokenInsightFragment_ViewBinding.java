/*
 * Assigns the fragment's progress bar and WebView fields from the inflated layout, the lookups
 * ButterKnife.bind performs for TokenInsightFragment.
 */
package com.ixvimex.portfolio.market.viewwrapper;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import butterknife.internal.Utils;

public final class TokenInsightFragment_ViewBinding implements Unbinder {
    @UiThread
    public TokenInsightFragment_ViewBinding(TokenInsightFragment target, View source) {
        // findRequiredViewAsType throws if the id is missing or has another view type; the quoted
        // text names the field in that error.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'mWebView'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
    }
}

/*
 * Receives the WeChat SDK's callback intent and passes it to the shared API from WxApiProvider.
 * Incoming requests are ignored. On a response it closes this screen and hands the response's
 * error code to WxResultDispatcher.
 */
package com.ixvimex.portfolio.wxapi;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixvimex.portfolio.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.main.core.share.wechat.WxApiProvider;
import app.main.core.share.wechat.WxResultDispatcher;
import com.ixvimex.portfolio.ui.base.BaseActivity;

/**
 * 自己处理微信的回调
 */
public class WXEntryActivity extends BaseActivity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_wxentry);
    WxApiProvider.getInstance().getApi().handleIntent(getIntent(), new IWXAPIEventHandler() {
      @Override
      public void onReq(BaseReq baseReq) {
      }

      @Override
      public void onResp(BaseResp baseResp) {
        // The screen finishes first, and then only the integer errCode is forwarded. No other
        // field of the response reaches the dispatcher.
        finish();
        WxResultDispatcher.getInstance()
            .dispatch(baseResp.errCode);
      }
    });

  }
}

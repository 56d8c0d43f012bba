/*
 * Publishes server host URLs and shared request parameters to JavaScript as the constants of the
 * ServerHostProvider module. The values come from ServerHosts, TickerWsConfig and AppServiceClient
 * at the moment getConstants runs. JavaScript therefore sees the values held at that time, not
 * later changes.
 */
package com.ixvimex.portfolio.react;

import com.ixvimex.portfolio.httpservice.AppServiceClient;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import app.core.portfolio.network.socket.TickerWsConfig;
import lib.core.app.util.ServerHosts;

import java.util.HashMap;
import java.util.Map;

public class RNServerHostProviderModule extends ReactContextBaseJavaModule {

    public RNServerHostProviderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ServerHostProvider";
    }

    @Override
    public boolean hasConstants() {
        // Returning true tells the bridge that this module exports the map from getConstants.
        return true;
    }

    @Override
    public Map<String, Object> getConstants() {

        Map<String, Object> result = new HashMap<>();
        result.put("tickerHost", ServerHosts.tickerHost);
        result.put("coinCapHost", ServerHosts.coinCapHost);
        result.put("kLineHost", ServerHosts.kLineHost);
        result.put("pushHost", ServerHosts.pushHost);
        result.put("tradeHost", ServerHosts.tradeHost);
        result.put("tickerWssHost", ServerHosts.tickerWssHost);
        result.put("iconHost", ServerHosts.iconHost);
        result.put("huoxingHost", ServerHosts.huoxingHost);
        // This entry is a literal rather than a ServerHosts field, so it does not follow host
        // changes made there.
        result.put("huoxingLoginHost", "https://ssl.huoxing24.com");
        result.put("searchHost", ServerHosts.searchHost);
        result.put("linkHost", ServerHosts.linkHost);
        result.put("newsHost", ServerHosts.newsHost);
        result.put("visitHost", ServerHosts.visitHost);
        result.put("tickerWsHost", TickerWsConfig.tickerWsHost);
        // The path "/strategy/v1.5" is appended here, so JavaScript receives a full base URL
        // rather than the bare host.
        result.put("tradeServicehost", ServerHosts.tradeServiceHost + "/strategy/v1.5");
        // The common request parameters are computed on each getConstants call and exposed under
        // "commonParam".
        result.put("commonParam", AppServiceClient.commonParams());
        return result;
    }

}

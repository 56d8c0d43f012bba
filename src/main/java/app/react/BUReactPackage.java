/*
 * Supplies React Native with the app's native modules and view managers when the host builds its
 * instance. createNativeModules first refreshes the locale through LocaleManager, then constructs
 * every module against the same ReactApplicationContext. createViewManagers builds its views with
 * no context and no locale step. Both return fixed-size lists from Arrays.asList, so callers can
 * read them, but adding or removing an entry throws UnsupportedOperationException. Each call makes
 * new instances, so two builds share no object from here.
 */
package app.react;

import com.ixvimex.portfolio.react.BUImageView;
import com.ixvimex.portfolio.react.BUNavigationBarViewManager;
import com.ixvimex.portfolio.react.RNCaptchaModule;
import com.ixvimex.portfolio.react.RNConstantModule;
import com.ixvimex.portfolio.react.RNConvenientTradeModule;
import com.ixvimex.portfolio.react.RNExchangeRateModule;
import com.ixvimex.portfolio.react.RNExitModule;
import com.ixvimex.portfolio.react.RNFakeNavigatorModule;
import com.ixvimex.portfolio.react.RNNavigationBarModule;
import com.ixvimex.portfolio.react.RNNotifyDispatcher;
import com.ixvimex.portfolio.react.RNNumberFormatModule;
import com.ixvimex.portfolio.react.RNMarketUtilsModule;
import com.ixvimex.portfolio.react.RNQRCodeScanModule;
import com.ixvimex.portfolio.react.RNRouterModule;
import com.ixvimex.portfolio.react.RNServerHostProviderModule;
import com.ixvimex.portfolio.react.RNSingleChoiceDialogModule;
import com.ixvimex.portfolio.react.NativeImportKey;
import com.ixvimex.portfolio.react.NativeSearch;
import com.ixvimex.portfolio.react.NativeShare;
import com.ixvimex.portfolio.react.RNADModule;
import com.ixvimex.portfolio.react.RNAPIKeyManagerModule;
import com.ixvimex.portfolio.react.RNTradeBridgeModule;
import com.ixvimex.portfolio.react.RNTradeSymbolManager;
import com.ixvimex.portfolio.react.RNUploadLogAndDbModule;
import com.ixvimex.portfolio.react.TradeApiKeyStorage;
import com.ixvimex.portfolio.react.fetcher.RNExFetcherModule;
import com.ixvimex.portfolio.react.NativeMe;
import com.ixvimex.portfolio.react.RNAutoTextViewManager;
import com.ixvimex.portfolio.react.RNCoinIconViewManager;
import com.ixvimex.portfolio.react.RNDepthChartViewManager;
import com.ixvimex.portfolio.react.RNConfigModule;
import com.ixvimex.portfolio.react.RNConstantsModule;
import com.ixvimex.portfolio.react.RNLoginModule;
import com.ixvimex.portfolio.react.RNMarketIconViewManager;
import com.ixvimex.portfolio.react.RNNativeUtilsModule;
import com.ixvimex.portfolio.react.RNThemeModule;
import com.ixvimex.portfolio.react.RNToastModule;
import com.ixvimex.portfolio.react.RNTradeTickerChart;
import com.ixvimex.portfolio.react.RNViewExManager;
import com.ixvimex.portfolio.react.seekbar.NativeSeekBar;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixvario.react.TradingViewManager;

import app.locale.LocaleManager;

import java.util.Arrays;
import java.util.List;

/**
 * MainReactNativeHost.getPackages registers this package alongside the autolinked ones, so a
 * module name here must not clash with a name from those packages.
 */
public class BUReactPackage implements ReactPackage {

    /**
     * Receives the context that is being built, and every module below is handed that same
     * context.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        // Runs before any module constructor, so each module is built after the locale check
        // rather than before it.
        LocaleManager.getInstance().updateLocaleIfChanged(context);
        // The explicit NativeModule witness fixes the element type, whatever common supertype the
        // listed classes share. The resulting list is fixed-size and backed by the argument array.
        return Arrays.<NativeModule>asList(
                new RNThemeModule(context),
                new RNToastModule(context),
                new RNLoginModule(context),
                new RNConstantsModule(context),
                new RNConfigModule(context),
                new NativeMe(context),
                new RNNativeUtilsModule(context),
                new RNCaptchaModule(context),
                new RNConstantModule(context),
                new RNConvenientTradeModule(context),
                new RNExchangeRateModule(context),
                new RNExitModule(context),
                new RNFakeNavigatorModule(context),
                new RNNavigationBarModule(context),
                new RNNotifyDispatcher(context),
                new RNNumberFormatModule(context),
                new RNMarketUtilsModule(context),
                new RNQRCodeScanModule(context),
                new RNRouterModule(context),
                new RNServerHostProviderModule(context),
                new RNSingleChoiceDialogModule(context),
                // keys, trade data, import, fetcher, search, share, logs and ads
                new RNAPIKeyManagerModule(context),
                new RNTradeSymbolManager(context),
                new TradeApiKeyStorage(context),
                new NativeImportKey(context),
                new NativeSearch(context),
                new RNExFetcherModule(context),
                new RNTradeBridgeModule(context),
                new RNADModule(context),
                new RNUploadLogAndDbModule(context),
                new NativeShare(context)
        );
    }

    /**
     * Returns the views JavaScript can render. Unlike the modules, these managers take no context
     * and get no locale refresh first.
     */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
        // Each call builds fresh manager instances, so two React instances never share one manager
        // object.
        return Arrays.<ViewManager>asList(
                new TradingViewManager(),
                new RNViewExManager(),
                new RNCoinIconViewManager(),
                new RNMarketIconViewManager(),
                new RNAutoTextViewManager(),
                new BUImageView(),
                new NativeSeekBar(),
                new RNDepthChartViewManager(),
                new RNTradeTickerChart(),
                new BUNavigationBarViewManager()
        );
    }
}

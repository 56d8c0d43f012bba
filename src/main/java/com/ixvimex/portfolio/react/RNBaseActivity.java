/*
 * Hosts React Native screens inside one Android activity, and every screen draws on the single
 * ReactInstanceManager kept by ReactInstanceHolder. The activity is entered in one of two ways.
 * The static helpers build an intent that carries a module name and a props bundle. A deep-link
 * URI has its path and query turned into a module name and string props, which openModule then
 * dispatches. openModule either mounts a module into a fresh ReactRootView or opens native import
 * screens, whose results return through onActivityResult. Lifecycle callbacks send active and
 * inactive events for currentModuleName to JavaScript and record this activity in
 * RNFakeNavigatorModule's static slots.
 */
package com.ixvimex.portfolio.react;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ixvimex.portfolio.MainActivity;
import com.ixvimex.portfolio.ui.bookkeeping.wallet.ImportAddressActivity;
import com.ixvimex.portfolio.ui.main.manual.ManualExchangeActivity;
import com.ixvimex.portfolio.ui.main.manual.ManualFiatActivity;
import com.ixvimex.portfolio.ui.main.manual.ManualIcoActivity;
import com.ixvimex.portfolio.ui.main.manual.ManualMinedActivity;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.geetest.sdk.GT3GeetestUtils;
import com.imagepicker.permissions.OnImagePickerPermissionsCallback;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import app.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.Set;

public class RNBaseActivity extends ReactActivity implements DefaultHardwareBackBtnHandler, OnImagePickerPermissionsCallback {
    /**
     * Replaced each time a module is mounted; onDestroy unmounts whichever root view is current at
     * that point.
     */
    public ReactRootView rootView;
    public ReactInstanceManager reactInstance;
    /**
     * Created only when the module is MainRouter and null otherwise, which is why onDestroy checks
     * it before calling destory.
     */
    public GT3GeetestUtils geetestUtils;
    /**
     * Set at the end of onCreate and sent as pageName in the active events, so it stays empty
     * until onCreate finishes.
     */
    public String currentModuleName = "";

    public PermissionListener permissionListener = null;

    public RNBaseActivity() {
        // Every instance takes its manager from the same holder, so all these activities share one
        // React instance manager.
        reactInstance = ReactInstanceHolder.INSTANCE.getReactInstance();
    }

    public static void startSignIn(Activity activity, Bundle bundle) {
        // Sign-in and sign-up are routes inside MainRouter, not modules of their own.
        startRouter(activity, "SignIn", bundle);
    }

    public static void startSignUp(Activity activity, Bundle bundle) {
        startRouter(activity, "SignUp", bundle);
    }

    /**
     * Opens a new RNBaseActivity for the named module; the props extra is added only when a bundle
     * is given, so onCreate may read null props.
     */
    public static void startModule(String moduleName, Bundle bundle, Activity activity) {

        Intent intent = new Intent(activity, RNBaseActivity.class);
        intent.putExtra("ModuleNameKey", moduleName);
        if (bundle != null) {
            intent.putExtra("ModulePropsKey", bundle);
        }
        activity.startActivity(intent);
    }

    public static ReactRootView getRootView(RNBaseActivity activity) {
        return activity.rootView;
    }

    public static ReactInstanceManager getReactInstance(RNBaseActivity activity) {
        return activity.reactInstance;
    }

    /**
     * Builds the same intent as startModule but returns it, so the caller decides how to start it,
     * for example for a result.
     */
    public static Intent createModuleIntent(String moduleName, Bundle bundle, Activity activity) {
        Intent intent = new Intent(activity, RNBaseActivity.class);
        intent.putExtra("ModuleNameKey", moduleName);
        if (bundle != null) {
            intent.putExtra("ModulePropsKey", bundle);
        }
        return intent;
    }

    public static void startRoute(Activity activity, String route) {
        startRouter(activity, route, null);
    }

    /**
     * Always launches MainRouter, and the requested route travels inside the props as
     * initialRouteName. A null bundle is replaced by a new one; otherwise the key is added to the
     * caller's own bundle. Example: startSignIn(a, null) gives props {initialRouteName: "SignIn"}.
     */
    public static void startRouter(Activity activity, String route, Bundle bundle) {
        Intent intent = new Intent(activity, RNBaseActivity.class);
        intent.putExtra("ModuleNameKey", "MainRouter");
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("initialRouteName", route);
        intent.putExtra("ModulePropsKey", bundle);
        activity.startActivity(intent);
    }

    /**
     * Dispatches a name to one of three kinds of handling: mount it as is, map it to another
     * module, or open a native activity for a result.
     */
    public final void openModule(String component, Bundle bundle) {
        // A deep link with an unmapped path and no component query arrives here as null and ends
        // in this exception.
        if (component == null || component.isEmpty()) {
            throw new RuntimeException("module name is null");
        }
        // These two names mount directly, in the same order as showModule: start first, then set
        // the content view.
        if (TextUtils.equals(component, "RankCoinList")) {
            rootView = new ReactRootView(this, null);
            rootView.startReactApplication(this.reactInstance, component, bundle);
            setContentView(rootView);
        } else if (TextUtils.equals(component, "CategoryCoinList")) {
            rootView = new ReactRootView(this, null);
            rootView.startReactApplication(this.reactInstance, component, bundle);
            setContentView(rootView);
        } else if (TextUtils.equals(component, "auto_entry")) {
            showModule("AutoExchange", bundle);
        } else if (TextUtils.equals(component, "manual_entry")) {//手动入口 交易所导入
            // Request code 2 links this screen's result to the MainActivity return in
            // onActivityResult; the same code is used for the mined, ICO and fiat screens.
            startActivityForResult(new Intent(this, ManualExchangeActivity.class), 2);
        } else if (TextUtils.equals(component, "wallet_entry")) {//钱包入口
            showModule("WalletImport", bundle);
        } else if (TextUtils.equals(component, "mined_manual")) {//挖矿
            startActivityForResult(new Intent(this, ManualMinedActivity.class), 2);
        } else if (TextUtils.equals(component, "ico_manual")) {//ico
            startActivityForResult(new Intent(this, ManualIcoActivity.class), 2);
        } else if (TextUtils.equals(component, "fiat_manual")) {
            startActivityForResult(new Intent(this, ManualFiatActivity.class), 2);
        } else if (TextUtils.equals(component, "wallet_import")) {
            Intent intent = new Intent(this, ImportAddressActivity.class);
            // bundle must be non-null here. A coin of BTC maps to "bitcoin" and ETH to "ethereum";
            // any other coin opens the screen with no extra_type.
            String coin = bundle.getString("coin");
            if (TextUtils.equals(coin, "BTC")) {
                intent.putExtra("extra_type", "bitcoin");
            } else if (TextUtils.equals(coin, "ETH")) {
                intent.putExtra("extra_type", "ethereum");
            }
            // Request code 3 is handled the same way as 2 when the result comes back.
            startActivityForResult(intent, 3);
        } else if (TextUtils.equals(component, "UserGuide")) {
            // UserGuide is served by the tutorial module, which needs the measured root height
            // before it starts.
            renderModuleWithHeight("ExchangeTutorialView", bundle);
        } else if (TextUtils.equals(component, "key_import")) {
            showModule("TradeApiImportPage", bundle);
        } else if (TextUtils.equals(component, "exchange_pair")) {
            showModule("TradeExchangePairList", bundle);
        } else {
            // Only the listed names are mounted. Any other name falls to default, nothing is set
            // as content, and the activity shows no React view.
            switch (component) {
                case "ActivitySign":
                case "ChooseExchange":
                case "ImportAPI":
                case "NewsDetail":
                case "LinkSearch":
                case "ImportTradingKey":
                case "ExchangeTradeSymbolPicker":
                case "TradingBotFamily":
                case "GridOrderDetail":
                case "OldGridOrderDetail":
                case "MeSettingsCategory":
                case "CoinSearchComponent":
                case "ExchangeRateSetting":
                    showModule(component, bundle);
                    break;
                case "CryptoCalculator":
                    renderModuleWithHeight(component, bundle);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ORs the layout flags into the current system UI visibility, so flags that are already set
     * are kept.
     */
    public void makeStatusBarTransparent() {
        Window window = this.getWindow();
        // Lay out behind a transparent status bar
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() |
                View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * The root view is attached first and the module started only after the first layout pass,
     * because its height is not known before then. The listener removes itself so later layout
     * passes don't start the module again. The measured height goes through DisplayUtils.pxToDp
     * into "root_height". props is written to, so it must not be null.
     */
    public final void renderModuleWithHeight(@NonNull final String moduleName, @NonNull final Bundle props) {
        rootView = new ReactRootView(this, null);
        setContentView(rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getRootView(RNBaseActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The pixel height is converted to dp, truncated by the int cast, then stored as a
                // long prop.
                int height = (int) DisplayUtils.pxToDp(getRootView(RNBaseActivity.this).getHeight());
                props.putLong("root_height", height);
                getRootView(RNBaseActivity.this).startReactApplication(getReactInstance(RNBaseActivity.this), moduleName, props);
            }
        });
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // When JavaScript hands back handling to native, this activity finishes instead of running
        // the platform default.
        finish();
    }

    @Override
    public void setPermissionListener(@NonNull PermissionListener listener) {
        this.permissionListener = listener;
    }

    @Override
    public ReactActivityDelegate createReactActivityDelegate() {
        // Root views created through createRootView() here are RNGestureHandlerEnabledRootView instances.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            public ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(RNBaseActivity.this);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes accepted by isGeetestRequestCode return early and leave this activity
        // open.
        if (isGeetestRequestCode(requestCode)) return;
        // Codes 2 and 3 act alike. On RESULT_OK they bring MainActivity forward on tab 0, and
        // CLEAR_TOP removes the activities above it.
        if (2 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("extra_tab", 0);
                startActivity(intent);
            }
        } else if (3 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("extra_tab", 0);
                startActivity(intent);
            }
        }
        // Any other request code, or a result other than OK, still finishes this activity.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String moduleName = "";
        Intent intent = getIntent();
        // Intents without data come from the static helpers; intents with data are deep links.
        if (intent.getData() == null) {
            moduleName = intent.getStringExtra("ModuleNameKey");
            Bundle props = intent.getBundleExtra("ModulePropsKey");

            applyWindowFlags(moduleName);

            if (TextUtils.equals("ExchangeTutorialView", moduleName)) {
                // Only ExchangeTutorialView waits for layout so that it receives root_height, and
                // that path requires props to be non-null.
                renderModuleWithHeight(moduleName, props);
            } else {
                rootView = new ReactRootView(this, null);
                setContentView(rootView);
                // Other modules are attached first and started at once, without a height.
                rootView.startReactApplication(this.reactInstance, moduleName, props);
            }
        } else {
            Uri uri = intent.getData();

            moduleName = resolveModuleName(uri.getPath());

            // Window flags follow the name taken from the path, so a component query that changes
            // the module does not change them.
            applyWindowFlags(moduleName);

            // A component query parameter replaces the module name, and every other parameter
            // becomes a string prop with its first value. Example: /news/detail?id=7 opens
            // NewsDetail with {id: "7"}.
            Set<String> queries = uri.getQueryParameterNames();
            Bundle bundle = new Bundle();
            for (String key : queries) {
                if (TextUtils.equals(key, "component")) {
                    moduleName = uri.getQueryParameter(key);
                } else {
                    String value = uri.getQueryParameter(key);
                    bundle.putString(key, value);
                }
            }
            openModule(moduleName, bundle);
        }
        // Only MainRouter gets the captcha helper and the transparent status bar.
        if ("MainRouter".equals(moduleName)) {

            this.geetestUtils = new GT3GeetestUtils(this);

            makeStatusBarTransparent();
        }
        currentModuleName = moduleName;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the current root view's application from the shared manager before the activity
        // goes away.
        if (rootView != null) rootView.unmountReactApplication();
        if (geetestUtils != null) geetestUtils.destory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells JavaScript the current module is inactive; see sendModuleActiveEvent for when
        // nothing is sent.
        sendModuleActiveEvent(currentModuleName, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the listener most recently passed to setPermissionListener() receives results.
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sendModuleActiveEvent(currentModuleName, true);

        // Moves the latest slot into the previous slot before recording this activity. Weak
        // references let finished activities be collected.
        RNFakeNavigatorModule.sPreviousRNActivity = RNFakeNavigatorModule.sLatestRNActivity;
        RNFakeNavigatorModule.sLatestRNActivity = new WeakReference<>(this);
    }

    public final void applyWindowFlags(String moduleName) {
        // Only TradeWebViewStackPage changes the window: it leaves fullscreen and resizes for the
        // soft keyboard.
        if (TextUtils.equals(moduleName, "TradeWebViewStackPage")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public GT3GeetestUtils getGeetestUtils() {
        return geetestUtils;
    }

    public String getCurrentModuleName() {
        return currentModuleName;
    }

    /**
     * Maps deep-link paths to module names. An unknown path gives null, which a component query
     * can still replace.
     */
    public final String resolveModuleName(String path) {
        switch (path) {
            case "/news/detail":
                return "NewsDetail";
            case "/news/link/search":
                return "LinkSearch";
            case "/trading/import":
                return "ImportTradingKey";
            case "/trading/symbolPicker":
                return "ExchangeTradeSymbolPicker";
            case "/trading/exchangePicker":
                return "ChooseExchange";
            case "/trading/order_detail":
                return "GridOrderDetail";
            case "/trading/tradingBotFamily":
                return "TradingBotFamily";
            case "/trading/old_order_detail":
                return "OldGridOrderDetail";
            case "/page/me_settings_category":
                return "MeSettingsCategory";
            case "/category/detail":
                return "CategoryCoinList";
            case "/ranks/detail":
                return "RankCoinList";
            case "/page/calculator":
                return "CryptoCalculator";
            case "/page/import_api":
                return "ImportAPI";
            case "/page/coin_search":
                return "CoinSearchComponent";
            case "/page/exchange_rate":
                return "ExchangeRateSetting";
            case "/activity/sign":
                return "ActivitySign";
            default:
                return null;
        }
    }

    /**
     * Starts the module before the view is attached, unlike renderModuleWithHeight, which must
     * wait for layout.
     */
    public final void showModule(String moduleName, Bundle bundle) {
        rootView = new ReactRootView(this, null);
        rootView.startReactApplication(this.reactInstance, moduleName, bundle);
        setContentView(rootView);
    }

    public void sendModuleActiveEvent(String name, boolean aBoolean) {
        // Nothing is sent while the shared manager has no current React context. On pause the
        // event looks like {pageName: "NewsDetail", active: 0}.
        ReactContext reactContext = ReactInstanceHolder.INSTANCE.getReactInstance().getCurrentReactContext();
        if (reactContext != null) {
            WritableMap params = Arguments.createMap();
            params.putString("pageName", name);
            params.putInt("active", aBoolean ? 1 : 0);
            reactContext.getJSModule(RCTNativeAppEventEmitter.class).emit(RNModuleActiveNotify.MODULE_ACTIVE_EVENT, params);
        }
    }

    /**
     * Six fixed request codes; onActivityResult returns early for these without finishing the
     * activity.
     */
    public final boolean isGeetestRequestCode(int requestCode) {
        return requestCode == 13001 ||
                requestCode == 13002 ||
                requestCode == 13003 ||
                requestCode == 13004 ||
                requestCode == 14001 ||
                requestCode == 14002;
    }
}

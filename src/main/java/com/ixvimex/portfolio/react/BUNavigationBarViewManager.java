/*
 * Exposes a native toolbar to React Native as BUNavigationBar, with an optional icon-and-exchange
 * title and two menu cells. createViewInstance inflates the layout. Once an AppCompatActivity is
 * available, it installs the toolbar as that activity's action bar and binds the click listeners.
 * Props set the plain title, a JSON custom title, the menu icons and the title colour, and each
 * one returns early if the child view it expects is missing. Title and menu clicks reach
 * JavaScript as the direct events listed in getExportedCustomDirectEventTypeConstants.
 */
package com.ixvimex.portfolio.react;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvimex.baselib.IKeepClass;
import com.ixvimex.portfolio.R;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvario.util.Action1;

import app.util.CoinImageLoader;

import java.util.Map;

/**
 * React Native NavigationBar Wrapper
 */
@SuppressWarnings({"unchecked", "RedundantSuppression", "SameParameterValue"})
public final class BUNavigationBarViewManager
        extends
        SimpleViewManager<ConstraintLayout> {

    // Values of the menuStyle prop; any other value leaves both cells visible with their current
    // images.
    private static final int MENU_STYLE_TRADE = 1;
    private static final int MENU_STYLE_SEARCH = 2;

    // Gson target for the customTitle prop JSON: title is the text shown, and exchange picks the
    // market icon.
    public static final class CustomTitle implements IKeepClass {
        public String title;
        public String exchange;

        private CustomTitle() {
        }
    }

    // Returns the layout right away, but toolbar setup waits for an activity, because
    // setSupportActionBar needs one.
    @Override
    public ConstraintLayout createViewInstance(final ThemedReactContext reactContext) {
        final ConstraintLayout layout = (ConstraintLayout) View.inflate(reactContext,
                R.layout.layout_navigation_bar, null);
        final Toolbar toolbar = layout.findViewById(R.id.toolbar);
        final Action1<AppCompatActivity> callback =
                (activity) -> setupToolbar(toolbar, reactContext, layout, activity);
        final AppCompatActivity activity = (AppCompatActivity) reactContext.getCurrentActivity();
        if (activity != null) {
            callback.call(activity);
        } else {
            // With no current activity yet, setup is deferred to the first host resume, and the
            // listener removes itself so that setup runs at most once.
            reactContext.addLifecycleEventListener(new LifecycleEventListener() {

                @Override
                public void onHostResume() {
                    callback.call((AppCompatActivity) reactContext.getCurrentActivity());
                    reactContext.removeLifecycleEventListener(this);
                }

                @Override
                public void onHostPause() {
                }

                @Override
                public void onHostDestroy() {
                }
            });
        }
        return layout;
    }

    // Skips everything for a missing or finishing activity, so a deferred resume that still has no
    // activity leaves the toolbar unbound.
    private void setupToolbar(Toolbar toolbar, ThemedReactContext reactContext,
            ConstraintLayout layout, AppCompatActivity activity) {
        if (activity == null || activity.isFinishing()) return;
        activity.setSupportActionBar(toolbar);
        // Shows the up arrow; tapping it goes through the activity's own back handling.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        // bindMenuEvents, called just below, sets another click listener on the same toolbar, and
        // that later listener is the one kept.
        toolbar.setOnClickListener(v -> {
            reactContext.getJSModule(RCTEventEmitter.class)
                    .receiveEvent(toolbar.getId(), "onTitleClick", null);
        });
        bindMenuEvents(reactContext, layout);
    }

    @Override
    public String getName() {
        return "BUNavigationBar";
    }

    @ReactProp(name = "title")
    public void setTitle(ConstraintLayout view, String title) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar == null) return;
        toolbar.setTitle(title);
    }

    @ReactProp(name = "customTitle")
    public void setCustomTitle(ConstraintLayout view, String customTitle) {
        // Malformed or null JSON leaves customObject null, so the prop is ignored and any title
        // already shown stays as it is.
        CustomTitle customObject = null;
        try {
            Gson gson = new Gson();
            customObject = gson.fromJson(customTitle, new TypeToken<CustomTitle>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (customObject == null) return;
        ViewGroup layout = view.findViewById(R.id.funcTitleLayout);
        if (layout == null) return;
        TextView tvTitle = layout.findViewById(R.id.tvTitle);
        if (tvTitle == null) return;
        ImageView ivIcon = layout.findViewById(R.id.ivIcon);
        if (ivIcon == null) return;
        layout.setVisibility(View.VISIBLE);
        tvTitle.setText(customObject.title);
        CoinImageLoader.loadMarketIcon(ivIcon, customObject.exchange);
        // Measures the title text with the TextView's own size and typeface, so the icon can be
        // placed relative to where the centred text begins.
        Paint paint = new Paint();
        paint.setTextSize(tvTitle.getTextSize());
        paint.setTypeface(tvTitle.getTypeface());
        final float textWidth = customObject.title == null ? 0 : paint.measureText(customObject.title);
        // Deferred by 50 ms so that tvTitle and ivIcon have been laid out and report real widths.
        // Example: a measured width of 300 and text of 100 give center 100, and an icon 40 wide
        // then moves to 100 - 40 - 10 = 50, leaving a gap of a quarter icon width before the text.
        tvTitle.postDelayed(() -> {
            int center = (tvTitle.getMeasuredWidth() - ((int) textWidth)) / 2;
            ivIcon.setTranslationX(center - ivIcon.getWidth() - ivIcon.getWidth() / 4);
        }, 50);
    }

    @ReactProp(name = "menuStyle")
    public void setMenuStyle(ConstraintLayout view, int style) {
        View menuCell1 = view.findViewById(R.id.menuCell1);
        View menuCell2 = view.findViewById(R.id.menuCell2);
        if (menuCell1 == null || menuCell2 == null) return;
        final ImageView ivMenuCell1 = menuCell1.findViewById(R.id.ivMenuCell1);
        final ImageView ivMenuCell2 = menuCell2.findViewById(R.id.ivMenuCell2);
        if (ivMenuCell1 == null || ivMenuCell2 == null) return;
        // Both cells are made visible first, so switching from search style back to trade style
        // brings cell 2 back.
        menuCell1.setVisibility(View.VISIBLE);
        menuCell2.setVisibility(View.VISIBLE);
        switch (style) {
            case MENU_STYLE_TRADE:
                ivMenuCell1.setImageResource(R.drawable.ic_vpn_key_24dp);
                ivMenuCell2.setImageResource(R.mipmap.ic_trade_trend);
                break;
            case MENU_STYLE_SEARCH:
                menuCell2.setVisibility(View.GONE);
                ivMenuCell1.setImageResource(R.drawable.ic_search_white_24dp);
                break;
        }
    }

    // customType Color lets JavaScript colour values arrive as an int; when the prop is removed,
    // white is applied.
    @ReactProp(name = "titleColor", defaultInt = Color.WHITE, customType = "Color")
    public void setTitleColor(ConstraintLayout view, int color) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar == null) return;
        toolbar.setTitleTextColor(color);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of(
                "onTitleClick", MapBuilder.of("registrationName", "onTitleClick"),
                "onTitleMenuCell1Click", MapBuilder.of("registrationName", "onTitleMenuCell1Click"),
                "onTitleMenuCell2Click", MapBuilder.of("registrationName", "onTitleMenuCell2Click")
        );
    }

    // Events are sent with the root layout's id, because that is the view createViewInstance
    // returns, so the handlers on the BUNavigationBar element receive them.
    private void bindMenuEvents(final ThemedReactContext reactContext, final ConstraintLayout layout) {
        if (reactContext == null || layout == null) return;
        final View toolbar = layout.findViewById(R.id.toolbar);
        final View layoutMenuCell1 = layout.findViewById(R.id.menuCell1);
        final View layoutMenuCell2 = layout.findViewById(R.id.menuCell2);
        if (toolbar == null || layoutMenuCell1 == null || layoutMenuCell2 == null) return;
        toolbar.setOnClickListener((v) -> {
            reactContext.getJSModule(RCTEventEmitter.class)
                    .receiveEvent(layout.getId(), "onTitleClick", null);
        });
        layoutMenuCell1.setOnClickListener((v) -> {
            reactContext.getJSModule(RCTEventEmitter.class)
                    .receiveEvent(layout.getId(), "onTitleMenuCell1Click", null);
        });
        layoutMenuCell2.setOnClickListener((v) -> {
            reactContext.getJSModule(RCTEventEmitter.class)
                    .receiveEvent(layout.getId(), "onTitleMenuCell2Click", null);
        });
    }
}

package com.ixvimex.portfolio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.databinding.CandlestickSettingBinding;
import lib.core.main.market.kline.MarketActions;
import com.ixvimex.portfolio.ui.base.BaseActivity;

/**
 * Settings for the candlestick smart ring. Switches write through MarketActions, and the screen
 * redraws from the SmartMenuState it emits.
 */
public class CandlestickSettingActivity extends BaseActivity {

    public CandlestickSettingBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, CandlestickSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_candlestick_setting);
        setupToolbar(binding.toolbarLayout.toolbar);
        initViews();

        // Observed after initViews, so the first emitted state sets the example image and the
        // auto-show row.
        MarketActions.getInstance().getSmartMenuState().observe(this, this::onSmartMenuStateChanged);
    }

    private void initViews() {
        // smart ring
        binding.smartRingItem.iconView.setVisibility(View.GONE);
        binding.smartRingItem.titleView.setText(R.string.candlestick_smart_ring);
        binding.smartRingItem.descView.setText(R.string.candlestick_smart_ring_desc);
        // The initial switch positions come straight from prefs: open defaults to true, auto-show
        // to false.
        binding.smartRingItem.switchView.setChecked(isSmartMenuOpen());
        binding.smartRingItem.switchView.setOnClickListener(this::onSmartMenuChecked);

        binding.autoShowItem.iconView.setVisibility(View.GONE);
        binding.autoShowItem.titleView.setText(R.string.candlestick_smart_ring_auto_show);
        binding.autoShowItem.descView.setVisibility(View.GONE);
        binding.autoShowItem.switchView.setChecked(isAutoShowEnabled());
        binding.autoShowItem.switchView.setOnClickListener(this::onAutoShowChecked);
    }

    /**
     * The auto-show row is hidden while the ring is closed. The image is one of three: closed,
     * open, or open with auto-show.
     */
    public final void onSmartMenuStateChanged(MarketActions.SmartMenuState state) {
        if (!state.open) {
            binding.exampleImage.setImageResource(R.mipmap.candlestick_ring_example_close);
            binding.autoShowItem.getRoot().setVisibility(View.GONE);
        } else {
            binding.autoShowItem.getRoot().setVisibility(View.VISIBLE);
            if (state.autoShow) {
                binding.exampleImage.setImageResource(R.mipmap.candlestick_ring_example_open_auto_show);
            } else {
                binding.exampleImage.setImageResource(R.mipmap.candlestick_ring_example_open);
            }
        }
    }

    /**
     * A click listener rather than a checked-change one, so setChecked in initViews does not write
     * back.
     */
    private void onSmartMenuChecked(View v) {
        MarketActions.getInstance().setSmartMenuOpen(binding.smartRingItem.switchView.isChecked());
    }

    private void onAutoShowChecked(View v) {
        MarketActions.getInstance().setSmartMenuAutoShow(binding.autoShowItem.switchView.isChecked());
    }

    public static boolean isSmartMenuOpen() {
        return PreferenceUtils.getBoolean("key_is_smart_menu_open", true);
    }

    public static boolean isAutoShowEnabled() {
        return PreferenceUtils.getBoolean("key_is_smart_menu_auto_show", false);
    }
}

/*
 * Shows a screen carrying a PIN that the user must acknowledge by ticking a checkbox before the
 * confirm button is enabled; confirming returns the same PIN with RESULT_OK and closes. Without a
 * non-empty PIN in the intent, the screen closes at once. Tapping the description text toggles the
 * checkbox through the click handler wired in the binding class.
 */
package com.ixvimex.portfolio.ui.main.wallet.pin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvimex.portfolio.R;

import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.util.DisplayUtils;

public final class PinCodeSuccessActivity extends BaseActivity {
    public @Nullable String pin;

    @BindView(R.id.headerLayout) public View mHeaderLayout;
    @BindView(R.id.checkbox) public CheckBox mCheckbox;
    @BindView(R.id.button) public Button mButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_pincode_success);
        ButterKnife.bind(this);

        if (!parseIntent()) {
            finish();
            return;
        }

        setupViews();
    }

    public final void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final int headerMinHeight = DisplayUtils.getScreenHeight() / 3;
        mHeaderLayout.setMinimumHeight(headerMinHeight);

        mCheckbox.setOnCheckedChangeListener(this::onCheckedChanged);

        // The button starts disabled, and onCheckedChanged keeps it in step with the checkbox.
        mButton.setEnabled(false);
        mButton.setOnClickListener(this::onConfirmClicked);
    }

    @OnClick(R.id.tvDesc)
    public void onTextConfirmClicked() {
        // performClick toggles the checkbox and fires its change listener, so the button follows
        // the text tap too.
        mCheckbox.performClick();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mButton.setEnabled(isChecked);
    }

    private void onConfirmClicked(View v) {
        returnResult();
        finish();
    }

    public final boolean parseIntent() {
        final Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        pin = intent.getStringExtra(EXTRA_PIN);
        if (TextUtils.isEmpty(pin)) {
            return false;
        }

        return true;
    }

    public final void returnResult() {
        // The launching intent is reused, so the caller gets its own extras back with the PIN.
        // Leaving by back sets no result, which Android reports as RESULT_CANCELED.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(EXTRA_PIN, pin);
        setResult(RESULT_OK, intent);
    }

    private static final String EXTRA_PIN = "extra_pin";

    /**
     * A null or empty pin makes the started screen close straight away.
     */
    public static final void start(@NonNull Activity activity, int requestCode, @Nullable String pin) {
        final Intent intent = new Intent(activity, PinCodeSuccessActivity.class);
        intent.putExtra(EXTRA_PIN, pin);
        activity.startActivityForResult(intent, requestCode);
    }
}

/*
 * Collects a six-digit PIN on an on-screen keyboard and returns it to the caller, in one of three
 * modes. Set accepts any six digits, confirm requires the PIN passed in the intent, and verify
 * checks the digits by decrypting the app's wallet package on a background thread. Key presses
 * edit input, and every change goes through updateIndicators, which redraws the six circles and
 * then acts for the mode. Success ends in setResultPin and finish. The verifying flag blocks key
 * presses while a check runs, and onDestroy disposes the pending check and dismisses the progress
 * dialog.
 */
package com.ixvimex.portfolio.ui.main.wallet.pin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.PinCodeKeyboard;
import com.ixvimex.walletcore.wallet.WalletPackage;
import com.kaopiz.kprogresshud.KProgressHUD;

import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.common.core.ui.shape.CircleShape;
import app.util.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import org.bitcoinj.crypto.KeyCrypterException;

import skin.support.content.res.SkinCompatResources;

public final class PinCodeActivity extends BaseActivity {
    /**
     * Set from the intent by parseIntent; it stays OPT_NONE only when onCreate closes the screen.
     */
    public int mode = OPT_NONE;
    /**
     * Expected PIN in confirm mode; parseIntent rejects the intent when it is null or empty there.
     */
    public @Nullable String pin;
    public @Nullable String title;
    /**
     * Digits typed so far, from 0 to 6 characters.
     */
    public @NonNull StringBuilder input = new StringBuilder();
    /**
     * True from the start of verifyPin until onVerifyResult; key presses and a second verifyPin
     * are ignored meanwhile.
     */
    public boolean verifying;
    public KProgressHUD progressHud;
    private @Nullable Disposable verifyDisposable;

    @BindView(R.id.headerLayout) public View mHeaderLayout;
    @BindView(R.id.tvTips) public TextView mTipsTv;
    @BindView(R.id.indicatorLayout) public LinearLayout mIndicatorLayout;
    @BindView(R.id.keyboard) public PinCodeKeyboard mKeyboard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_pincode);
        ButterKnife.bind(this);

        if (!parseIntent()) {
            finish();
            return;
        }

        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps the main-thread callback from running against a closed screen, and the
        // dialog is dismissed so it does not outlive its activity.
        if (verifyDisposable != null) {
            verifyDisposable.dispose();
            verifyDisposable = null;
        }
        if (progressHud != null) {
            progressHud.dismiss();
        }
        super.onDestroy();
    }

    private void onNavigationBack(View v) {
        onBackPressed();
    }

    private void onDigitPressed(int digit) {
        if (verifying) {
            return;
        }
        final int charCount = input.length();
        // 10 deletes the last digit
        if (digit == 10) {
            if (charCount <= 0) {
                return;
            }
            input.deleteCharAt(charCount - 1);
            updateIndicators();
        } else {
            // Input is capped at six digits. With "12345", a press makes "123456" and triggers the
            // mode action in updateIndicators, and later presses are ignored.
            if (charCount >= 6) {
                return;
            }
            input.append(digit);
            updateIndicators();
        }
    }

    public final String getTitleText() {

        // A title passed by the caller wins; verify mode without one gets an empty title.
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        switch (mode) {
            case OPT_SET:
            case OPT_CONFIRM: {
                return getString(R.string.wallet_pincode_title);
            }

            default: {
                return "";
            }
        }
    }

    public final String getDescText() {
        switch (mode) {
            case OPT_SET: {
                return getString(R.string.wallet_pincode_input_desc);
            }

            case OPT_CONFIRM: {
                return getString(R.string.wallet_pincode_confirm_desc);
            }

            case OPT_VERIFY: {
                return getString(R.string.wallet_pincode_verify_desc);
            }

            default: {
                return "";
            }
        }
    }

    public final void setupIndicators() {
        // The row takes seven ninths of the screen width, e.g. 840 px on a 1080 px screen, and
        // each of the six weighted, zero-width children gets an equal share of 140 px.
        final int totalWidth = DisplayUtils.getScreenWidth() * 7 / 9;
        final int totalHeight = getResources().getDimensionPixelSize(R.dimen.wallet_pincode_indicator_size);
        {
            final ViewGroup.LayoutParams layoutParams = mIndicatorLayout.getLayoutParams();
            layoutParams.width = totalWidth;
            layoutParams.height = totalHeight;
            mIndicatorLayout.setLayoutParams(layoutParams);
        }

        // Exactly six children are added. updateIndicators and onVerifyResult read children 0 to
        // 5, so this must run once, before any key press.
        for (int i = 0; i < 6; i++) {
            View indicator = LayoutInflater.from(this).inflate(R.layout.layout_pincode_indicator, null);
            View indicatorView = indicator.findViewById(R.id.indicatorView);

            int indicatorColor = SkinCompatResources.getColor(this, R.color.wallet_pincode_indicator);
            CircleShape circleShape = new CircleShape(indicatorColor);
            circleShape.setFilled(false);
            indicatorView.setBackgroundDrawable(new ShapeDrawable(circleShape));

            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            mIndicatorLayout.addView(indicator, layoutParams);
        }
    }

    /**
     * Assumes showProgressHud already created the dialog; it is only called from onVerifyResult,
     * after verifyPin showed it.
     */
    public final void hideProgress() {
        progressHud.dismiss();
    }

    public final void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationBack);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getTitleText());

        final int headerMinHeight = DisplayUtils.getScreenHeight() / 4;
        mHeaderLayout.setMinimumHeight(headerMinHeight);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getDescText());

        mTipsTv.setVisibility(View.INVISIBLE);

        setupIndicators();

        // A tenth of the screen width on the left, right and bottom, e.g. 108 px on a 1080 px
        // screen; the cast requires the keyboard's parent to give it margin layout params.
        final int keyboardMargin = DisplayUtils.getScreenWidth() / 10;
        {
            final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mKeyboard.getLayoutParams();
            marginLayoutParams.leftMargin = keyboardMargin;
            marginLayoutParams.rightMargin = keyboardMargin;
            marginLayoutParams.bottomMargin = keyboardMargin;
            mKeyboard.setLayoutParams(marginLayoutParams);
        }

        mKeyboard.setListener(this::onDigitPressed);
    }

    public final void updateIndicators() {

        final String inputString = input.toString();
        final int charCount = TextUtils.isEmpty(inputString) ? 0 : inputString.length();
        for (int i = 0; i < 6; i++) {
            View indicator = mIndicatorLayout.getChildAt(i);
            View indicatorView = indicator.findViewById(R.id.indicatorView);

            final int indicatorColor = SkinCompatResources.getColor(this, R.color.wallet_pincode_indicator);
            CircleShape circleShape = new CircleShape(indicatorColor);
            // Circles before the cursor are filled: with three digits, circles 0 to 2 are filled
            // and 3 to 5 are outlines.
            circleShape.setFilled(i < charCount);
            final Drawable drawable = new ShapeDrawable(circleShape);
            indicatorView.setBackgroundDrawable(drawable);
        }

        if (OPT_VERIFY == mode) {
            // Six digits start the background check; fewer digits hide the tip, which clears a
            // wrong-PIN message once the user types again.
            if (charCount >= 6) {
                verifyPin(inputString);
            } else {
                mTipsTv.setVisibility(View.INVISIBLE);
            }
        } else if (OPT_SET == mode) {
            // The PIN is returned as soon as the sixth digit arrives, with no second entry in this
            // mode.
            if (charCount >= 6) {
                setResultPin(inputString);
                finish();
            }
        } else if (OPT_CONFIRM == mode) {
            if (charCount <= 0) {
                mTipsTv.setVisibility(View.INVISIBLE);
            } else {
                // Feedback comes per digit. With pin "123456", input "12" is a prefix and hides
                // the tip, "13" shows the mismatch tip, and "123456" returns the PIN. A mismatch
                // keeps the input, so the user must delete back.
                if (TextUtils.equals(pin, inputString)) {
                    setResultPin(pin);
                    finish();
                } else if (pin.startsWith(inputString)) {
                    mTipsTv.setVisibility(View.INVISIBLE);
                } else {
                    mTipsTv.setVisibility(View.VISIBLE);
                    mTipsTv.setText(R.string.wallet_pincode_tips_unmatch);
                }
            }
        }
    }

    /**
     * A result of 0 means the derived key decrypted the wallet. Any other value shows the
     * wrong-PIN tip, clears the input and redraws all six circles empty by hand, because clearing
     * input does not call updateIndicators. Those outlines use colorPrimaryDark until the next key
     * press redraws them with the skin colour.
     */
    public final void onVerifyResult(int result, @NonNull String inputString) {
        verifying = false;
        hideProgress();

        if (result == 0) {
            setResultPin(inputString);
            finish();
        } else {
            mTipsTv.setVisibility(View.VISIBLE);
            mTipsTv.setText(R.string.wallet_pincode_tips_wrong);
            input.delete(0, input.length());
            for (int i = 0; i < 6; i++) {
                View indicator = mIndicatorLayout.getChildAt(i);
                View indicatorView = indicator.findViewById(R.id.indicatorView);

                int indicatorColor = ContextCompat.getColor(PinCodeActivity.this, R.color.colorPrimaryDark);
                CircleShape circleShape = new CircleShape(indicatorColor);
                circleShape.setFilled(false);
                final Drawable drawable = new ShapeDrawable(circleShape);
                indicatorView.setBackgroundDrawable(drawable);
            }
        }
    }

    public final void verifyPin(@NonNull String inputString) {
        // Guards against a second check starting while one is running.
        if (verifying) {
            return;
        }

        verifying = true;
        showProgressHud();

        // decrypting with a key derived from the pin tells whether the pin is right
        verifyDisposable = Observable
                .just(0)
                .subscribeOn(Schedulers.io())
                .map((integer) -> {
                    // A missing wallet package gives -1, which onVerifyResult treats like a wrong
                    // PIN.
                    final WalletPackage wp = PortfolioApplication.getInstance().getWalletPackage();
                    if (wp == null) {
                        return -1;
                    }

                    // A wrong PIN is expected to surface as a KeyCrypterException thrown here and
                    // handled in onPinVerifyError; reaching the return means no exception was
                    // thrown.
                    wp.tryDecrypt(wp.getKeyCrypter().deriveKey(inputString));

                    return 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> onPinVerified(inputString, integer), throwable -> onPinVerifyError(inputString, throwable));
    }

    private void onPinVerified(String inputString, Integer result) throws Exception {
        onVerifyResult(result, inputString);
    }

    private void onPinVerifyError(String inputString, Throwable e) throws Exception {
        // Only a KeyCrypterException counts as a wrong PIN; any other error is rethrown instead,
        // so onVerifyResult is not called for it.
        if (e instanceof KeyCrypterException) {
            onVerifyResult(-1, inputString);
        } else {
            throw Exceptions.propagate(e);
        }
    }

    public final boolean parseIntent() {
        final Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        // A missing or unknown option becomes OPT_NONE and closes the screen.
        mode = PinOptionSanitizer.sanitize(intent.getIntExtra(EXTRA_OPTION, OPT_NONE));
        if (mode == OPT_NONE) {
            return false;
        }

        if (OPT_CONFIRM == mode) {
            pin = intent.getStringExtra(EXTRA_PIN);
            if (TextUtils.isEmpty(pin)) {
                return false;
            }
        }

        // The title is optional in every mode; null falls back to the mode's default in
        // getTitleText.
        title = intent.getStringExtra(EXTRA_TITLE);

        return true;
    }

    public final void setResultPin(@Nullable String pin) {
        // The launching intent is reused, so the caller gets back its own extras with EXTRA_PIN
        // set to the result; a null or empty PIN is reported as RESULT_CANCELED.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(EXTRA_PIN, pin);

        int resultCode;
        if (TextUtils.isEmpty(pin)) {
            resultCode = RESULT_CANCELED;
        } else {
            resultCode = RESULT_OK;
        }
        setResult(resultCode, intent);
    }

    /**
     * Starts without an expected PIN or title, which suits set and verify; confirm needs a PIN and
     * would close at once.
     */
    public static final void startForResult(@NonNull Activity activity, int requestCode, int opt) {
        startWithPin(activity, requestCode, opt, null);
    }

    public static final void startWithPin(@NonNull Activity activity, int requestCode, int opt, @Nullable String pin) {
        startWithPinAndTitle(activity, requestCode, opt, pin, null);
    }

    public static final void startWithPinAndTitle(@NonNull Activity activity, int requestCode, int opt, @Nullable String pin, @Nullable String title) {
        final Intent intent = new Intent(activity, PinCodeActivity.class);
        intent.putExtra(EXTRA_OPTION, opt);
        intent.putExtra(EXTRA_PIN, pin);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    public final void showProgressHud() {
        // The dialog is built once and reused across checks. The user cannot cancel it, so the
        // screen stays blocked until onVerifyResult hides it.
        if (progressHud == null) {
            KProgressHUD hud = KProgressHUD.create(this);
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.setCancellable(false);
            hud.setAnimationSpeed(2);
            hud.setDimAmount(0.5f);
            progressHud = hud;
        }
        progressHud.show();
    }

    private static final String EXTRA_OPTION = "extra_opt";
    private static final String EXTRA_PIN = "extra_pin";
    private static final String EXTRA_TITLE = "extra_title";
    private static final int OPT_NONE = 0;
    private static final int OPT_SET = 1;
    private static final int OPT_CONFIRM = 2;
    private static final int OPT_VERIFY = 3;

    /**
     * Keeps only set, confirm and verify; every other value maps to OPT_NONE.
     */
    public static final class PinOptionSanitizer {
        public static int sanitize(int opt) {
            switch (opt) {
                case OPT_SET:
                case OPT_VERIFY:
                case OPT_CONFIRM: {
                    return opt;
                }

                default: {
                    return OPT_NONE;
                }
            }
        }
    }
}

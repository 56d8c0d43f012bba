/*
 * Shows a small dialog-style screen where the user picks a whole number on a seek bar and returns
 * it to the caller. start launches it with a starting value under "param". initViews converts that
 * value to a bar position and adds a floating label above the bar. layoutTip runs on each progress
 * change and once after a short delay; it moves the label and writes the displayed number into it.
 * OK parses the label's text and returns it under "result", while Cancel closes without setting a
 * result.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.widget.TextMoveLayout;

import app.locale.LocaleManager;
import app.core.common.util.ParseUtils;
import app.util.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class GweiSelectActivity extends Activity {

    @BindView(R.id.title)
    public TextView mTtile;
    @BindView(R.id.seekbar)
    public SeekBar mSeekBar;
    @BindView(R.id.ok)
    public TextView mOk;
    @BindView(R.id.cancel)
    public TextView mCancel;
    @BindView(R.id.textLayout)
    public TextMoveLayout mTextMoveLayout;

    /**
     * Label created in initViews and placed by layoutTip; its text is exactly what OK parses and
     * returns.
     */
    public TextView tipView = null;

    @Override
    public void attachBaseContext(Context newBase) {
        // When the platform is API 17 or later and the locale has changed, the context returned by
        // LocaleManager.wrap replaces the base one; this happens before super.attachBaseContext so
        // the activity's resources come from the chosen context.
        Context ctx = newBase;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && LocaleManager.getInstance().isLocaleChanged(ctx)) {
            ctx = LocaleManager.getInstance().wrap(ctx);
        }
        LocaleManager.getInstance().updateLocaleIfChanged(ctx);
        super.attachBaseContext(ctx);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_send_gwei_dlg);
        // Binding fills the annotated fields through GweiSelectActivity_ViewBinding and must come
        // before applyTitleStyle and initViews, which read them.
        ButterKnife.bind(this);
        // A touch outside the window finishes the screen without setResult, so the caller sees it
        // as cancelled, the same as Cancel.
        setFinishOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        applyTitleStyle();
        initViews();
    }

    /**
     * Static entry used by the bar listener and the delayed first tick; it only forwards to
     * layoutTip.
     */
    public static void refreshTip(GweiSelectActivity v, int width, int progress) {
        v.layoutTip(width, progress);
    }

    /**
     * Maps a value to a bar position as (value - 1) * max / (max - 1), the inverse of the label
     * formula in layoutTip. With a max of 100, the default 10 gives 9 * 100 / 99 = 9.09, which the
     * caller rounds to 9; layoutTip then shows round(9 * 0.99 + 1) = 10 again. The bar's max must
     * be above 1, or the divisor is zero.
     */
    public double progressToGwei(int progress) {
        double percent = (double) (1.0 * (progress - 1) / ((double) (mSeekBar.getMax() - 1) * 1.0 / mSeekBar.getMax()));
        return percent;
    }

    public final void applyTitleStyle() {
        String txt = getString(R.string.wallet_send_dlg_title);
        // The title must contain "-9": otherwise indexOf returns -1 and setSpan throws for a
        // negative start.
        int offset = txt.indexOf("-9");
        // creating a spannable string from the title text
        SpannableString spanRange = new SpannableString(txt);
        // Raises those two characters and draws them at half size, so they read as an exponent.
        SuperscriptSpan superscriptSpan = new SuperscriptSpan();
        spanRange.setSpan(superscriptSpan, offset, offset + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan reltiveSSP = new RelativeSizeSpan(0.5f);
        spanRange.setSpan(reltiveSSP, offset, offset + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTtile.setText(spanRange);
    }

    public final void initViews() {
        Intent intent = this.getIntent();
        if (null == intent) {
            finish();
            return;
        }
        // Starting value, 10 when the caller passed none.
        int param = intent.getIntExtra("param", 10);
        int w = getWindowManager().getDefaultDisplay().getWidth();
        tipView = new TextView(this);
        tipView.setTextColor(this.getResources().getColor(R.color.colorAccent));
        tipView.setTextSize(14);
        tipView.setPadding(0, 0, 0, 0);
        // Width is the full display width and height is 30 in pixels; layoutTip later lays the
        // label out again at 30 dp tall.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams( w,  30);
        mTextMoveLayout.addView(tipView, lp);
        int barProgress = (int) Math.round(progressToGwei(param));
        // The bar is set before its listener is attached, so this does not move the label; the
        // delayed tick below places it.
        mSeekBar.setProgress(barProgress);
        // Waits 100 ms and then runs on the main thread, giving the bar time to be laid out so
        // getWidth is no longer 0. layoutTip falls back to the display width if it still is.
        Observable.just(0).delay(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {onTick(barProgress, i);});
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refreshTip(GweiSelectActivity.this, mSeekBar.getWidth(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mOk.setOnClickListener(v-> onOkClicked(v));
        mCancel.setOnClickListener(v-> onCancelClicked(v));
    }

    private void onTick(int progress, Integer i) throws Exception {
       refreshTip(GweiSelectActivity.this, mSeekBar.getWidth(), progress);
    }

    private void onOkClicked(View v) {
        // Reuses the launching intent when there is one, so the result also carries the original
        // "param" extra.
        Intent intent = getIntent();
        if (null == intent) {
            intent = new Intent();
        }
        // Returns the number shown in the label, as computed by layoutTip, not the raw bar
        // progress.
        intent.putExtra("result", ParseUtils.parse(tipView.getText().toString()));
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void onCancelClicked(View v) {
        finish();
    }

    public final void layoutTip(int width, int progress)
    {
        // Track width is the bar's width minus its side padding; when the bar reports 0, the full
        // display width is used instead.
        int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        int w =displayWidth;
        if (width > 0) {
            int viewWidth = width - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight();
            w = viewWidth;
        }
        // Horizontal offset treats progress as a share of 100: with a 500 px track and progress
        // 40, the label starts at 200 px.
        int offset = (int) ((float)progress * (w / 100.f));
        // Displayed number maps progress 0..max onto 1..max: with a max of 100, progress 0 shows
        // 1, 40 shows round(40.6) = 41 and 100 shows 100.
        int percent = (int) Math.round(progress * ((mSeekBar.getMax() - 1) * 1.0 / mSeekBar.getMax()) + 1.0);
        // Fixed pixel shifts, not scaled by density: 35 left once the shown number reaches 100, 5
        // right below progress 10.
        if (percent >= 100) {
            offset -= 35;
        } else if (progress < 10) {
            offset += 5;
        }

        // Positions the label directly, from the offset to the display's right edge and 30 dp
        // tall, instead of through layout params.
        tipView.layout(offset, 0, displayWidth, (int) DisplayUtils.dpToPx(30.0F));
        tipView.setText(String.valueOf(percent));
    }

    /**
     * Launches the picker for a result; the caller reads the chosen number from the "result" extra
     * in onActivityResult under the same reqCode.
     */
    public static void start(Activity activity, int reqCode, int param) {
        Intent intent = new Intent(activity, GweiSelectActivity.class);
        intent.putExtra("param", param);
        activity.startActivityForResult(intent, reqCode);
    }
}

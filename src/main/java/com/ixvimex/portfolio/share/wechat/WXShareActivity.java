/*
 * Shows a share card carrying a QR code built from the string passed to start, then opens a share
 * popup over it. onCreate binds the layout, fills in the texts and resizes the layout on tall
 * screens. It also reads the QR data, registers a share-result callback and draws the code. Only
 * after the first layout pass is the card captured as a bitmap and handed to SharePopup with a
 * link text. The result callback lives from onCreate to onDestroy.
 */
package com.ixvimex.portfolio.share.wechat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.R;
import com.google.zxing.WriterException;

import com.ixvimex.portfolio.databinding.WxShareContentBinding;
import com.ixvimex.portfolio.databinding.WxShareLayoutBinding;
import app.main.core.share.wechat.WxApiProvider;
import app.main.core.share.wechat.WxResultDispatcher;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.common.core.util.QrCodeEncoder;
import app.util.DisplayUtils;
import app.ui.systembar.SystemBars;
import app.main.core.widget.SharePopup;

public class WXShareActivity extends BaseActivity {

    public WxShareLayoutBinding binding;
    public WxShareContentBinding contentBinding;
    public String qrcodeData;

    /**
     * Finishes the activity only when the share result code is 0; any other code leaves the card
     * on screen.
     */
    public WxResultDispatcher.ShareCallback shareListener = new WxResultDispatcher.ShareCallback() {
        @Override
        public void onShareResult(int errCode) {
            if (errCode == 0) finish();
        }
    };

    /**
     * The "qrcode_data" extra key must match the one onCreate reads back.
     */
    public static void start(Context context, String qrcodeData) {
        Intent intent = new Intent(context, WXShareActivity.class);
        intent.putExtra("qrcode_data", qrcodeData);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.act_wx_share);
        contentBinding = binding.content;
        SystemBars.statusBar(this).transparent().apply();
        final String appName = getString(R.string.app_name);
        contentBinding.sloganText.setText(getString(R.string.bd_app_slogan, appName));
        contentBinding.descText.setText(getString(R.string.jinzhubabas, appName));
        // Runs after contentBinding is assigned, because it changes the layout params of views
        // inside it.
        adjustLayoutForTallScreen();

        qrcodeData = getIntent().getStringExtra("qrcode_data");
        // Paired with removeCallback in onDestroy, so the dispatcher drops this listener when the
        // activity goes away.
        WxResultDispatcher.getInstance().addCallback(shareListener);
        // qrcodeData must be read first, because the encoder uses it.
        generateQrCode();
        // Waits for a layout pass so that the card has a real width and height before it is
        // captured.
        binding.shareLayout.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener at once means the popup opens a single time, even if later
                // layout changes fire.
                binding.shareLayout.getRoot().removeOnLayoutChangeListener(this);

                // The link text is the localized description, then ": ", then the raw qrcodeData.
                // The 4 is passed to SharePopup as it is.
                SharePopup sharePopup =
                        new SharePopup(WXShareActivity.this, captureViewBitmap(contentBinding
                                .shareCard), getString(R.string.huodong_link_desc) + ": " + qrcodeData, 4);
                // finish is handed to the popup as its callback, so the activity closes through it
                // as well as on a successful share result.
                sharePopup.show(binding.shareLayout.getRoot(), WXShareActivity.this::finish);

            }
        });
    }

    public final void adjustLayoutForTallScreen() {
        // getRealSize needs API 17, so on API 16 and below the default layout is kept.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) return;
        Point realSize = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(realSize);
        // This is height over width of the full display. For example, 2160 by 1080 pixels gives
        // 2.0 and counts as tall, while 1920 by 1080 gives about 1.78 and changes nothing.
        float ratio = (float) realSize.y / (float) realSize.x;
        if (Float.compare(ratio, 2) >= 0) {
            // Adjust margin-top to fit screen
            ((RelativeLayout.LayoutParams) contentBinding.titleText.getLayoutParams()).topMargin =
                    (int) DisplayUtils.dpToPx(90);
            ((RelativeLayout.LayoutParams) contentBinding.contentLayout.getLayoutParams()).topMargin =
                    (int) DisplayUtils.dpToPx(210);
            contentBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f);
        }
    }

    public final void generateQrCode() {
        try {
            // Builds an 87 dp square bitmap. If encoding fails, the error is only printed and the
            // image view shows no code.
            Bitmap qrBitmap = QrCodeEncoder.encode(qrcodeData, (int) DisplayUtils.dpToPx(87f), (int) DisplayUtils.dpToPx(87f), null);
            contentBinding.qrCodeImage.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view onto a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, because Bitmap.createBitmap rejects a width or height of zero.
     */
    public static Bitmap createBitmapFromView(@NonNull View view) {
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        view.draw(canvas);
        return bm;
    }

    /**
     * Uses the view's drawing cache when one can be built, and otherwise falls back to
     * createBitmapFromView.
     */
    public static @Nullable
    Bitmap captureViewBitmap(@NonNull View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        Bitmap bitmap = null;
        Bitmap drawingCache = view.getDrawingCache();
        if (drawingCache != null) {
            // The cache bitmap is copied before the cache is disabled, because disabling it can
            // free the cached bitmap.
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
            // If copyBitmap yields null, the check below draws the view instead.
            bitmap = WxApiProvider.copyBitmap(bitmap);
        }

        if (bitmap == null) bitmap = createBitmapFromView(view);

        return bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WxResultDispatcher.getInstance().removeCallback(shareListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

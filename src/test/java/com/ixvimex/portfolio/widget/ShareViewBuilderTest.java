/*
 * Renders a share image for every ShareViewBuilder type around the same 200 × 300 source bitmap.
 * Each result must be taller than the source and carry a QR code that ZXing decodes to the
 * expected link. Rendering finishes through a callback, so each type is awaited by idling the main
 * looper. The IXVARIO_ORDER type encodes the order's investLink; the others encode the qrcode
 * extra.
 */
package com.ixvimex.portfolio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvimex.portfolio.react.NativeShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShareViewBuilderTest {

    /**
     * Native graphics mode makes Robolectric draw real pixels, which the QR decode below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyTypeFramesTheImageWithItsHeaderAndAWholeQrCode() throws Exception {
        Bitmap gen = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        WritableMap order = Arguments.createMap();
        // Fills every listed text field of the order with one word, so the check rests on the
        // frame and the code, not on the text.
        for (String key : new String[]{"type", "exchange", "firstLineText", "secondLineText", "thirdLineText", "item1Label",
                "item2Label", "item3Label", "item1Value", "item2Value", "item3Value", "investCode"}) {
            order.putString(key, "grid");
        }
        order.putString("investLink", "https://example.org/invest");
        order.putBoolean("isUpColor", true);
        order.putBoolean("isThirdLineTextUpColor", true);
        Bundle extra = new Bundle();
        extra.putParcelable("order", new NativeShare.StrategyOrderShareInfo(order));
        extra.putString("market", "hydax");
        extra.putString("qrcode", "https://example.org/share");
        for (ShareViewBuilder.Type type : ShareViewBuilder.Type.values()) {
            Bitmap[] image = new Bitmap[1];
            ShareViewBuilder.shareImageAsync(RuntimeEnvironment.getApplication(), type, gen, extra, b -> image[0] = b);
            // Up to 600 rounds of 50 ms, about 30 s, per type; a type that never calls back leaves
            // image[0] null and the next line fails.
            for (int i = 0; i < 600 && image[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(type + " renders a frame around the image", image[0].getHeight() > gen.getHeight());
            // The QR code is whole: it reads as the share's link (an order's is its invest link).
            int w = image[0].getWidth(), h = image[0].getHeight();
            int[] pixels = new int[w * h];
            // The whole image is read as ARGB pixels, so the reader has to find the code inside
            // the frame.
            image[0].getPixels(pixels, 0, w, 0, 0, w, h);
            BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
            // TRY_HARDER spends more effort searching; the type name is the assertion message, so
            // a failure names its type.
            assertEquals(type.toString(), type == ShareViewBuilder.Type.IXVARIO_ORDER ? "https://example.org/invest" : "https://example.org/share",
                    new QRCodeReader().decode(read, Collections.singletonMap(DecodeHintType.TRY_HARDER, true)).getText());
        }
    }
}

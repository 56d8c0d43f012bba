/*
 * The four-argument encode turns ZXing's module matrix into a black-and-white bitmap of exactly
 * the requested size. The five-argument encode builds on it: it drops the margin, recolours every
 * pixel and paints a logo over the centre.
 */
package app.common.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;
import java.util.Map;

/**
 * Draws text as a QR code bitmap: black on white, or in two colours with an optional centred logo.
 */
public final class QrCodeEncoder {
    public static Bitmap encode(String text, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** size px square, foreground on background; null if the text cannot be encoded. */
    public static Bitmap encode(String text, int size, int foreground, int background, Bitmap logo) {
        try {
            // A bitmap built from an int array is immutable, so a mutable copy is made before
            // setPixels and Canvas drawing; MARGIN 0 removes the white border.
            Bitmap bitmap = encode(text, size, size, Collections.singletonMap(EncodeHintType.MARGIN, 0)).copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[size * size];
            bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
            for (int i = 0; i < pixels.length; i++) {
                // Pixels that are exactly black become foreground, and all others, the white ones,
                // become background.
                pixels[i] = pixels[i] == Color.BLACK ? foreground : background;
            }
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                // The logo is drawn at its own size, unscaled: a 60 px logo on a 300 px code
                // starts at 120, 120.
                new Canvas(bitmap).drawBitmap(logo, (size - logo.getWidth()) / 2f, (size - logo.getHeight()) / 2f, null);
            }
            return bitmap;
        } catch (Exception e) {
            // Encoding errors, such as empty text, and any bitmap failure all give null.
            return null;
        }
    }
}

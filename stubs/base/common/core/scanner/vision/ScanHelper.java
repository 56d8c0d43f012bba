// Stand-in for the camera preview with its barcode detector (a device): it "sees" the text a run sets (ScanHelper.setDecodedText or -Dscanner.text) and reports it, centred in the preview.
package base.common.core.scanner.vision;

import android.app.Activity;
import android.graphics.Rect;
import android.view.SurfaceView;

import com.google.android.gms.vision.barcode.Barcode;

public final class ScanHelper {
    private static String decodedText;

    private final BarcodeListener listener;
    private Thread camera;

    private ScanHelper(BarcodeListener listener) {
        this.listener = listener;
    }

    /** The text that the next scan decodes; null for nothing in view. */
    public static void setDecodedText(String text) {
        decodedText = text;
    }

    public static String decodedText() {
        return decodedText != null ? decodedText : System.getProperty("scanner.text");
    }

    /** Starts the preview; a code in view is reported from the detector's thread. */
    public void onResume(SurfaceView preview) {
        String text = decodedText();
        if (text == null || camera != null) {
            return;
        }
        int x = preview.getWidth() / 2, y = preview.getHeight() / 2;
        camera = new Thread(() -> listener.onBarcodeDetected(new Barcode(text, new Rect(x, y, x + 1, y + 1))));
        camera.start();
    }

    public void onPause() {
        camera = null;
    }

    public void onDestroy() {
        camera = null;
    }

    public static final class ScanHelperBuilder {
        private final BarcodeListener listener;

        public ScanHelperBuilder(Activity activity, SurfaceView preview, BarcodeListener listener, Object options) {
            this.listener = listener;
        }

        public ScanHelperBuilder setCameraId(int id) {
            return this;
        }

        public ScanHelperBuilder setAutoFocus(boolean autoFocus) {
            return this;
        }

        public ScanHelperBuilder setScreenWidth(int width) {
            return this;
        }

        public ScanHelperBuilder setScreenHeight(int height) {
            return this;
        }

        public ScanHelper build() {
            return new ScanHelper(listener);
        }
    }
}

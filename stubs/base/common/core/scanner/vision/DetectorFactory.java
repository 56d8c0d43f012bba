// Stand-in for the barcode detector of the scanner device (a device): always available.
package base.common.core.scanner.vision;

import android.content.Context;

public final class DetectorFactory {
    private static final DetectorFactory INSTANCE = new DetectorFactory();

    public static DetectorFactory getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isBarcodeDetectorAvailable() {
        return true;
    }
}

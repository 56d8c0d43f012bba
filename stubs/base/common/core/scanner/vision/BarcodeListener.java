// Stand-in for the scanner device's detector callback (camera and barcode detector, a device).
package base.common.core.scanner.vision;

import com.google.android.gms.vision.barcode.Barcode;

public interface BarcodeListener {
    void onBarcodeDetected(Barcode barcode);
}

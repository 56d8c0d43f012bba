// Stand-in for Google Play services Vision's Barcode (not served): a decoded value and where it was seen.
package com.google.android.gms.vision.barcode;

import android.graphics.Rect;

public class Barcode {
    public String rawValue;
    public String displayValue;
    private final Rect boundingBox;

    public Barcode(String value, Rect boundingBox) {
        rawValue = value;
        displayValue = value;
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}

// Stand-in for the ZBar decode loop (native ZBar on camera frames, a device): it decodes the text the scanner device stand-in sees and hands it to the activity.
package com.ixvimex.portfolio.zbar.decode;

import android.os.Handler;
import android.os.Looper;

import com.ixvimex.portfolio.zbar.CaptureActivity;

import base.common.core.scanner.camera.CameraManager;
import base.common.core.scanner.vision.ScanHelper;

public final class MainHandler extends Handler {
    public MainHandler(CaptureActivity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        String text = ScanHelper.decodedText();
        if (text != null) {
            post(() -> activity.deliverResultDelayed(text));
        }
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}

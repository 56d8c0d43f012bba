// Stand-in for the camera driver of the ZBar scan path (a device): no camera, a fixed 1280x720 preview.
package base.common.core.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    public CameraManager(Context context) {
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
    }

    public Point getCameraResolution() {
        return new Point(1280, 720);
    }

    public void release() {
    }
}

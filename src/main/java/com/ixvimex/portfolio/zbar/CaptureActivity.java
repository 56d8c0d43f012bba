/*
 * Portrait scanning screen that hands decoded code text back to the activity that started it. At
 * creation it checks whether the barcode detector is available and sets the static useZbarFallback
 * flag. With the detector, ScanHelper runs the preview and reports barcodes, which are filtered
 * against scanRect. Without it, CameraManager and MainHandler are opened once the preview surface
 * exists. Every lifecycle method branches on that flag. A decoded string ends in finishWithResult,
 * which sets RESULT_OK with the key "extra_string" and finishes.
 */
package com.ixvimex.portfolio.zbar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.zbar.decode.MainHandler;
import com.google.android.gms.vision.barcode.Barcode;

import app.util.DisplayUtils;
import base.common.core.util.StatusBarUtils;
import base.common.core.scanner.camera.CameraManager;
import base.common.core.scanner.vision.BarcodeListener;
import base.common.core.scanner.vision.DetectorFactory;
import base.common.core.scanner.vision.ScanHelper;

import java.io.IOException;

/**
 * 二维码扫描
 * 使用Google vision实现的二维码和条形码扫描识别，不可用时使用zbar
 *
 * {@link ScanHelper}中实现了相关的功能
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

  private static final String TAG = "CaptureActivity";

  @BindView(R.id.capture_preview)
  public SurfaceView scanPreview;
  @BindView(R.id.capture_container)
  public LinearLayout scanContainer;
  @BindView(R.id.capture_crop_view)
  public RelativeLayout scanCropView;
  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  @BindView(R.id.capture_scan_line)
  public ImageView scanLine;
  @BindView(R.id.titleBarPlaceHolder)
  public View titleBarPlaceHolder;

  /**
   * Tracks whether the preview surface currently exists, so the camera is opened at most once per
   * surface.
   */
  public boolean hasSurface = false;
  /**
   * Set only on the fallback path, by setupScanUi. Until it is set, onResume and surfaceCreated do
   * not touch the camera.
   */
  public boolean readyToScan = false;
  public MainHandler handler;
  public SurfaceHolder surfaceHolder;
  public CameraManager cameraManager;
  /**
   * The accepted scan area. It stays null until the first layout pass fills it, or stays null for
   * good if that pass sees a zero height. While null, every detected barcode is accepted.
   */
  public Rect scanRect;
  public int toolbarHeight = 0;
  public int statusBarHeight = 0;

  /**
   * Use zbar when the barcode detector can not be used
   */
  public static boolean useZbarFallback = false;
  public ScanHelper captureHelper;
  private Animation scanLineAnimation;

  /**
   * The toolbar's up arrow goes through the normal back handling, so the caller gets no RESULT_OK.
   */
  private void onNavigationClick(View view) {
    onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.activity_capture);
    toolbar = findViewById(R.id.toolbar);
    StatusBarUtils.setStatusBar(this, 0, null);
    // Fills the @BindView fields. This must happen before setupScanUi, which uses scanCropView,
    // scanLine and titleBarPlaceHolder.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // Sets the flag that picks the scanning path for all later lifecycle calls. It must run before
    // setupScanUi, which reads it.
    if (!DetectorFactory.getInstance(this).isBarcodeDetectorAvailable()) {
      Log.e(TAG, "Barcode detector can NOT be used, change back to zbar solution");
      useZbarFallback = true;
    }
    setupScanUi();
  }

  /**
   * Uses the older listener-removal name below Jelly Bean and the newer one from Jelly Bean on.
   */
  public static void removeGlobalLayout(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
    } else {
      view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
  }

  /**
   * The scanned text comes back in onActivityResult under the key "extra_string".
   */
  public static void start(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, CaptureActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // On the fallback path, the surface callback is removed only while no surface exists. On the
    // detector path, the helper built in startScanner is torn down.
    if (useZbarFallback) {
      if (!hasSurface) {
        scanPreview.getHolder().removeCallback(this);
      }
    } else {
      captureHelper.onDestroy();
    }
  }

  public final void initCamera(SurfaceHolder surfaceHolder) {
    // The handler is cleared first, so it is non-null afterwards only if openDriver returned. On
    // IOException (camera in use) or RuntimeException the error is just logged and no decoding
    // runs.
    handler = null;
    try {
      cameraManager.openDriver(surfaceHolder);
      if (handler == null) {
        handler = new MainHandler(this, cameraManager);
      }
    } catch (IOException ioe) {
      Log.e(TAG, "相机被占用", ioe);
    } catch (RuntimeException e) {
      e.printStackTrace();
      Log.e(TAG, "Unexpected error initializing camera");
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The fallback path releases the camera completely, and onResume builds a new CameraManager.
    if (useZbarFallback) {
      releaseCamera();
    } else {
      captureHelper.onPause();
    }
    if (scanLine != null) {
      scanLine.clearAnimation();
      scanLine.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The animation exists only after setupScanUi. onPause cleared it, so it is restarted here.
    if (scanLine != null && scanLineAnimation != null) {
      scanLine.setVisibility(View.VISIBLE);
      scanLine.startAnimation(scanLineAnimation);
    }
    if (useZbarFallback) {
      if (readyToScan) {
        surfaceHolder = scanPreview.getHolder();
        cameraManager = new CameraManager(getApplication());
        // The surface may outlive a pause, and then the camera opens at once. Otherwise opening
        // waits for surfaceCreated.
        if (hasSurface) {
          initCamera(surfaceHolder);
        } else {
          surfaceHolder.addCallback(this);
          // This type is ignored from API 11 on. Older versions need it for a camera preview.
          surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
      }
    } else {
      captureHelper.onResume(scanPreview);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (holder == null) {
      Log.e(TAG, "*** 没有添加SurfaceHolder的Callback");
    }
    // The hasSurface check stops a second surfaceCreated from opening the camera again.
    if (readyToScan) {
      if (!hasSurface) {
        hasSurface = true;
        initCamera(holder);
      }
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
    // camera.
    hasSurface = false;
  }

  /**
   * Maps the crop view from container pixels to camera-resolution pixels, using resolution y for
   * horizontal values and resolution x for vertical ones. Example: container 720x1280, resolution
   * 1920x1080, crop left 100, top 300 → x = 100*1080/720 = 150, y = 300*1920/1280 = 450. Without a
   * cameraManager both sizes are 0, so the rectangle is empty at the origin.
   */
  public Rect computeCropRect() {
    int previousHeight = 0;
    int previousWidth = 0;
    if (cameraManager != null) {
      previousHeight = cameraManager.getCameraResolution().y;
      previousWidth = cameraManager.getCameraResolution().x;
    }
    int[] location = new int[2];
    scanCropView.getLocationInWindow(location);
    int cropLeft = location[0];
    // The window location includes the status bar, which is subtracted here.
    int cropTop = location[1] - getStatusBarHeightPx();
    int cropWidth = scanCropView.getWidth();
    int cropHeight = scanCropView.getHeight();
    int containerWidth = scanContainer.getWidth();
    int containerHeight = scanContainer.getHeight();
    int x = cropLeft * previousHeight / containerWidth;
    int y = cropTop * previousWidth / containerHeight;
    int width = cropWidth * previousHeight / containerWidth;
    int height = cropHeight * previousWidth / containerHeight;
    return new Rect(x, y, x + width, y + height);
  }

  public final void setupScanUi() {
    statusBarHeight = DisplayUtils.getStatusBarHeight(this);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBarPlaceHolder.getLayoutParams();
    // Gives the placeholder the status bar's height.
    params.height = statusBarHeight;

    scanCropView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        // The listener removes itself after its first call. If either height was still 0 then,
        // scanRect stays null and no area filtering happens.
        if (scanRect == null) {
          toolbarHeight = toolbar.getHeight();
          if (statusBarHeight > 0 && toolbarHeight > 0) {
            scanRect = new Rect();
            scanCropView.getGlobalVisibleRect(scanRect);
            // Shifts the crop view's screen rectangle up by the status bar and toolbar heights.
            scanRect.offset(0, -(statusBarHeight + toolbarHeight));
            // Enlarge the accepted area around the crop view
            int offsetLeft = scanRect.left * 3 / 4;
            // The margin is three quarters of left: it is added on each side and doubled top and
            // bottom. Example: (180,400,900,1120) gives offsetLeft 135 and becomes
            // (45,130,1035,1390).
            scanRect.left -= offsetLeft;
            scanRect.top -= 2 * offsetLeft;
            scanRect.right += offsetLeft;
            scanRect.bottom += 2 * offsetLeft;
          }
        }
        removeGlobalLayout(scanCropView, this);
      }
    });

    // Slides the line from 0 to 0.9 of the parent's height in 3 seconds, restarting from the top
    // forever.
    TranslateAnimation mAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
        TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
        TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
    mAnimation.setDuration(3000);
    mAnimation.setRepeatCount(-1);
    mAnimation.setRepeatMode(Animation.RESTART);
    scanLineAnimation = mAnimation;
    scanLine.startAnimation(mAnimation);

    // On the detector path the helper is built here. On the fallback path, camera opening is left
    // to onResume, which runs after onCreate.
    if (!useZbarFallback) {
      startScanner();
    } else {
      hasSurface = false;
      readyToScan = true;
    }

  }

  public final void releaseCamera() {
    // The handler is stopped before the camera is released. Both are nulled, so repeated calls do
    // nothing.
    if (handler != null) {
      handler.quitSynchronously();
      handler = null;
    }
    if (cameraManager != null) {
      cameraManager.release();
      cameraManager = null;
    }
  }

  public void startScanner() {
    BarcodeListener barcodeListener = new BarcodeListener() {

      @Override
      public void onBarcodeDetected(Barcode barcode) {
        // A null barcode is ignored.
        if (barcode == null) {
          return;
        }
        // With a scan area, only barcodes whose bounding box lies wholly inside it are accepted.
        if (scanRect != null) {
          Rect barcodeArea = barcode.getBoundingBox();
          // When an area is set, a barcode with no bounding box is rejected.
          if (barcodeArea != null && scanRect.contains(barcodeArea)) {
            postResultOnUiThread(barcode.rawValue);
          }
        } else {
          postResultOnUiThread(barcode.rawValue);
        }
      }
    };

    ScanHelper.ScanHelperBuilder builder = new ScanHelper.ScanHelperBuilder(this, scanPreview, barcodeListener, null);
    // Uses the back camera with autofocus, sized to the screen.
    builder.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
    builder.setAutoFocus(true);
    builder.setScreenWidth(DisplayUtils.getScreenWidth());
    builder.setScreenHeight(DisplayUtils.getScreenHeight());
    captureHelper = builder.build();
  }

  public final void finishWithResult(String result) {
    // Once the activity is finishing, any later result is ignored, so only the first decoded value
    // is returned.
    if (!isFinishing()) {
      Intent resultIntent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("extra_string", result);
      resultIntent.putExtras(bundle);
      setResult(Activity.RESULT_OK, resultIntent);
      finish();
    }
  }

  public final void postResultOnUiThread(final String result) {
    // Moves to the UI thread before finishing. A null text is dropped, and any other text is
    // trimmed.
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (result != null) {
          finishWithResult(result.trim());
        }
      }
    });
  }

  public void deliverResultDelayed(final String result) {
    // Needs a non-null MainHandler, which exists only on the fallback path after the camera
    // opened. It delivers the result after 100 ms.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        finishWithResult(result.trim());
      }
    }, 100);
  }

  public Handler getHandler() {
    // Null until initCamera succeeds, and again after releaseCamera.
    return handler;
  }

  public final int getStatusBarHeightPx() {
    Class<?> c;
    Object obj;
    java.lang.reflect.Field field;
    // This local shadows the statusBarHeight field, which is left unchanged.
    int x, statusBarHeight = 0;
    try {
      // Reads the platform's internal status_bar_height resource id by reflection. Any failure is
      // printed and 0 is returned.
      c = Class.forName("com.android.internal.R$dimen");
      obj = c.newInstance();
      field = c.getField("status_bar_height");
      x = Integer.parseInt(field.get(obj).toString());
      statusBarHeight = getResources().getDimensionPixelSize(x);

    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return statusBarHeight;
  }


}

/*
 * Binding class that fills CaptureActivity's view fields from a source view by resource id. Each
 * lookup is required, so a missing or wrongly typed view fails with the quoted field name in the
 * message.
 */
package com.ixvimex.portfolio.zbar;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public class CaptureActivity_ViewBinding implements Unbinder {
  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
    target.scanPreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'scanPreview'", SurfaceView.class);
    target.scanContainer = Utils.findRequiredViewAsType(source, R.id.capture_container, "field 'scanContainer'", LinearLayout.class);
    target.scanCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'scanCropView'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'scanLine'", ImageView.class);
    // The placeholder field is a plain View, so no type cast is requested.
    target.titleBarPlaceHolder = Utils.findRequiredView(source, R.id.titleBarPlaceHolder, "field 'titleBarPlaceHolder'");
  }

  /**
   * Unbinding does nothing; the activity's fields keep their view references.
   */
  @Override
  public void unbind() {
  }
}

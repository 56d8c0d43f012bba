/*
 * Abstract binding that holds a loading layout's indicator view, text label and enclosing
 * ConstraintLayout in final fields. Its subclasses pass in the views they have already mapped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

public abstract class LoadingBinding extends ViewDataBinding {

  @NonNull
  public final AVLoadingIndicatorView loader;

  @NonNull
  public final TextView text;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The parameters take container before text, unlike the field order, so subclasses must pass the
   * views in this order.
   */
  public LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView loader, ConstraintLayout container, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loader = loader;
    this.text = text;
    this.container = container;
  }
}

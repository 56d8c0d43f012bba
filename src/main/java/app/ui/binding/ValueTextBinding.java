/*
 * Abstract binding that holds a ConstraintLayout container with a text TextView and a percent
 * TextView, set once by the subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ValueTextBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView percent;

  /**
   * The parameters take container first, then text, then percent, so subclasses must pass the
   * views by position in this order.
   */
  public ValueTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, TextView text, TextView percent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.text = text;
    this.percent = percent;
  }
}

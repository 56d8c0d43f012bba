/*
 * Abstract binding that holds a value TextView and a percent TextView, set once by the subclass
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ValuePairBinding extends ViewDataBinding {

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView percent;

  public ValuePairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView value, TextView percent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.value = value;
    this.percent = percent;
  }
}

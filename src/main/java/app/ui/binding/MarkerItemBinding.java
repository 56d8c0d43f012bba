/*
 * Abstract binding for one title/value cell: a plain TextView title and an AutofitTextView value,
 * set once by the subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.ui.widget.AutofitTextView;

public abstract class MarkerItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView title;

  @NonNull
  public final AutofitTextView value;

  public MarkerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, AutofitTextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.value = value;
  }
}

/*
 * Abstract binding that holds an IndicatorSeekBar, two margin views and their ConstraintLayout
 * container, set once by the subclass constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.widget.seekBar.IndicatorSeekBar;

public abstract class SeekBarBinding extends ViewDataBinding {

  @NonNull
  public final IndicatorSeekBar seekBar;

  @NonNull
  public final View endMargin;

  @NonNull
  public final View startMargin;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The parameters take container third and endMargin before startMargin, so subclasses must pass
   * them positionally in this order.
   */
  public SeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar seekBar, ConstraintLayout container, View endMargin, View startMargin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.endMargin = endMargin;
    this.startMargin = startMargin;
    this.container = container;
  }
}

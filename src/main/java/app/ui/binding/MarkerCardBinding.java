/*
 * Abstract binding for a card that holds a CardView, a time label, three LinearLayout columns and
 * seven included MarkerItemBinding cells. A subclass maps the inflated views and passes them to
 * the constructor, which only stores them in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ixvimex.portfolio.ui.widget.AutofitTextView;

public abstract class MarkerCardBinding extends ViewDataBinding {

  @NonNull
  public final MarkerItemBinding markerOne;

  @NonNull
  public final MarkerItemBinding markerTwo;

  @NonNull
  public final MarkerItemBinding markerThree;

  @NonNull
  public final MarkerItemBinding markerFour;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final LinearLayout layoutMiddle;

  @NonNull
  public final LinearLayout layoutRight;

  @NonNull
  public final MarkerItemBinding markerFive;

  @NonNull
  public final MarkerItemBinding markerSix;

  @NonNull
  public final AutofitTextView time;

  @NonNull
  public final MarkerItemBinding markerSeven;

  @NonNull
  public final CardView card;

  /**
   * The parameters come in this order: card, markers one to four, the left, middle and right
   * layouts, markers five and six, time, then marker seven. Subclasses pass them by position.
   * Swapping two MarkerItemBinding arguments would still compile and cast without error, yet it
   * would put the wrong cell in a field.
   */
  public MarkerCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, MarkerItemBinding markerOne, MarkerItemBinding markerTwo,
      MarkerItemBinding markerThree, MarkerItemBinding markerFour, LinearLayout layoutLeft,
      LinearLayout layoutMiddle, LinearLayout layoutRight, MarkerItemBinding markerFive,
      MarkerItemBinding markerSix, AutofitTextView time, MarkerItemBinding markerSeven) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.markerOne = markerOne;
    this.markerTwo = markerTwo;
    this.markerThree = markerThree;
    this.markerFour = markerFour;
    this.layoutLeft = layoutLeft;
    this.layoutMiddle = layoutMiddle;
    this.layoutRight = layoutRight;
    this.markerFive = markerFive;
    this.markerSix = markerSix;
    this.time = time;
    this.markerSeven = markerSeven;
  }
}

/*
 * Holds typed references to a layout's views: an image, a value text, the ConstraintLayout around
 * the text and the root LinearLayout, all final and set once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextValueBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout layoutText;
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final TextView tvValue;

    /**
     * Views arrive in this parameter order, which TextValueBinding fills from its slot array. The
     * first three arguments pass unchanged to ViewDataBinding.
     */
    public AbstractTextValueBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView, ConstraintLayout layoutText, LinearLayout layoutRoot, TextView tvValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.layoutText = layoutText;
        this.layoutRoot = layoutRoot;
        this.tvValue = tvValue;
    }

}

/*
 * Holds typed references to the views of a chart layout: the combined chart, its container and
 * root ConstraintLayouts, a progress bar, and two bindings for included layouts. All of them are
 * final and set once in the constructor, so a subclass must locate every view before it calls
 * super.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractChartBinding extends ViewDataBinding {
    @NonNull
    public final com.github.mikephil.charting.charts.CombinedChart chart;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    @NonNull
    public final MarkerCardBinding layoutKlineMarker;
    @NonNull
    public final LoadingBinding layoutStateView;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * The binding component, root and local field count pass straight to ViewDataBinding.
     * ChartBinding passes 2 here, one observed field for each included binding.
     */
    public AbstractChartBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.github.mikephil.charting.charts.CombinedChart chart
            , androidx.constraintlayout.widget.ConstraintLayout containerLayout
            , MarkerCardBinding layoutKlineMarker, LoadingBinding layoutStateView
            , android.widget.ProgressBar progressBar
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = chart;
        this.containerLayout = containerLayout;
        this.layoutKlineMarker = layoutKlineMarker;
        this.layoutStateView = layoutStateView;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
    }

}

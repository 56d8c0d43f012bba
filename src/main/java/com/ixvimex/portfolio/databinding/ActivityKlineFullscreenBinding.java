/*
 * Maps the full-screen K-line layout into typed fields: a CombinedChart, loading and control
 * views, a header, six tab rows, a marker card, a state view and an indicator panel. mapBindings
 * walks the root into nineteen slots, using sIncludes for included layouts and sViewsWithIds for
 * views with ids, and the private constructor casts each slot. Slots 1 to 3 are containers with no
 * id and no field; they only parent includes.
 */
package com.ixvimex.portfolio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixvimex.portfolio.R;

import app.ui.binding.LoadingBinding;
import app.ui.binding.MarkerCardBinding;

/** Binding of layout activity_kline_fullscreen. */
public class ActivityKlineFullscreenBinding extends LayoutBinding {
    /**
     * Nineteen slots: root 0, containers without ids 1 to 3, views with ids 4 to 8, and included
     * bindings 9 to 18.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(19);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(1, new String[] {"layout_kline_header"}, new int[] {9}, new int[] {R.layout.layout_kline_header});
        // Six copies of layout_kline_tab inside container 2 take slots 10 to 15 in layout order.
        // The constructor maps them to tabTime through tabWeek and then indicatorTab.
        sIncludes.setIncludes(2, new String[] {"layout_kline_tab", "layout_kline_tab", "layout_kline_tab", "layout_kline_tab", "layout_kline_tab", "layout_kline_tab"},
                new int[] {10, 11, 12, 13, 14, 15},
                new int[] {R.layout.layout_kline_tab, R.layout.layout_kline_tab, R.layout.layout_kline_tab, R.layout.layout_kline_tab, R.layout.layout_kline_tab, R.layout.layout_kline_tab});
        // Container 3 holds the marker card at slot 16 and the state view at slot 17, typed as
        // MarkerCardBinding and LoadingBinding from another package.
        sIncludes.setIncludes(3, new String[] {"layout_kline_marker", "layout_state_view"}, new int[] {16, 17}, new int[] {R.layout.layout_kline_marker, R.layout.layout_state_view});
        // The indicator panel is included inside indicator_container (slot 7), which, unlike the
        // other three parents, has an id.
        sIncludes.setIncludes(7, new String[] {"layout_indicator_panel"}, new int[] {18}, new int[] {R.layout.layout_indicator_panel});
        sViewsWithIds.put(R.id.chart, 4);
        sViewsWithIds.put(R.id.loading_more, 5);
        sViewsWithIds.put(R.id.controller_layout, 6);
        sViewsWithIds.put(R.id.indicator_container, 7);
        sViewsWithIds.put(R.id.indicator_mask, 8);
    }

    @NonNull
    public final com.github.mikephil.charting.charts.CombinedChart chart;
    @NonNull
    public final android.widget.ProgressBar loadingMore;
    @NonNull
    public final android.widget.FrameLayout controllerLayout;
    @NonNull
    public final android.widget.FrameLayout indicatorContainer;
    @NonNull
    public final android.view.View indicatorMask;
    @NonNull
    public final LayoutKlineHeaderBinding header;
    @NonNull
    public final LayoutKlineTabBinding tabTime;
    @NonNull
    public final LayoutKlineTabBinding tabMinute;
    @NonNull
    public final LayoutKlineTabBinding tabHour;
    @NonNull
    public final LayoutKlineTabBinding tabDay;
    @NonNull
    public final LayoutKlineTabBinding tabWeek;
    @NonNull
    public final LayoutKlineTabBinding indicatorTab;
    @NonNull
    public final MarkerCardBinding markerLayout;
    @NonNull
    public final LoadingBinding stateLayout;
    @NonNull
    public final LayoutIndicatorPanelBinding indicatorPanel;

    public ActivityKlineFullscreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityKlineFullscreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Slots 4 to 8 are the views with ids; their order must match sViewsWithIds, or the casts
        // below throw ClassCastException.
        this.chart = (com.github.mikephil.charting.charts.CombinedChart) bindings[4];
        this.loadingMore = (android.widget.ProgressBar) bindings[5];
        this.controllerLayout = (android.widget.FrameLayout) bindings[6];
        this.indicatorContainer = (android.widget.FrameLayout) bindings[7];
        this.indicatorMask = (android.view.View) bindings[8];
        this.header = (LayoutKlineHeaderBinding) bindings[9];
        this.tabTime = (LayoutKlineTabBinding) bindings[10];
        this.tabMinute = (LayoutKlineTabBinding) bindings[11];
        this.tabHour = (LayoutKlineTabBinding) bindings[12];
        this.tabDay = (LayoutKlineTabBinding) bindings[13];
        this.tabWeek = (LayoutKlineTabBinding) bindings[14];
        this.indicatorTab = (LayoutKlineTabBinding) bindings[15];
        this.markerLayout = (MarkerCardBinding) bindings[16];
        this.stateLayout = (LoadingBinding) bindings[17];
        this.indicatorPanel = (LayoutIndicatorPanelBinding) bindings[18];
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[3]).setTag(null);
        // The three containers without ids above, and now the root, have their tags cleared once
        // mapping is done. setRootTag then stores this binding on the root.
        root.setTag(null);
        setRootTag(root);
    }
}

/*
 * Exposes a native Android slider to React Native as the view "TradeSlider". Each instance is a
 * ConstraintLayout inflated from a data-binding layout, and it carries a holder in its tag that
 * pairs the binding with mutable color settings. The JS props bgColor, mainColor and progress
 * change that state; each color prop then rebuilds every drawable from it. Only drags by the user
 * send the progress back to JS, as an onProgressChanged direct event.
 */
package com.ixvimex.portfolio.react;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.R;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import app.client.core.databinding.LayoutNativeSeekbarBinding;
import app.util.DisplayUtils;
import app.client.core.widget.drawable.ThumbShape;

import java.util.Map;

public class NativeSeekBar extends SimpleViewManager<ConstraintLayout> {

    /**
     * Colors are kept as strings and parsed again on every refresh. A fresh instance also serves
     * as the source of defaults when a color prop is cleared to null.
     */
    public static class SeekBarStyle {
        public String thumbColor = "#DB4D4D";
        public String progressColor = "#DB4D4D";
        public String trackColor = "#ECECEC";
    }

    /**
     * Prop setters receive only the layout, so the holder rides in the layout's tag to give them
     * both the binding and the style.
     */
    public static class SeekBarHolder {
        public LayoutNativeSeekbarBinding binding;
        public SeekBarStyle style;

        public SeekBarHolder(LayoutNativeSeekbarBinding binding) {
            this.binding = binding;
            this.style = new SeekBarStyle();
        }
    }

    /**
     * Any null layout or foreign tag yields null, which turns every prop setter into a quiet no-op
     * instead of a ClassCastException.
     */
    private SeekBarHolder getViewHolder(ConstraintLayout layout) {
        if (layout == null || layout.getTag() == null || !(layout.getTag() instanceof SeekBarHolder)) {
            return null;
        }

        return (SeekBarHolder) layout.getTag();
    }

    /**
     * Drawables are recreated rather than recolored, so this can run after any single color
     * change. An unparsable color string makes Color.parseColor throw IllegalArgumentException
     * here.
     */
    private void refreshSeekBarStyle(SeekBarHolder holder) {
        if (holder == null) {
            return;
        }

        SeekBarStyle style = holder.style;

        // The horizontal padding of 20dp is half of the 40dp thumb width set in
        // createThumbDrawable, and it is applied together with a zero thumb offset.
        holder.binding.seekbar.setPadding((int) DisplayUtils.dpToPx(20), 0, (int) DisplayUtils.dpToPx(20), 0);
        holder.binding.seekbar.setThumbOffset(0);
        holder.binding.seekbar.setProgressDrawable(createProgressDrawable(style));
        holder.binding.seekbar.setThumb(createThumbDrawable(Color.parseColor(style.thumbColor)));

        // The two tip views follow the same palette: sliderTip takes the progress color and barTip
        // takes the track color, both with 5dp corners.
        GradientDrawable sliderTipBackground = new GradientDrawable();
        sliderTipBackground.setCornerRadius(DisplayUtils.dpToPx(5));
        sliderTipBackground.setColor(Color.parseColor(style.progressColor));
        holder.binding.sliderTip.setBackground(sliderTipBackground);

        GradientDrawable barTipBackground = new GradientDrawable();
        barTipBackground.setCornerRadius(DisplayUtils.dpToPx(5));
        barTipBackground.setColor(Color.parseColor(style.trackColor));
        holder.binding.barTip.setBackground(barTipBackground);
    }

    /**
     * The layers are clipped from the left by level. For example, at 37% of the maximum the
     * progress layer gets level 3700 of 10000 and shows its left 37%. The background layer is not
     * clipped and spans the whole track.
     */
    public Drawable createProgressDrawable(SeekBarStyle style) {

        //构建底部进度条
        GradientDrawable bottomProgressDrawable = new GradientDrawable();
        bottomProgressDrawable.setCornerRadius(DisplayUtils.dpToPx(5));
        //设置默认进度条颜色
        bottomProgressDrawable.setColor(Color.parseColor(style.trackColor));
        //构建二级进度条
        GradientDrawable secondProgressDrawable = new GradientDrawable();
        secondProgressDrawable.setCornerRadius(DisplayUtils.dpToPx(5));
        //设置二级进度条颜色
        secondProgressDrawable.setColor(Color.parseColor(style.trackColor));
        // The secondary layer uses the track color, so any secondary progress blends into the
        // background.
        ClipDrawable secondClipDrawable = new ClipDrawable(secondProgressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        //构建当前进度条
        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setCornerRadius(DisplayUtils.dpToPx(5));
        //设置当前进度条颜色
        progressDrawable.setColor(Color.parseColor(style.progressColor));
        ClipDrawable progressClipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        //新建 进度条layerDrawable
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bottomProgressDrawable, secondClipDrawable, progressClipDrawable});
        //设置ID，为了通过ID找到对应的drawable设置到seekbar上
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);

        return layerDrawable;
    }

    /**
     * The caller passes an already parsed ColorInt. The 40×22dp intrinsic size is the size the
     * SeekBar uses for the thumb.
     */
    public Drawable createThumbDrawable(@ColorInt int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new ThumbShape(color));
        shapeDrawable.setIntrinsicWidth((int) DisplayUtils.dpToPx(40));
        shapeDrawable.setIntrinsicHeight((int) DisplayUtils.dpToPx(22));
        shapeDrawable.setPadding(0, 0, 0, 0);
        return shapeDrawable;
    }

    /**
     * The key must match the event name passed to receiveEvent in createViewInstance, or JS never
     * receives the event.
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        //注册事件，JS通过registrationName接受此回调
        return MapBuilder.of(
                "onProgressChanged",
                MapBuilder.of("registrationName", "onProgressChanged")
        );
    }

    /**
     * A null color, for example when the prop is removed, restores the default track color before
     * the refresh.
     */
    @ReactProp(name = "bgColor")
    public void setBackgroundColor(ConstraintLayout layout, String color) {
        SeekBarHolder holder = getViewHolder(layout);

        if (holder == null) {
            return;
        }

        holder.style.trackColor = color != null ? color : new SeekBarStyle().trackColor;

        refreshSeekBarStyle(holder);
    }

    /**
     * One color drives both the progress fill and the thumb. The style is updated first because
     * both seekbar.setColor and refreshSeekBarStyle read it.
     */
    @ReactProp(name = "mainColor")
    public void setMainColor(ConstraintLayout layout, String color) {
        SeekBarHolder holder = getViewHolder(layout);

        if (holder == null) {
            return;
        }

        SeekBarStyle style = holder.style;

        style.progressColor = color != null ? color : new SeekBarStyle().progressColor;
        style.thumbColor = color != null ? color : new SeekBarStyle().thumbColor;

        holder.binding.seekbar.setColor(style.progressColor);

        refreshSeekBarStyle(holder);
    }

    /**
     * JS sends a fraction that is scaled by 100 and truncated. For example, 0.375 becomes 37. The
     * listener in createViewInstance divides by 100 on the way back.
     */
    @ReactProp(name = "progress")
    public void setProgrss(ConstraintLayout layout, float value) {
        SeekBarHolder holder = getViewHolder(layout);

        if (holder == null) {
            return;
        }

        holder.binding.seekbar.setProgress((int) ((value) * 100));
    }

    @Override
    public ConstraintLayout createViewInstance(ThemedReactContext context) {
        LayoutNativeSeekbarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_native_seekbar, null, false);
        SeekBarHolder holder = new SeekBarHolder(binding);

        ConstraintLayout layout = binding.seekbarContainer;
        layout.setTag(holder);

        refreshSeekBarStyle(holder);

        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The fromUser check means progress set through the progress prop is not sent back to
            // JS as an event.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                //用户拖动触发
                if (fromUser) {
                    //提示消息
                    WritableMap map = new WritableNativeMap();
                    // A progress of 37 is sent as 37 * 1f / 100 = 0.37, stored as a double.
                    map.putDouble("progress", progress * 1f / 100);
                    //调用JS注册的方法
                    context.getJSModule(RCTEventEmitter.class)
                            .receiveEvent(holder.binding.seekbarContainer.getId(), "onProgressChanged", map);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return layout;
    }


    @Override
    public String getName() {
        // JS refers to this component by this string, not by the class name.
        return "TradeSlider";
    }
}

/*
 * Exposes a native slider to React as the TradeSlider view: createViewInstance inflates a
 * data-bound layout, stores a ViewHolder in the container's tag, styles it and reports user drags
 * back to JavaScript as onProgressChanged events. Each prop setter finds the holder through that
 * tag and does nothing when it is absent. Color props update the holder's ColorScheme and rebuild
 * the drawables through refreshSeekBarStyle. The min, max and labelType props cooperate through
 * the progressMin and progressMax fields, which live on the manager and so are shared by every
 * slider it creates.
 */
package com.ixvimex.portfolio.react.seekbar;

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

import app.ui.binding.SeekBarBinding;
import app.util.DisplayUtils;
import app.react.shape.RoundedBorderShape;

import java.math.BigDecimal;
import java.util.Map;

public class NativeSeekBar extends SimpleViewManager<ConstraintLayout> {

    /**
     * Label modes passed to the seek bar; only the percent value scales bounds by 100 and changes
     * how progress is reported, and any other string takes the unscaled path.
     */
    public static final String LABEL_TYPE_MULTIPLE = "multipleX";
    public static final String LABEL_TYPE_PERCENT = "percentage";

    /**
     * Color strings for one slider, parsed with Color.parseColor whenever styles are rebuilt; a
     * fresh instance also supplies the defaults when a color prop is null.
     */
    public static class ColorScheme {
        public String mainColor = "#DB4D4D";
        public String accentColor = "#DB4D4D";
        public String backgroundColor = "#ECECEC";
    }

    /**
     * Kept in the container's tag so prop setters, which receive only the container, can reach the
     * binding and its colors.
     */
    public static class ViewHolder {
        public SeekBarBinding binding;
        public ColorScheme colors;

        public ViewHolder(SeekBarBinding binding) {
            this.binding = binding;
            colors = new ColorScheme();
        }
    }

    @Override
    public String getName() {
        return "TradeSlider";
    }

    /**
     * Last min and max props received, kept unscaled so setLabelType can reapply them with the
     * right scaling whichever prop arrives first.
     */
    private float progressMin = 0, progressMax = 1f;

    /**
     * Returns null for a null view or any view whose tag is not a ViewHolder, which turns every
     * setter into a no-op for it.
     */
    private ViewHolder getViewHolder(ConstraintLayout view) {
        if (null != view
                && null != view.getTag()
                && view.getTag() instanceof ViewHolder) {
            return (ViewHolder) view.getTag();
        }
        return null;
    }

    /**
     * Rebuilds all slider drawables from the current colors, so it must run after every color
     * change; each color must be readable by Color.parseColor, which throws otherwise. The seek
     * bar also gets 20 dp of horizontal padding and a zero thumb offset.
     */
    private void refreshSeekBarStyle(ViewHolder viewHolder) {
        if(null == viewHolder) return;

        ColorScheme colors = viewHolder.colors;
        viewHolder.binding.seekBar.setPadding((int) DisplayUtils.dpToPx(20), 0, (int) DisplayUtils.dpToPx(20), 0);
        viewHolder.binding.seekBar.setThumbOffset(0);
        viewHolder.binding.seekBar.setProgressDrawable(createProgressDrawable(colors));
        viewHolder.binding.seekBar.setThumb(createThumbDrawable(Color.parseColor(colors.mainColor)));

        // The views bound as startMargin and endMargin get rounded backgrounds in the accent color
        // and the track color respectively.
        GradientDrawable startDrawable = new GradientDrawable();
        startDrawable.setCornerRadius(DisplayUtils.dpToPx(5));
        startDrawable.setColor(Color.parseColor(colors.accentColor));
        viewHolder.binding.startMargin.setBackground(startDrawable);

        GradientDrawable endDrawable = new GradientDrawable();
        endDrawable.setCornerRadius(DisplayUtils.dpToPx(5));
        endDrawable.setColor(Color.parseColor(colors.backgroundColor));
        viewHolder.binding.endMargin.setBackground(endDrawable);
    }

    /**
     * Three layers under the ids ProgressBar looks up: a full track, then secondary and primary
     * progress layers wrapped in left-anchored horizontal ClipDrawables that the seek bar reveals
     * in proportion to its levels. The secondary layer uses the track color, so it looks the same
     * as the background.
     */
    public Drawable createProgressDrawable(ColorScheme colors) {
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setCornerRadius(DisplayUtils.dpToPx(5));
        bgDrawable.setColor(Color.parseColor(colors.backgroundColor));

        GradientDrawable secondBgDrawable = new GradientDrawable();
        secondBgDrawable.setCornerRadius(DisplayUtils.dpToPx(5));
        secondBgDrawable.setColor(Color.parseColor(colors.backgroundColor));

        GradientDrawable clipDrawable = new GradientDrawable();
        clipDrawable.setCornerRadius(DisplayUtils.dpToPx(5));
        clipDrawable.setColor(Color.parseColor(colors.accentColor));

        LayerDrawable drawable = new LayerDrawable(
                new Drawable[]{
                        bgDrawable,
                        new ClipDrawable(secondBgDrawable, Gravity.LEFT, 1),
                        new ClipDrawable(clipDrawable, Gravity.LEFT, 1)
                }
        );
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);
        return drawable;
    }

    /**
     * 创建滑动图标
     */
    public Drawable createThumbDrawable(@ColorInt int thumbColor) {
        ShapeDrawable drawable = new ShapeDrawable(new RoundedBorderShape(thumbColor));
        drawable.setIntrinsicWidth((int) DisplayUtils.dpToPx(40));
        drawable.setIntrinsicHeight((int) DisplayUtils.dpToPx(22));
        drawable.setPadding(0, 0, 0, 0);
        return drawable;
    }

    /**
     * Registers onProgressChanged as a direct event whose JavaScript prop has the same name,
     * matching the name passed to receiveEvent below.
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of("onProgressChanged", MapBuilder.of("registrationName", "onProgressChanged"));
    }

    @ReactProp(name = "bgColor")
    public void setBackgroundColor(ConstraintLayout layout, String color){
        ViewHolder holder = getViewHolder(layout);
        if(null == holder) return;
        // A null color falls back to the default track color taken from a fresh ColorScheme.
        holder.colors.backgroundColor = color != null ? color : new ColorScheme().backgroundColor;
        refreshSeekBarStyle(holder);
    }

    @ReactProp(name = "labelType")
    public void setLabelType(ConstraintLayout layout, String labelType){
        ViewHolder holder = getViewHolder(layout);
        if(null == holder) return;
        // The mode is set first, then the stored bounds are reapplied with its scaling, because
        // min and max read the mode at the moment they arrive; progressMin 0.1 in percent mode
        // becomes 10.
        holder.binding.seekBar.setLabelMode(labelType);
        if(null != labelType && labelType.equals(LABEL_TYPE_PERCENT)){
            holder.binding.seekBar.setMinValue((int) (progressMin * 100));
        }else{
            holder.binding.seekBar.setMinValue((int) (progressMin));
        }

        // This test scales by 100 in both modes, so a max that is zero or truncates to zero after
        // scaling, such as 0.004, falls back to 100.
        if ((int) (progressMax * 100) > 0) {
            if (holder.binding.seekBar.getLabelMode().equals(LABEL_TYPE_PERCENT)) {
                holder.binding.seekBar.setMaxValue((int) (progressMax * 100));
            } else {
                holder.binding.seekBar.setMaxValue((int) (progressMax));
            }
        } else {
            holder.binding.seekBar.setMaxValue(100);
        }
    }

    @ReactProp(name = "mainColor")
    public void setMainColor(ConstraintLayout layout, String color){
        ViewHolder holder = getViewHolder(layout);
        if(null == holder) return;
        // One color drives both the accent fill and the main color used for the thumb and
        // indicator; null restores both defaults.
        holder.colors.accentColor = color != null ? color : new ColorScheme().accentColor;
        holder.colors.mainColor = color != null ? color : new ColorScheme().mainColor;
        holder.binding.seekBar.setIndicatorColor(holder.colors.mainColor);
        refreshSeekBarStyle(holder);
    }

    @ReactProp(name = "max")
    public void setProgressMaxValue(ConstraintLayout layout, float maxValue){
        // Stored before the holder check so a later setLabelType can still use it.
        progressMax = maxValue;
        final ViewHolder holder = getViewHolder(layout);
        if (null == holder) return;
        int intMax = (int) (maxValue * 100);
        if (intMax > 0) {
            if (holder.binding.seekBar.getLabelMode().equals(LABEL_TYPE_PERCENT)) {
                holder.binding.seekBar.setMaxValue(intMax);
            } else {
                // Outside percent mode the value is truncated to an int, so 5.7 becomes 5.
                holder.binding.seekBar.setMaxValue((int) maxValue);
            }
        } else {
            holder.binding.seekBar.setMaxValue(100);
        }
    }

    @ReactProp(name = "min")
    public void setProgressMinValue(ConstraintLayout layout, float minValue){
        // Stored before the holder check; percent mode keeps bounds in hundredths, so 0.25 becomes
        // 25, while other modes truncate the value.
        progressMin = minValue;
        ViewHolder holder = getViewHolder(layout);
        if (null == holder) return;
        if (holder.binding.seekBar.getLabelMode().equals(LABEL_TYPE_PERCENT)) {
            holder.binding.seekBar.setMinValue((int) (minValue * 100));
        } else {
            holder.binding.seekBar.setMinValue((int) minValue);
        }
    }

    @ReactProp(name = "progress")
    public void setProgrss(ConstraintLayout layout, float progress){
        ViewHolder holder = getViewHolder(layout);
        if(null == holder) return;
        // The float is handed to the seek bar as is, with no percent scaling applied here.
        holder.binding.seekBar.setCurrentProgress(progress);
    }

    @Override
    public ConstraintLayout createViewInstance(final ThemedReactContext context) {
        //创建一个视图层级结构的对象
        SeekBarBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.layout_native_seekbar, null, false
        );

        ViewHolder holder = new ViewHolder(binding);
        ConstraintLayout container = binding.container;
        // Tagging the container is what lets getViewHolder find this holder in every prop setter.
        container.setTag(holder);

        // Styles with the default ColorScheme before any color prop arrives.
        refreshSeekBarStyle(holder);
        holder.binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags emit events, so progress set through the progress prop is not
                // echoed back to JavaScript.
                if (fromUser) {
                    WritableMap event = new WritableNativeMap();
                    if (binding.seekBar.getLabelMode().equals(LABEL_TYPE_PERCENT)) {
                        // In percent mode the raw position is divided by 100, so 37 reports 0.37,
                        // with no minimum added.
                        event.putDouble("progress",
                                new BigDecimal(progress)
                                        .multiply(new BigDecimal("1.0"))
                                        .divide(new BigDecimal(100)).doubleValue());
                    } else {
                        // Otherwise the minimum is added to the raw position, so position 3 with
                        // minimum 2 reports 5.
                        event.putDouble("progress", progress + binding.seekBar.getMinValue());
                    }
                    context.getJSModule(RCTEventEmitter.class).receiveEvent(
                            holder.binding.container.getId(),
                            "onProgressChanged",
                            event
                    );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        return container;
    }
}

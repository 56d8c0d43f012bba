package com.ixvimex.portfolio.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.react.seekbar.NativeSeekBar;
import com.ixvimex.portfolio.ui.widget.AutofitTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewManagersTest {
    private static ReadableMap map(String json) {
        return (ReadableMap) Arguments.fromJson(json);
    }

    /** The props JS sets on each native view give that view its state. */
    @Test
    public void propsGiveTheViewsTheirState() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ReactApplicationContext app = new ReactApplicationContext(activity.getApplication());
        app.onHostResume(activity);
        ThemedReactContext context = new ThemedReactContext(app, activity);

        RNAutoTextViewManager autoText = new RNAutoTextViewManager();
        AutofitTextView text = autoText.createViewInstance(context);
        autoText.setText(text, "1.2345 BTC");
        autoText.setColor(text, "#00FF00");
        autoText.setNumberOfLines(text, 1);
        assertEquals("1.2345 BTC", text.getText().toString());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        assertEquals(1, text.getMaxLines());

        // Icons show their placeholder until the image arrives.
        RNCoinIconViewManager coin = new RNCoinIconViewManager();
        ImageView coinIcon = coin.createViewInstance(context);
        coin.setCoin(coinIcon, map("{\"name\":\"BTC\",\"fullName\":\"\"}"));
        assertNotNull(coinIcon.getDrawable());
        BUImageView image = new BUImageView();
        ImageView imageView = image.createViewInstance(context);
        image.setResizeMode(imageView, "cover");
        image.setSource(imageView, map("{\"url\":\"\",\"defaultSource\":\"ic_market_default\"}"));
        assertEquals(ImageView.ScaleType.CENTER_CROP, imageView.getScaleType());
        assertNotNull(imageView.getDrawable());

        NativeSeekBar slider = new NativeSeekBar();
        ConstraintLayout sliderView = slider.createViewInstance(context);
        slider.setLabelType(sliderView, "percentage");
        slider.setProgressMaxValue(sliderView, 1f);
        slider.setProgrss(sliderView, 0.25f);
        SeekBar seekBar = sliderView.findViewById(R.id.indicator_seek_bar);
        assertEquals(100, seekBar.getMax());
        assertEquals(25, seekBar.getProgress());
    }
}

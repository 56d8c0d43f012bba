/*
 * Robolectric tests that create the app's React Native view managers directly, with no running
 * React instance, call the prop setters JS would call, and read the resulting state back from the
 * Android views. The first test gives every view a ThemedReactContext over a
 * ReactApplicationContext resumed with a plain Activity. The map helper turns a JSON literal into
 * the ReadableMap that the setters take. The second test turns on native graphics so that text is
 * really measured and the shrinking can be checked in pixels.
 */
package com.ixvimex.portfolio.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.react.seekbar.NativeSeekBar;
import com.ixvimex.portfolio.ui.widget.AutofitTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ViewManagersTest {
    private static ReadableMap map(String json) {
        // Arguments.fromJson returns the parsed value; this cast holds only for a JSON object, so
        // arrays are cast to ReadableArray instead, as with the ticker data.
        return (ReadableMap) Arguments.fromJson(json);
    }

    /** The props JS sets on each native view give that view its state. */
    @Test
    public void propsGiveTheViewsTheirState() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ReactApplicationContext app = new ReactApplicationContext(activity.getApplication());
        // The app context is resumed with the activity before the themed context wraps it, so
        // views made from it have a current activity.
        app.onHostResume(activity);
        ThemedReactContext context = new ThemedReactContext(app, activity);

        RNAutoTextViewManager autoText = new RNAutoTextViewManager();
        AutofitTextView text = autoText.createViewInstance(context);
        autoText.setText(text, "1.2345 BTC");
        autoText.setColor(text, "#00FF00");
        autoText.setNumberOfLines(text, 1);
        assertEquals("1.2345 BTC", text.getText().toString());
        // "#00FF00" parses to Color.GREEN.
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        assertEquals(1, text.getMaxLines());
        // A prop JS clears arrives as null and keeps what the view has.
        autoText.setColor(text, null);
        // A null font weight must also pass without throwing.
        autoText.setFontWeight(text, null);
        assertEquals(Color.GREEN, text.getCurrentTextColor());

        // Icons show their placeholder until the image arrives.
        RNCoinIconViewManager coin = new RNCoinIconViewManager();
        ImageView coinIcon = coin.createViewInstance(context);
        coin.setCoin(coinIcon, map("{\"name\":\"BTC\",\"fullName\":\"\"}"));
        assertNotNull(coinIcon.getDrawable());
        BUImageView image = new BUImageView();
        ImageView imageView = image.createViewInstance(context);
        image.setResizeMode(imageView, "cover");
        image.setSource(imageView, map("{\"url\":\"\",\"defaultSource\":\"ic_market_default\"}"));
        // Resize mode "cover" maps to CENTER_CROP.
        assertEquals(ImageView.ScaleType.CENTER_CROP, imageView.getScaleType());
        assertNotNull(imageView.getDrawable());

        NativeSeekBar slider = new NativeSeekBar();
        ConstraintLayout sliderView = slider.createViewInstance(context);
        slider.setLabelType(sliderView, "percentage");
        slider.setProgressMaxValue(sliderView, 1f);
        // With a maximum of 1 and a value of 0.25, the SeekBar is set up on a 0–100 scale, so it
        // gets max 100 and progress 25.
        slider.setProgrss(sliderView, 0.25f);
        SeekBar seekBar = sliderView.findViewById(R.id.indicator_seek_bar);
        assertEquals(100, seekBar.getMax());
        assertEquals(25, seekBar.getProgress());
        // Null colours must be accepted without throwing.
        slider.setMainColor(sliderView, null);
        slider.setBackgroundColor(sliderView, null);

        // Depth: cumulative amounts, bids in ascending price, the narrower side padded to the other's span.
        RNDepthChartViewManager depth = new RNDepthChartViewManager();
        LineChart depthChart = depth.createViewInstance(context);
        depth.setData(depthChart, "{\"bids\":[100,2,99,1.5],\"asks\":[101,1,102,3]}");
        // Bid pairs (100, 2) and (99, 1.5) accumulate from the best price: 100 → 2, 99 → 2 + 1.5 =
        // 3.5, and ascending order puts 99 first with 3.5.
        LineDataSet bids = depthChart.getLineData().getDataSetByIndex(0);
        LineDataSet asks = depthChart.getLineData().getDataSetByIndex(1);
        assertEquals(99f, bids.getEntryForIndex(0).getX(), 0f);
        assertEquals(3.5f, bids.getEntryForIndex(0).getY(), 0f);
        // Asks (101, 1) and (102, 3) accumulate to 1 and 4, and a third padding entry keeps the
        // full 4.
        assertEquals(3, asks.getEntryCount());
        assertEquals(4f, asks.getEntryForIndex(2).getY(), 0f);

        RNTradeTickerChart ticker = new RNTradeTickerChart();
        RNTradeTickerChart.TickerChartView tickerChart = ticker.createViewInstance(context);
        ticker.setData(tickerChart, (ReadableArray) Arguments.fromJson("[{\"date\":1,\"close\":10},{\"date\":2,\"close\":12}]"));
        ticker.setLimitLine(tickerChart, map("{\"high\":13,\"low\":9}"));
        ticker.setCurrentPrice(tickerChart, map("{\"price\":11,\"color\":\"#FF0000\"}"));
        assertEquals(2, tickerChart.getLineData().getDataSetByIndex(0).getEntryCount());
        // A high of 13 and a low of 9 put the right axis at 13 × 1.05 = 13.65 and 9 × 0.95 = 8.55,
        // a 5% margin each way.
        assertEquals(13 * 1.05f, tickerChart.getAxisRight().mAxisMaximum, 0.01f);
        assertEquals(9 * 0.95f, tickerChart.getAxisRight().mAxisMinimum, 0.01f);
        // The current price sets a limit line at 11 in the colour passed, "#FF0000" here.
        assertEquals(11f, tickerChart.currentPriceLine.getLimit(), 0f);
        assertEquals(Color.RED, tickerChart.currentPriceLine.getLineColor());
    }

    /** With sizeToFit, a single line too wide for the view shrinks until it fits. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void autoTextShrinksASingleLineToItsWidth() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RNAutoTextViewManager autoText = new RNAutoTextViewManager();
        // This context is never resumed with the activity; sizing needs only the view itself.
        AutofitTextView text = autoText.createViewInstance(new ThemedReactContext(new ReactApplicationContext(activity.getApplication()), activity));
        autoText.setText(text, "Bitcoin 1.2345678 BTC ≈ 81,234 USD");
        autoText.setFontSize(text, 20);
        autoText.setNumberOfLines(text, 1);
        autoText.setSizeToFit(text, true);
        // The width is fixed at exactly 200 px and the height is left open; the fitting happens
        // during measure and layout.
        text.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        text.layout(0, 0, 200, text.getMeasuredHeight());
        assertTrue(text.getTextSize() < 20);
        // The fitted text must end smaller than 20 and still measure no wider than the 200 px it
        // was given.
        assertTrue(text.getPaint().measureText(text.getText().toString()) <= 200);
    }
}

package com.ixvimex.portfolio.widget;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.ixvimex.portfolio.react.NativeShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareViewBuilderTest {

    @Test
    public void everyTypeFramesTheImageWithItsHeaderAndFooter() {
        Bitmap gen = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Bitmap qr = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        WritableMap order = Arguments.createMap();
        for (String key : new String[]{"type", "exchange", "firstLineText", "secondLineText", "thirdLineText", "item1Label",
                "item2Label", "item3Label", "item1Value", "item2Value", "item3Value", "investCode", "investLink"}) {
            order.putString(key, "grid");
        }
        order.putBoolean("isUpColor", true);
        order.putBoolean("isThirdLineTextUpColor", true);
        Bundle extra = new Bundle();
        extra.putParcelable("order", new NativeShare.StrategyOrderShareInfo(order));
        extra.putString("market", "hydax");
        for (ShareViewBuilder.Type type : ShareViewBuilder.Type.values()) {
            Bitmap image = ShareViewBuilder.renderShareImage(RuntimeEnvironment.getApplication(), type, gen, qr, extra);
            assertTrue(type + " renders a frame around the image", image.getHeight() > gen.getHeight());
        }
    }
}

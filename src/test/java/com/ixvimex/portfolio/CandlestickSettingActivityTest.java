/*
 * Checks the candlestick settings screen: its switches store the ring choices that the static
 * getters read back, and the auto-show row is shown only while the smart ring switch is on.
 */
package com.ixvimex.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CandlestickSettingActivityTest {

    @Test
    public void switchesStoreTheRingChoicesAndTheAutoShowRowFollows() {
        CandlestickSettingActivity activity = Robolectric.setupActivity(CandlestickSettingActivity.class);
        assertTrue(activity.binding.smartRingItem.switchView.isChecked());
        assertEquals(View.VISIBLE, activity.binding.autoShowItem.getRoot().getVisibility());

        activity.binding.autoShowItem.switchView.performClick();
        assertTrue(CandlestickSettingActivity.isAutoShowEnabled());

        // Turning the smart ring off hides the auto-show row at once, without any looper idling.
        activity.binding.smartRingItem.switchView.performClick();
        assertFalse(CandlestickSettingActivity.isSmartMenuOpen());
        assertEquals(View.GONE, activity.binding.autoShowItem.getRoot().getVisibility());
    }
}

/*
 * Drives SettingActivity's rows by item type: picking the third landing page in its dialog,
 * turning the watermark off, and switching the night skin on, each checked in the stored setting.
 */
package com.ixvimex.portfolio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.core.ui.settings.LandingPages;
import skin.support.utils.SkinPreference;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static View row(SettingActivity activity, int type) {
        // Measuring and laying out a tall area binds every row, so a view holder exists for the
        // matched position.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 4000);
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            // Returns the first row whose item has the given type; a missing type fails the test.
            if (activity.adapter.getItem(i).getType() == type) {
                return activity.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    @Test
    public void rowsStoreTheChosenLandingPageWatermarkAndNightMode() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);

        row(activity, 4).performClick();
        AlertDialog landing = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 and id 2 pick the third list entry, which must become the third landing page
        // id.
        landing.getListView().performItemClick(null, 2, 2);
        assertEquals(LandingPages.getPageIds()[2], LandingPages.getCurrentPage());

        // The watermark starts enabled, so one click on its row must turn it off.
        assertTrue(PreferenceUtils.isWatermarkEnabled());
        row(activity, 15).performClick();
        assertFalse(PreferenceUtils.isWatermarkEnabled());

        row(activity, 11).findViewById(R.id.switchSetting).performClick();
        assertEquals("night", SkinPreference.getInstance().getSkinName());
    }
}

/*
 * Drives the code-entry screen under Robolectric, checking that a five-digit code leaves it open
 * and that a six-digit code closes it with RESULT_OK and that code in the "result" extra.
 */
package com.ixvimex.portfolio.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleAuthActivityTest {
    @Test
    public void aSixDigitCodeIsReturned() {
        GoogleAuthActivity activity = Robolectric.buildActivity(GoogleAuthActivity.class).setup().get();
        activity.binding.codeInput.editText.setText("12345");
        activity.binding.verifyButton.performClick();
        // Five digits is one short, so the click must not finish the screen; the six-digit click
        // after it is what closes it.
        assertFalse(activity.isFinishing());

        activity.binding.codeInput.editText.setText("123456");
        activity.binding.verifyButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("123456", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}

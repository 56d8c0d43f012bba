/*
 * Checks that creating a portfolio from AddMultiPortfolioActivity returns the new row's id as its
 * result, in a database where an earlier portfolio was deleted, so the number of portfolios and
 * the next id differ.
 */
package com.ixvimex.portfolio.ui.multiportfolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.database.dao.PortfolioRepository;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AddMultiPortfolioActivityTest {

    @Test
    public void createReturnsTheNewPortfoliosIdEvenAfterADelete() throws Exception {
        PortfolioRepository repo = PortfolioApplication.getInstance().getDatabase().getPortfolioRepository();
        // Portfolios 1 and 2, then 1 deleted: one portfolio left, the next id is 3.
        Thread setUp = new Thread(() -> {
            MultiPortfolioWrapper wrapper = MultiPortfolioWrapper.getInstance();
            wrapper.createDefaultPortfolio();
            // The second call's returned id minus one deletes the first: 2 − 1 = 1. One portfolio
            // is left and one more would make 2, so the expected 3 fails if the result were a
            // count rather than the new row's id.
            repo.deletePortfolio(wrapper.createDefaultPortfolio() - 1);
        });
        setUp.start();
        // Joined before the activity starts, so both inserts and the delete are done first.
        setUp.join();

        AddMultiPortfolioActivity activity = Robolectric.setupActivity(AddMultiPortfolioActivity.class);
        activity.binding.createButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Up to 2000 rounds of about 10 ms, roughly 20 s, waiting for the activity to finish after
        // the create.
        for (int i = 0; i < 2000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(3, shadow.getResultIntent().getIntExtra("result", -1));
        assertEquals("new", shadow.getResultIntent().getStringExtra("type"));
    }
}

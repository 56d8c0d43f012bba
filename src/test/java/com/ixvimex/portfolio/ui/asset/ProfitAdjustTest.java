package com.ixvimex.portfolio.ui.asset;

import static com.ixvimex.portfolio.ui.main.manual.ManualRecordsTest.await;
import static com.ixvimex.portfolio.ui.main.manual.ManualRecordsTest.query;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.database.room.PortfolioRecord2;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ProfitAdjustTest {
    @Test
    public void theCostModeAndTheCostEnteredInItsDialogAreSaved() throws Exception {
        // The wrapper keeps the database it was made with; this test's application has a new one.
        MultiPortfolioWrapper.instance = null;
        MultiPortfolioWrapper wrapper = MultiPortfolioWrapper.getInstance();
        Executors.newSingleThreadExecutor().submit(() -> {
            wrapper.createDefaultPortfolio();
            PortfolioRecord2 record = wrapper.getPortfolio(1);
            record.costBasis = -150;
            wrapper.portfolioRepo.updatePortfolio(record);
        }).get();
        wrapper.setMainPortfolioId(1);
        ProfitAdjustActivity activity = Robolectric.buildActivity(ProfitAdjustActivity.class).setup().get();
        await(() -> activity.profitData.portfolioInfo != null);
        assertEquals(1, activity.mode);
        // An adjustment of -150 takes 150 from the profit (of a value of 0).
        assertEquals(-150, activity.profitData.profit, 1e-9);

        activity.binding.costModeLayout.performClick();
        await(() -> activity.mode == 2 && activity.adapter.getItemCount() == 1);
        assertEquals("2;", query("SELECT profitType FROM multi_portfolio_info"));

        activity.binding.recyclerView.layout(0, 0, 480, 800);
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvRightAction).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("profit_adjust") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("profit_adjust");
        LifeProfitAdjustFragment adjust = (LifeProfitAdjustFragment) dialog;
        assertEquals(View.GONE, adjust.mAdjustLayout.getVisibility());
        adjust.mEdit.setText(".");
        adjust.mSave.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "." is no number: nothing is saved and the dialog stays for a correction.
        assertEquals(true, adjust.isAdded());
        adjust.mEdit.setText("500");
        adjust.mSave.performClick();
        await(() -> query("SELECT costTotal FROM multi_portfolio_info").equals("500;"));
        // In cost mode the profit is the value less the cost; the adjustment no longer counts.
        await(() -> activity.profitData.profit == -500);
        assertEquals("2;", query("SELECT profitType FROM multi_portfolio_info"));
        // Leaving after a change asks first.
        activity.onBackPressed();
        assertEquals(false, activity.isFinishing());
    }
}

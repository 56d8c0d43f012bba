package com.ixvimex.portfolio.ui.asset;

import androidx.fragment.app.Fragment;

/**
 * A parent of LifeProfitAdjustFragment that hears when an adjustment was saved.
 */
public class LifeProfitDetailsFragment2 extends Fragment {
    public void onProfitAdjusted() {
    }
}

/*
 * Lets the user either create a default portfolio or pick an existing one, and reports the outcome
 * to the screen that launched it. Creation runs on an RxJava io thread; the new id comes back on
 * the main thread to returnResult, which writes it into the result intent and finishes. Picking an
 * existing portfolio launches MultiPortfolioAddExistActivity, and any RESULT_OK it returns is
 * passed straight through to the caller.
 */
package com.ixvimex.portfolio.ui.multiportfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.market.multi_portfolio.MultiPortfolioWrapper;

import com.ixvimex.portfolio.databinding.AddMultiPortfolioBinding;
import com.ixvimex.portfolio.ui.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddMultiPortfolioActivity extends BaseActivity {
    /**
     * Starts for result with the caller's request code; MultiPortfolioAdapter passes 1, which
     * MultiPortfolioActivity.onActivityResult matches.
     */
    public static void start(Activity from, int requestCode) {
        Intent intent = new Intent(from, AddMultiPortfolioActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    public AddMultiPortfolioBinding binding = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // data binding
        binding = DataBindingUtil.setContentView(this, R.layout.add_multi_portfolio_act);

        setupToolbar(binding.toolbarLayout.toolbar);

        initListeners();
    }

    /**
     * Must run after the binding is inflated in onCreate, since both buttons come from it.
     */
    public final void initListeners() {
        binding.createButton.setOnClickListener(this::createNewPortfolio);
        binding.addExistingButton.setOnClickListener(this::openExistingPortfolio);
    }

    private void createNewPortfolio(View view) {
        // The value handed to returnResult is the new portfolio's id. Errors are shown as a short
        // message, and a failure leaves this screen open with no result.
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(integer -> MultiPortfolioWrapper.getInstance().createDefaultPortfolio())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::returnResult,
                        e -> Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
    }

    /**
     * The chosen portfolio comes back through onActivityResult below.
     */
    private void openExistingPortfolio(View view) {
        MultiPortfolioAddExistActivity.launchForResult(this, null, 1, -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any OK result is forwarded with its data intact; a
        // cancelled one leaves this screen open.
        if (Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void returnResult(Integer result) {
        // Reuses the launching intent, so any extras it carried go back along with the result.
        Intent intent = this.getIntent();
        if (null == intent) {
            intent = new Intent();
        }

        intent.putExtra("result", result);
        // The "new" type lets the list screen tell analytics which path added the portfolio.
        intent.putExtra("type", "new");

        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}

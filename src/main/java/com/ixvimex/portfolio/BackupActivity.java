package com.ixvimex.portfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import com.ixvario.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an 18-word list three words per page over six pages, then asks for three random words
 * back. The time of a correct answer is stored in prefs.
 */
public class BackupActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.word1_title) public TextView mWord1Title;
    @BindView(R.id.word1) public TextView mWord1;
    @BindView(R.id.word2_title) public TextView mWord2Title;
    @BindView(R.id.word2) public TextView mWord2;
    @BindView(R.id.word3_title) public TextView mWord3Title;
    @BindView(R.id.word3) public TextView mWord3;
    @BindView(R.id.previous) public Button mPreviousBtn;
    @BindView(R.id.done) public Button mDoneBtn;

    @BindView(R.id.first_line_title) public TextView mFirstLineTitle;
    @BindView(R.id.first_line_edit) public EditText mFirstLineEdit;
    @BindView(R.id.second_line_title) public TextView mSecondLineTitle;
    @BindView(R.id.second_line_edit) public EditText mSecondLineEdit;
    @BindView(R.id.third_line_title) public TextView mThirdLineTitle;
    @BindView(R.id.third_line_edit) public EditText mThirdLineEdit;
    @BindView(R.id.verify_btn) public Button mVerifyBtn;
    @BindView(R.id.last_backup_time) public TextView mLastBackup;
    @BindView(R.id.backup_again) public Button mBackupAgainBtn;
    @BindView(R.id.first_line_wrong) public TextView mFirstLineWrong;
    @BindView(R.id.second_line_wrong) public TextView mSecondLineWrong;
    @BindView(R.id.third_line_wrong) public TextView mThirdLineWrong;

    @BindView(R.id.words_page) public LinearLayout mWordsPage;
    @BindView(R.id.verify_page) public LinearLayout mVerifyPage;
    @BindView(R.id.backup_success_page) public LinearLayout mBackupSuccPage;

    public List<String> words = null;
    /**
     * Pages 1 to 6 show words; page 7 is the verify step.
     */
    public int currentPage = 1;
    /**
     * Verify indices are 1-based positions in words (1 to 18).
     */
    public int firstVerifyIndex = 0;
    public int secondVerifyIndex = 0;
    public int thirdVerifyIndex = 0;

    /**
     * The list must hold exactly 18 words, or the screen finishes as soon as it opens.
     */
    public static void start(Activity context, int requestCode, ArrayList<String> words) {
        Intent intent = new Intent(context, BackupActivity.class);
        intent.putStringArrayListExtra("data", words);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_backup);
        ButterKnife.bind(this);


        setupToolbar();
    }

    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        //read words
        words = intent.getStringArrayListExtra("data");
        // Paging assumes six pages of three, and verify positions run 1 to 18, so any other size
        // would index past the list.
        if (words == null || words.size() != 18) {
            finish();
            return;
        }

        mWord1.setText(words.get(0));
        mWord2.setText(words.get(1));
        mWord3.setText(words.get(2));

        mPreviousBtn.setVisibility(View.INVISIBLE);
        mPreviousBtn.setOnClickListener(this);
        mDoneBtn.setOnClickListener(this);

        /**
         * check if has last backup time
         */
        long lastBackupTime = PreferenceUtils.getLong("key_backup_last_backup_time", 0);
        // A stored time means an earlier success, so the screen opens straight on the success
        // page. A value of 0 means none is stored.
        if (lastBackupTime > 0) {
            showBackupSuccess(lastBackupTime);
        }
    }

    /**
     * Each field is trimmed and compared case-sensitively with the word at its position. Wrong
     * markers are only turned on here and are reset by showVerifyPage. Success needs all three to
     * match.
     */
    public final void checkVerifyInput() {
        String word1 = mFirstLineEdit.getText().toString();
        if (!TextUtils.isEmpty(word1)) {
            word1 = word1.trim();
        }
        String word2 = mSecondLineEdit.getText().toString();
        if (!TextUtils.isEmpty(word2)) {
            word2 = word2.trim();
        }
        String word3 = mThirdLineEdit.getText().toString();
        if (!TextUtils.isEmpty(word3)) {
            word3 = word3.trim();
        }

        // Positions are 1-based, hence the -1.
        if ((TextUtils.isEmpty(word1) || !word1.equals(words.get(firstVerifyIndex - 1)))) {
            mFirstLineWrong.setVisibility(View.VISIBLE);
        }
        if ((TextUtils.isEmpty(word2) || !word2.equals(words.get(secondVerifyIndex - 1)))) {
            mSecondLineWrong.setVisibility(View.VISIBLE);
        }
        if ((TextUtils.isEmpty(word3) || !word3.equals(words.get(thirdVerifyIndex - 1)))) {
            mThirdLineWrong.setVisibility(View.VISIBLE);
        }

        if (word1.equals(words.get(firstVerifyIndex - 1))
                && word2.equals(words.get(secondVerifyIndex - 1))
                && word3.equals(words.get(thirdVerifyIndex - 1))) {
            //进入备份成功页面
            showBackupSuccess(System.currentTimeMillis());
        }
    }

    /**
     * Page n shows words 3n-2 to 3n; for example, page 4 shows 10, 11, 12 from list indices 9 to
     * 11. Page 7 opens verify, and other values change nothing.
     */
    public final void showCurrentPage() {
        // Each arrival on page 7 draws three new positions.
        if (currentPage == 7) {
            showVerifyPage();
        }
        if (currentPage > 0 && currentPage < 7) {
            mWord1Title.setText(String.valueOf(currentPage * 3 - 2));
            mWord2Title.setText(String.valueOf(currentPage * 3 - 1));
            mWord3Title.setText(String.valueOf(currentPage * 3 - 0));
            mWord1.setText(words.get(currentPage * 3 - 3));
            mWord2.setText(words.get(currentPage * 3 - 2));
            mWord3.setText(words.get(currentPage * 3 - 1));

            if (currentPage == 1) {
                mPreviousBtn.setVisibility(View.INVISIBLE);
            } else {
                mPreviousBtn.setVisibility(View.VISIBLE);
            }
            if (currentPage == 6) {
                mDoneBtn.setText(R.string.wallet_detail_backup_done);
            } else {
                mDoneBtn.setText(R.string.wallet_detail_backup_next);
            }
        }
    }

    public final void restartBackup() {
        currentPage = 1;
        showCurrentPage();
        mWordsPage.setVisibility(View.VISIBLE);
        mVerifyPage.setVisibility(View.GONE);
        mBackupSuccPage.setVisibility(View.GONE);
    }

    /**
     * Persists the time shown, so reopening the screen jumps back here.
     */
    public final void showBackupSuccess(long toShowTime) {
        mWordsPage.setVisibility(View.GONE);
        mVerifyPage.setVisibility(View.GONE);
        mBackupSuccPage.setVisibility(View.VISIBLE);

        mLastBackup.setVisibility(View.VISIBLE);
        mLastBackup.setText(getString(R.string.wallet_detail_backup_succ_last_backup,
                DateFormatter.to_year_minute(toShowTime)));

        PreferenceUtils.putLong("key_backup_last_backup_time", toShowTime);

        mBackupAgainBtn.setOnClickListener(this);
    }

    /**
     * Picks three distinct positions and sorts them so the fields ask in list order.
     */
    public final void showVerifyPage() {
        mFirstLineWrong.setVisibility(View.INVISIBLE);
        mSecondLineWrong.setVisibility(View.INVISIBLE);
        mThirdLineWrong.setVisibility(View.INVISIBLE);

        mWordsPage.setVisibility(View.GONE);
        mVerifyPage.setVisibility(View.VISIBLE);

        // Math.random() is in [0, 1), so this gives 0 to 17, plus 1 gives 1 to 18. Repeats are
        // redrawn below.
        int num1 = (int)(Math.random() * 18) + 1;
        int num2 = (int)(Math.random() * 18) + 1;
        while(num2 == num1) {
            num2 = (int)(Math.random() * 18) + 1;
        }
        int num3 = (int)(Math.random () * 18) + 1;
        while (num3 == num1 || num3 == num2) {
            num3 = (int)(Math.random () * 18) + 1;
        }

        firstVerifyIndex = Math.min(num1, Math.min(num2, num3));
        // The middle value is the sum minus the min and max. For example, 12, 3, 7 gives 22 - 3 -
        // 12 = 7.
        secondVerifyIndex = num1 + num2 + num3 - firstVerifyIndex - Math.max(num1, Math.max(num2, num3));
        thirdVerifyIndex = Math.max(num1, Math.max(num2, num3));

        String lineTitle = String.format("%d/18:", firstVerifyIndex);
        mFirstLineTitle.setText(lineTitle);
        mFirstLineEdit.setHint(getString(R.string.wallet_detail_backup_verify_hint, String.valueOf(firstVerifyIndex)));
        lineTitle = String.format("%d/18:", secondVerifyIndex);
        mSecondLineTitle.setText(lineTitle);
        mSecondLineEdit.setHint(getString(R.string.wallet_detail_backup_verify_hint, String.valueOf(secondVerifyIndex)));
        lineTitle = String.format("%d/18:", thirdVerifyIndex);
        mThirdLineTitle.setText(lineTitle);
        mThirdLineEdit.setHint(getString(R.string.wallet_detail_backup_verify_hint, String.valueOf(thirdVerifyIndex)));

        mVerifyBtn.setText(getString(R.string.wallet_detail_backup_verify));
        mVerifyBtn.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back from verify returns to page 6 instead of leaving the screen.
        if (mVerifyPage.isShown()) {
            currentPage = 6;
            showCurrentPage();

            mWordsPage.setVisibility(View.VISIBLE);
            mVerifyPage.setVisibility(View.GONE);
            mBackupSuccPage.setVisibility(View.GONE);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Previous is hidden on page 1, so this button cannot take the page below 1.
        if (v.getId() == R.id.previous) {
            currentPage--;
            showCurrentPage();
        } else if (v.getId() == R.id.done) {
            currentPage++;
            showCurrentPage();
        } else if (v.getId() == R.id.backup_again) {
            restartBackup();
        } else if (v.getId() == R.id.verify_btn) {
            checkVerifyInput();
        }
    }
}

/*
 * Collects a mnemonic phrase of up to eighteen words across two pages and returns it to the caller
 * once bitcoinj accepts it. On page 0 the recover button moves to page 1, and on page 1 it
 * validates; the previous button goes back to page 0. Validation reads the word fields in order,
 * skips empty ones and checks the list with MnemonicCode. On success the words go back in the
 * result intent and the activity finishes; otherwise a toast is shown and page 1 stays. A watcher
 * on each field moves focus on when a word ends with a space.
 */
package com.ixvimex.portfolio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wang.avi.AVLoadingIndicatorView;

import com.ixvimex.portfolio.ui.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;

public class RestoreActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.word1)
    public EditText mWord1;
    @BindView(R.id.word2)
    public EditText mWord2;
    @BindView(R.id.word3)
    public EditText mWord3;
    @BindView(R.id.word4)
    public EditText mWord4;
    @BindView(R.id.word5)
    public EditText mWord5;
    @BindView(R.id.word6)
    public EditText mWord6;
    @BindView(R.id.word7)
    public EditText mWord7;
    @BindView(R.id.word8)
    public EditText mWord8;
    @BindView(R.id.word9)
    public EditText mWord9;
    @BindView(R.id.word10)
    public EditText mWord10;
    @BindView(R.id.word11)
    public EditText mWord11;
    @BindView(R.id.word12)
    public EditText mWord12;
    @BindView(R.id.word13)
    public EditText mWord13;
    @BindView(R.id.word14)
    public EditText mWord14;
    @BindView(R.id.word15)
    public EditText mWord15;
    @BindView(R.id.word16)
    public EditText mWord16;
    @BindView(R.id.word17)
    public EditText mWord17;
    @BindView(R.id.word18)
    public EditText mWord18;
    @BindView(R.id.first_page)
    public LinearLayout mFirstPage;
    @BindView(R.id.next_page)
    public LinearLayout mNextPage;

    @BindView(R.id.loading_layout)
    public LinearLayout mLoadingLayout;

    @BindView(R.id.previous_btn)
    public Button mPreviousBtn;

    @BindView(R.id.recover)
    public Button mRecoverBtn;

    @BindView(R.id.loadingView)
    public AVLoadingIndicatorView mLoadingView;


    /**
     * 0 is the first page and 1 the second; onClick switches between them and then redraws the
     * buttons.
     */
    public int currentPage = 0;
    /**
     * Created on the first validation and kept, so the word list is loaded only once per activity.
     */
    public MnemonicCode mnemonicCode = null;
    /**
     * Word fields in order word1 to word18; a watcher's index is a position in this list.
     */
    public List<EditText> wordFields = new ArrayList<>();


    /**
     * The caller must check for result code 1001, not RESULT_OK, and read the word list from the
     * data extra.
     */
    public static void startForResult(final Activity activity, final int requestCode) {

        Intent intent = new Intent(activity, RestoreActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_restore);
        // Binding must happen before initPages, which uses the bound fields.
        ButterKnife.bind(this);


        initPages();
    }


    @Override
    public void onClick(final View v) {
        // The previous button always returns to page 0; any other click, meaning the recover
        // button, advances or validates.
        if (v.getId() == R.id.previous_btn) {

            currentPage = 0;

        } else {

            // Validation runs only when the click arrives on page 1; a click on page 0 just moves
            // to page 1 below.
            if (currentPage == 1) {

                showLoading(true);

                ArrayList<String> mnemonic = new ArrayList<>();
                // Runs on the UI thread between the two showLoading calls, so the result is known
                // before the loading layout is hidden again.
                boolean success = validateMnemonic(mnemonic);
                showLoading(false);
                if (success) {

                    Intent data = new Intent();
                    data.putStringArrayListExtra("data", mnemonic);
                    // The list keeps field order with empty fields removed.
                    setResult(1001, data);
                    finish();
                } else {

                    Toast.makeText(this, getString(R.string.wallet_detail_restore_failed), Toast.LENGTH_SHORT).show();

                }
            }

            // Set on both outcomes, so a failed check keeps the user on page 1 to correct words.
            // After a success, the redraw below still runs before the activity goes away.
            currentPage = 1;

        }

        // Page 0 hides the previous button and labels recover as next; page 1 shows previous and
        // labels recover as recover.
        if (currentPage == 0) {

            mNextPage.setVisibility(View.GONE);
            mFirstPage.setVisibility(View.VISIBLE);
            mPreviousBtn.setVisibility(View.INVISIBLE);
            mRecoverBtn.setText(R.string.wallet_detail_restore_next);
            mRecoverBtn.setVisibility(View.VISIBLE);
        } else {

            mNextPage.setVisibility(View.VISIBLE);
            mFirstPage.setVisibility(View.GONE);
            mPreviousBtn.setVisibility(View.VISIBLE);
            mRecoverBtn.setText(R.string.wallet_detail_restore_recover);
        }
    }


    /**
     * Appends the trimmed text of each non-empty field to mnemonic in field order, then returns
     * whether MnemonicCode.check accepts the list. Emptiness is tested before trimming, so a field
     * holding only spaces adds an empty word. Gaps collapse: words in fields 1 to 11 plus field 13
     * make a 12-word list. bitcoinj rejects counts not divisible by three, so 12 or 18 words can
     * pass but 13 cannot. A MnemonicException, or an IOException while loading the word list,
     * gives false. The caller's list keeps the added words either way.
     */
    public final boolean validateMnemonic(List<String> mnemonic) {

        String word = mWord1.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord2.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord3.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord4.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }

        word = mWord5.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord6.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }

        word = mWord7.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord8.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord9.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord10.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }

        word = mWord11.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord12.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }

        word = mWord13.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord14.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }

        word = mWord15.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord16.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord17.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }
        word = mWord18.getText().toString();
        if (!TextUtils.isEmpty(word)) {

            mnemonic.add(word.trim());
        }

        try {

            if (mnemonicCode == null) {

                mnemonicCode = new MnemonicCode();
            }
            mnemonicCode.check(mnemonic);
            return true;
        } catch (MnemonicException e) {
            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return false;
    }


    public final void initPages() {

        Intent intent = getIntent();
        // Without a launch intent the screen closes at once and no listeners are set.
        if (intent == null) {

            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The loading overlay starts hidden.
        showLoading(false);


        intent.getStringArrayListExtra("input_mnemonic");
        // Starts in the page 0 button state, to match currentPage = 0.
        mPreviousBtn.setVisibility(View.INVISIBLE);
        mRecoverBtn.setText(R.string.wallet_detail_restore_next);
        mRecoverBtn.setVisibility(View.VISIBLE);

        mPreviousBtn.setOnClickListener(this);
        mRecoverBtn.setOnClickListener(this);


        wordFields.add(mWord1);
        wordFields.add(mWord2);
        wordFields.add(mWord3);
        wordFields.add(mWord4);
        wordFields.add(mWord5);
        wordFields.add(mWord6);
        wordFields.add(mWord7);
        wordFields.add(mWord8);
        wordFields.add(mWord9);
        wordFields.add(mWord10);
        wordFields.add(mWord11);
        wordFields.add(mWord12);
        wordFields.add(mWord13);
        wordFields.add(mWord14);
        wordFields.add(mWord15);
        wordFields.add(mWord16);
        wordFields.add(mWord17);
        wordFields.add(mWord18);


        // Each watcher gets its own position and the shared list, so it can reach the next field.
        for (int index = 0; index < wordFields.size(); ++index) {

            wordFields.get(index).addTextChangedListener(new WordWatcher(index, wordFields));
        }
    }


    /**
     * Hiding only sets the layout to GONE; the indicator itself is not hidden separately.
     */
    public final void showLoading(boolean show) {

        if (show) {

            mLoadingLayout.setVisibility(View.VISIBLE);
            mLoadingView.show();
        } else {

            mLoadingLayout.setVisibility(View.GONE);
        }
    }


    // A trailing space moves focus to the next word field; after the ninth word the keyboard is closed instead.
    public static class WordWatcher implements TextWatcher {

        /**
         * Position of the watched field in words; 17 is the last field and has no next one.
         */
        public int index = 0;

        public List<EditText> words = null;

        public WordWatcher(int index, List<EditText> words) {

            this.index = index;
            this.words = words;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable s) {

            // The space stays in the text, and validateMnemonic trims it later. Index 17 does
            // nothing, since index + 1 would be past the 18-field list.
            if (s.toString().endsWith(" ")) {

                if (index != 17) {


                    // Index 8 clears focus and closes the keyboard instead of moving on. The next
                    // field's window token works because all fields share the activity's window.
                    // For example, a trailing space in field 9 hides the keyboard, while one in
                    // field 3 focuses field 4.
                    if (index == 8) {

                        words.get(index).clearFocus();

                        // The application context supplies the input method service; a null
                        // manager just skips hiding.
                        InputMethodManager imm = (InputMethodManager) PortfolioApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {

                            imm.hideSoftInputFromWindow(words.get(index + 1).getWindowToken(), 0);
                        }
                    } else {

                        words.get(index + 1).requestFocus();
                    }
                }
            }
        }
    }
}

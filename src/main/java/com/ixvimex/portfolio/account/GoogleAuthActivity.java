/*
 * Reads a code from the code input. When the verify button sees exactly six characters, it returns
 * the code to the caller in the result extra with RESULT_OK and closes the screen; anything else
 * shows a toast and keeps the screen open.
 */
package com.ixvimex.portfolio.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.R;

import com.ixvimex.portfolio.databinding.GoogleAuthBinding;
import com.ixvimex.portfolio.ui.base.BaseActivity;

public class GoogleAuthActivity extends BaseActivity {
    public GoogleAuthBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_google_auth);

        setupToolbar(binding.toolbarLayout.toolbar);
        setTitle(R.string.google_authenticator);

        binding.verifyButton.setOnClickListener(this::onVerifyClick);
    }

    private void onVerifyClick(View view) {
        String verificationCode = binding.codeInput.getCode();
        // Example: a null input or a five-character input such as 12345 is rejected. Only the
        // length is checked, so any six characters pass.
        if (verificationCode == null || verificationCode.length() != 6) {
            showToast(R.string.invalid_verification_code_toast, 1);
        } else {

            Intent intent = new Intent();
            intent.putExtra("result", verificationCode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

package app.core.common.ui.base;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.base.BaseActivity;

/**
 * Base of the import screens: their help, and the text a scan returns (the scanner's
 * "extra_string"), handed to onInputResult.
 */
public class ProgressBaseActivity extends BaseActivity {
    public void showHelp() {
        showMessageDialog(getString(R.string.import_help_title), getString(R.string.import_help_message), 0);
    }

    public void onInputResult(@Nullable String str) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) onInputResult(data.getStringExtra("extra_string"));
    }
}

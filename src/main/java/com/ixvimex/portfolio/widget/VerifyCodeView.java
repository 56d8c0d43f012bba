/*
 * Shows a six-box code entry. An EditText with a hidden cursor receives the input; after every
 * change its text is stored in code, the listener is told whether codeLength characters have been
 * reached, and each character is copied into the matching box.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvimex.portfolio.R;

import skin.support.widget.SkinCompatRelativeLayout;

public class VerifyCodeView extends SkinCompatRelativeLayout {
    public TextView[] codeViews;
    public EditText editText;
    public CodeListener listener;
    /**
     * Null until the first text change.
     */
    public String code;

    /**
     * Shared by every instance; it sizes the box array that the constructor fills from six fixed
     * ids.
     */
    public static int codeLength = 6;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_verify_code, this);
        codeViews = new TextView[codeLength];
        codeViews[0] = findViewById(R.id.tv_0);
        codeViews[1] = findViewById(R.id.tv_1);
        codeViews[2] = findViewById(R.id.tv_2);
        codeViews[3] = findViewById(R.id.tv_3);
        codeViews[4] = findViewById(R.id.tv_4);
        codeViews[5] = findViewById(R.id.tv_5);
        editText = findViewById(R.id.edit_text_view);
        editText.setCursorVisible(false);
        setupTextWatcher();
    }

    public String getCode(){
        return code;
    }

    public final void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                code = editText.getText().toString();
                if (listener != null) {
                    // Reaching or passing codeLength counts as complete; any shorter text,
                    // including empty text after deletion, reports incomplete. One of the two
                    // fires on every change when a listener is set.
                    if (code.length() >= codeLength) {
                        listener.onCodeComplete();
                    } else {
                        listener.onCodeIncomplete();
                    }
                }
                // Box i shows the i-th character or is cleared: input 123 fills boxes 0 to 2 and
                // empties boxes 3 to 5. Characters past codeLength are not shown.
                for (int i = 0; i < codeLength; i++) {
                    if (i < code.length()) {
                        codeViews[i].setText(String.valueOf(code.charAt(i)));
                    } else {
                        codeViews[i].setText("");
                    }
                }
            }
        });
    }

    public interface CodeListener{
        void onCodeComplete();
        void onCodeIncomplete();
    }

}

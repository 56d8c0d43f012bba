/*
 * Shows a confirmation dialog for an outgoing transfer with the quantity, fee, destination address
 * and its QR code, and an optional address tag. setupViews reads the extras that start put in, and
 * setupViewModel then uses the coin id and address to load any saved tag. Confirming opens a PIN
 * screen, and onActivityResult returns the entered PIN to the caller or reports RESULT_CANCELED
 * before closing; cancel closes with RESULT_CANCELED directly. Tapping the tag label opens an edit
 * dialog whose text is saved to, or removed from, the address tag table.
 */
package com.ixvimex.portfolio.ui.main.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.ui.main.wallet.pin.PinCodeActivity;

import com.ixvimex.portfolio.wallet.room.AddressTag;
import com.ixvimex.portfolio.database.dao.AddressTagDao;
import app.common.core.util.QrCodeEncoder;
import com.ixvimex.portfolio.ui.base.BaseActivity;
import app.util.DisplayUtils;
import app.common.portfolio.ui.main.wallet.WalletViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SendWarningActivity extends BaseActivity {
    @BindView(R.id.quantity)
    public TextView mQuantityTv;
    @BindView(R.id.fee)
    public TextView mFeeTv;
    @BindView(R.id.tag_name)
    public TextView mTag;
    @BindView(R.id.address)
    public TextView mAddressTv;
    @BindView(R.id.qrcode)
    public ImageView mQRcode;
    @BindView(R.id.ok)
    public TextView mConfirm;
    @BindView(R.id.cancel)
    public TextView mCancel;
    @BindView(R.id.gasWarning_layout)
    public TextView mGasWarningLayout;
    @BindView(R.id.feeChange)
    public TextView mFeeChangge;
    public String quantity = null;
    public String fee = null;
    public String address = null;
    public String coinId = null;
    public String symbol = null;
    public String originalFee = null;
    /**
     * When true, setupViews strikes through originalFee and shows fee as its replacement; when
     * false, the warning and replacement views are hidden.
     */
    public boolean resetGas = false;
    /**
     * The tag loaded for this address, or one created by saveTag; later edits rename this same
     * object.
     */
    public AddressTag addressTag = null;

    private void onTagLoaded(AddressTag addressTag) {
        this.addressTag = addressTag;
        // With no stored tag, the label keeps its layout text.
        if (addressTag != null) {
            mTag.setText(addressTag.name);
        }
    }

    private void showQrCode(Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            mQRcode.setImageBitmap(bitmap);
        }
    }

    private void showTagDialog(View view) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.receive_tag_dlg);
        WindowManager wm = getWindowManager();
        Window window = dialog.getWindow();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog takes 90% of the display width, for example 972px on a 1080px display.
        p.width = (int) (d.getWidth() * 0.9);
        window.setAttributes(p);
        EditText inputTag = dialog.findViewById(R.id.input);
        TextView mCancel = dialog.findViewById(R.id.cancel);
        TextView mOk = dialog.findViewById(R.id.ok);
        mCancel.setOnClickListener(v -> dialog.dismiss());
        mOk.setOnClickListener(v -> this.onTagDialogOk(inputTag, dialog, v));
        dialog.show();
    }

    private void onConfirmClicked(View view) {
        // 4096 is the request code that onActivityResult matches to pick up the PIN.
        PinCodeActivity.startWithPinAndTitle(this, 4096, 3, null, this.getString(R.string.wallet_detail_transaction_sent));
    }

    private void onCancelClicked(View view) {
        this.setResult(Activity.RESULT_CANCELED, new Intent());
        this.finish();
    }

    /**
     * Renames the loaded tag in place, or builds one from the activity's address, symbol and coin
     * id, and keeps it in addressTag so a second edit updates the same object.
     */
    private AddressTag saveTag(String text, String address) throws Exception {
        if (this.addressTag != null) {
            this.addressTag.name = text;
        } else {
            this.addressTag = new AddressTag();
            this.addressTag.address = this.address;
            this.addressTag.name = text;
            this.addressTag.symbol = this.symbol;
            this.addressTag.coinId = this.coinId;
        }

        return this.addressTag;
    }

    private void onTagDialogOk(EditText inputTag, Dialog dialog, View view) {
        final String text = inputTag.getText().toString();
        // The label updates at once, before the save finishes.
        this.mTag.setText(text);
        dialog.dismiss();
        // observeOn moves both the tag build and the database call onto an io thread, keeping
        // database access off the main thread; errors are dropped.
        Observable.just(this.address).observeOn(Schedulers.io()).map((address) -> {
            return this.saveTag(text, address);
        }).subscribe((addressTag) -> {
            AddressTagDao dao = PortfolioApplication.getInstance().getDatabase().addressTagDao();
            // An empty tag name removes the stored tag
            if (TextUtils.isEmpty(addressTag.name)) {
                dao.delete(addressTag);
            } else {
                dao.insert(addressTag);
            }

        }, (throwable) -> { });
    }

    public static void start(Activity activity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, SendWarningActivity.class);
        // Each value is copied from the bundle to an extra under the same key; a missing string
        // key becomes a null extra and a missing boolean becomes false.
        intent.putExtra("param_quantity", bundle.getString("param_quantity"));
        intent.putExtra("param_orginal_fee", bundle.getString("param_orginal_fee"));
        intent.putExtra("param_fee", bundle.getString("param_fee"));
        intent.putExtra("param_address", bundle.getString("param_address"));
        intent.putExtra("param_coinid", bundle.getString("param_coinid"));
        intent.putExtra("param_symbol", bundle.getString("param_symbol"));
        intent.putExtra("param_reset_gas", bundle.getBoolean("param_reset_gas"));
        activity.startActivityForResult(intent, requestCode);
    }

    public final void setupViewModel() {
        WalletViewModel walletViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        walletViewModel.setCoinId(this.coinId);
        walletViewModel.setAddress(this.address);
        // LiveData delivers only while this activity is started, and each emitted tag, possibly
        // null, goes to onTagLoaded.
        walletViewModel.getAddressTag().observe(this, (addressTagBean) -> {
            this.onTagLoaded(addressTagBean);
        });
    }

    public final void setupViews() {
        // Without an intent the activity closes and no views are filled.
        if (!this.readIntentExtras()) {
            this.finish();
        } else {
            this.mQuantityTv.setText(this.quantity);
            this.mFeeTv.setText(this.fee + " ETH");
            this.mAddressTv.setText(this.address);
            Observable.just(this.address).subscribeOn(Schedulers.io()).map((address1) -> {
                // Encoding runs on an io thread at 120dp, in black on a transparent background;
                // the bitmap is shown on the main thread, and a failure leaves the image empty.
                return QrCodeEncoder.encode(address1, (int) DisplayUtils.dpToPx(120.0F), Color.BLACK, Color.TRANSPARENT, null);
            }).observeOn(AndroidSchedulers.mainThread()).subscribe((bmp) -> {
                this.showQrCode(bmp);
            }, (throwable) -> { });
            this.mTag.setOnClickListener((v) -> {
                this.showTagDialog(v);
            });
            this.mConfirm.setOnClickListener((view) -> {
                this.onConfirmClicked(view);
            });
            this.mCancel.setOnClickListener((view) -> {
                this.onCancelClicked(view);
            });
            if (this.resetGas) {
                SpannableString ss = new SpannableString(this.originalFee + " ETH");
                // The strikethrough covers the whole string, fee and unit, so for example 0.002
                // ETH appears crossed out.
                ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                this.mFeeTv.setText(ss);
                this.mFeeChangge.setText(this.fee + " ETH");
            } else {
                this.mGasWarningLayout.setVisibility(View.GONE);
                this.mFeeChangge.setVisibility(View.GONE);
            }

        }
    }

    public final boolean readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent == null) {
            return false;
        } else {
            this.originalFee = intent.getStringExtra("param_orginal_fee");
            this.quantity = intent.getStringExtra("param_quantity");
            this.fee = intent.getStringExtra("param_fee");
            this.address = intent.getStringExtra("param_address");
            this.coinId = intent.getStringExtra("param_coinid");
            this.symbol = intent.getStringExtra("param_symbol");
            // start always writes this flag, so the true default only applies to intents built
            // elsewhere.
            this.resetGas = intent.getBooleanExtra("param_reset_gas", true);
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            // Hand the entered PIN back to the caller
            if (requestCode == 4096) {
                String pinCode = data.getStringExtra("extra_pin");
                if (!TextUtils.isEmpty(pinCode)) {
                    // The PIN is added to the launching intent, so the other extras go back with
                    // it.
                    Intent result = this.getIntent();
                    if (result == null) {
                        result = new Intent();
                    }

                    result.putExtra("extra_pin", pinCode);
                    this.setResult(Activity.RESULT_OK, result);
                }
            }
        } else {
            // Any non-OK result or missing data cancels, again returning the launch intent's
            // extras.
            Intent result = this.getIntent();
            if (result == null) {
                result = new Intent();
            }

            this.setResult(Activity.RESULT_CANCELED, result);
        }

        // The activity closes in every case; an OK result with another request code or an empty
        // PIN sets no result here.
        this.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that the bound views exist.
        this.setContentView(R.layout.send_warning_dlg);
        ButterKnife.bind(this);
        // Touches outside the dialog window are ignored rather than finishing it.
        this.setFinishOnTouchOutside(false);
        this.getWindow().setGravity(Gravity.CENTER);
        // setupViews reads the extras that setupViewModel needs, so this order matters.
        this.setupViews();
        this.setupViewModel();
    }
}

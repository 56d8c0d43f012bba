package com.ixvimex.portfolio.ui.main.wallet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.livedata.network.Status;
import com.ixvimex.portfolio.PortfolioApplication;
import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.WalletDetailActivity;
import com.ixvimex.portfolio.widget.ErrorContactDialog;
import com.ixvimex.portfolio.widget.UnderlineTextView;
import com.ixvimex.portfolio.zbar.CaptureActivity;
import com.ixvimex.walletcore.coin.EthereumFamily;
import com.ixvimex.walletcore.eth.EthAddress;
import com.ixvimex.walletcore.wallet.CoinWallet;
import com.ixvimex.walletcore.wallet.WalletPackage;
import com.wang.avi.AVLoadingIndicatorView;

import com.ixvario.util.Resource;
import com.ixvimex.portfolio.util.NumberFormatter;
import core.common.app.wallet.WalletSendViewModel;
import base.shared.app.wallet.asset.CoinAsset;
import com.ixvimex.portfolio.config.CurrencyConfig;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.bitcoinj.crypto.KeyCrypterException;

/**
 * Wallet Send screen
 */
public class WalletSendFragment extends Fragment
{
    // UI elements
    @BindView(R.id.address)
    public EditText mAddressEdit;
    @BindView(R.id.quantity)
    public EditText mQuantityEdit;
    @BindView(R.id.coin_value)
    public TextView mCoinValue;
    @BindView(R.id.loadingView)
    public AVLoadingIndicatorView mLoadingView;
    @BindView(R.id.loading_layout)
    public LinearLayout mLoadingLayout;
    @BindView(R.id.first_line_wrong)
    public TextView mFirstLineWrong;
    @BindView(R.id.second_line_wrong)
    public TextView mSecondLineWrong;
    @BindView(R.id.button)
    public Button mSendButton;
    @BindView(R.id.select_layout)
    public LinearLayout mGweiSelectLayout;
    @BindView(R.id.gas)
    public TextView mGas;
    @BindView(R.id.gwei)
    public UnderlineTextView mGweiEdit;
    @BindView(R.id.fee_value)
    public TextView mFee;

    public double amount = 0.0;
    public String fiatSymbol = null;
    public String coinId = null;
    public String coinSymbol = null;
    public BigInteger gasLimit = null;
    public CoinAsset balance = null;
    public int gweiPrice = 10;
    public CoinWallet wallet = null;
    public double fee = 0.0;
    public boolean gasLoaded = false;
    public double originalFee = 0.0;
    public WalletSendViewModel viewModel = null;

    /**
     * TextWatcher for quantity EditText
     */
    private TextWatcher mQuantityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mSecondLineWrong.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            boolean validAmount = checkAmountText(s.toString());
            if(TextUtils.isEmpty(mAddressEdit.getText().toString()) || TextUtils.isEmpty(s.toString()) || !validAmount) {
                mSendButton.setEnabled(false);
            } else {
                mSendButton.setEnabled(true);
            }
        }
    };

    /**
     * TextWatcher for address EditText
     */
    private TextWatcher mAddressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            mFirstLineWrong.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(TextUtils.isEmpty(mQuantityEdit.getText().toString()) || TextUtils.isEmpty(s.toString()) || !checkAmountText(mQuantityEdit.getText().toString())) {
                mSendButton.setEnabled(false);
            } else {
                mSendButton.setEnabled(true);
            }
        }
    };

    /**
     * OnFocusChangeListener for address EditText
     * @param v View for this listener
     * @param hasFocus whether has focus
     */
    private void onAddressFocusChanged(View v, boolean hasFocus) {
        // Estimate gas when the address field loses focus
        if(!hasFocus) {
            try {
                gasLoaded = false;

                String address = mAddressEdit.getText().toString();
                if(EthAddress.isValidAddress(address)) {
                    // Load gas limit for this address
                    viewModel.setAddress(address);
                }
            } catch (NumberFormatException exception) {
                // Ignore
            }
        }
    }

    /**
     * OnClickListener for send button
     * @param v for this button
     */
    private void onSendClick(View v) {
        String addressText = mAddressEdit.getText().toString();
        String quantityText = mQuantityEdit.getText().toString();
        // This handler only runs while the button is enabled, and both text watchers keep it
        // disabled while the quantity field is empty.
        double quantity = Double.parseDouble(quantityText);

        boolean valid = true;
        try {
            // The address check can throw NumberFormatException on malformed input, so that case
            // is handled the same as an invalid address.
            if (!EthAddress.isValidAddress(addressText)) {
                mFirstLineWrong.setVisibility(View.VISIBLE);
                valid = false;
            }
        } catch (NumberFormatException exception) {
            mFirstLineWrong.setVisibility(View.VISIBLE);
            valid = false;
        }

        // The quantity must be non-zero and not larger than the balance
        if (balance == null ||
                Double.compare((balance.balance*1.0)/1e8, quantity) == -1 ||
                Double.compare(0, quantity) == 0) {
            mSecondLineWrong.setVisibility(View.VISIBLE);
            String errorMessage = getString(R.string.wallet_detail_send_amount_not_enough, coinSymbol);
            mSecondLineWrong.setText(errorMessage);
            valid = false;
        }

        // If valid address and valid quantity
        if(valid) {
            boolean resetGas = false;

            // If already loaded gas limit already, or the coin is not eth, then show pin dialog
            if(!isEthereum() || gasLoaded) {
                // If changed the fee, then set reset gas flag
                if(Double.compare(originalFee, 0) != 0 && Double.compare(originalFee, fee) != 0) {
                    resetGas = true;
                }

                // Bundle to pass to pin dialog
                Bundle bundle = new Bundle();
                // Request code 4099 brings the PIN back through onActivityResult, which calls
                // sendTransaction. The keys here must match what SendWarningActivity reads.
                bundle.putBoolean("param_reset_gas", resetGas);
                bundle.putString("param_quantity", mQuantityEdit.getText().toString());
                bundle.putString("param_fee", NumberFormatter.format(fee, 4));
                bundle.putString("param_orginal_fee", NumberFormatter.format(originalFee, 4));
                bundle.putString("param_coinid", coinId);
                bundle.putString("param_symbol", coinSymbol);
                bundle.putString("param_address", mAddressEdit.getText().toString());

                // Show PIN code dialog
                SendWarningActivity.start(getActivity(), 4099, bundle);
            }
            // Gas not loaded yet, then show loading layout
            else {
                // The visible loading view is the signal onGasEstimated uses to continue this send
                // once the estimate arrives.
                showLoading(true);
            }
        }
    }

    /**
     * OnClickListener for gwei select
     * @param v for this button
     */
    private void onGweiSelectClick(View v) {
        // Request code 4098 returns the chosen gwei price under "result" in onActivityResult.
        GweiSelectActivity.start(getActivity(), 4098, gweiPrice);
    }

    /**
     * OnClickListener for QR scanner
     * @param v for this button
     */
    private void onScanClick(View v) {
        openScanner();
    }

    /**
     * Observer for loading balance
     * @param resource of CoinAsset related to this coin
     */
    private void onBalanceLoaded(Resource<CoinAsset> resource) {
        if (resource == null || resource.data == null) {
            return;
        }

        // Save balance asset
        balance = resource.data;

        // Update fee
        updateFee();

        // Update view
        updateCoinValue();
    }

    /**
     * Observer for loading gas limit from chain
     * @param resource for gas limit
     */
    private void onGasEstimated(Resource<BigInteger> resource) {
        // This can arrive before the first estimate finishes. The fragment then keeps the previous
        // limit and gasLoaded is unchanged.
        if (resource.data == null) {
            if (resource.status == Status.ERROR && mLoadingView.isShown()) {
                showError(1, null);
            }
            return;
        }

        gasLoaded = true;
        gasLimit = resource.data;

        // If the estimate gas is same as default gas, then keep the default
        if(gasLimit.compareTo(((EthereumFamily)wallet.getCoinType()).getGasLimit()) == 0) {
            gasLimit = ((EthereumFamily)wallet.getCoinType()).getGasLimit();
        }
        // If different from default gas, then increment 10%
        else {
            gasLimit = gasLimit.add(gasLimit.divide(BigInteger.TEN));
        }

        // Display gas limit
        mGas.setText(Html.fromHtml(String.format("  \u00d7  %s <b>GAS</b>", gasLimit.toString())));

        // Update fee
        updateFee();

        // If the send button is waiting for the gas estimate, continue sending
        if(mLoadingView.isShown()) {
            // Stop loading UI
            showLoading(false);

            // If Error
            if(resource.status == Status.ERROR) {
                showError(1, null);
                return;
            }

            boolean resetGas = false;

            // If changed the fee, then set reset gas flag
            if(Double.compare(originalFee, 0) != 0 && Double.compare(originalFee, fee) != 0) {
                resetGas = true;
            }

            // Bundle to pass to pin dialog
            Bundle bundle = new Bundle();
            bundle.putBoolean("param_reset_gas", resetGas);
            bundle.putString("param_quantity", mQuantityEdit.getText().toString());
            bundle.putString("param_fee", NumberFormatter.format(fee, 4));
            bundle.putString("param_orginal_fee", NumberFormatter.format(originalFee, 4));
            bundle.putString("param_coinid", coinId);
            bundle.putString("param_symbol", coinSymbol);
            bundle.putString("param_address", mAddressEdit.getText().toString());

            // Show PIN code dialog
            SendWarningActivity.start(getActivity(), 4099, bundle);
        }
    }

    /**
     * Observer for SendTransaction result
     * @param resource of the result
     */
    private void onSendResult(Resource<String> resource) {
        if (resource.status == Status.ERROR) {
            showError(4, resource.message);
        } else if (resource.status == Status.SUCCESS ) {
            // If the result is empty with success status, then we should treat it as error
            // because we cannot get the tx id
            if(TextUtils.isEmpty(resource.data)) {
                showError(1, resource.message);
                return;
            }

            // Success, means send transaction success
            onSendSuccess();
        }
    }

    /**
     * Instance creation method which will put the coin type string and symbol into the bundle.
     * @param coinInfo is the coinId for the wallet to initialize
     * @param symbol is the symbol for the wallet to send
     * @return the instance of WalletSendFragment
     */
    public static WalletSendFragment newInstance(String coinInfo, String symbol)
    {
        WalletSendFragment fragment = new WalletSendFragment();
        Bundle args = new Bundle();
        // initViews reads these two keys back. "coin" must match a coin type id in the wallet
        // package, or no wallet is selected.
        args.putString("coin", coinInfo);
        args.putString("symbol", symbol);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calculate and display transaction fee
     */
    public final void updateFee() {

        // If no gas limit loaded yet, then we just skip it
        if(gasLimit == null) {
            return;
        }

        // Fee = gas * gwei
        double gweiValue = Math.pow(10, -9);
        BigDecimal decimalGwei = new BigDecimal(gweiValue);
        BigDecimal feeValue = new BigDecimal(gasLimit).multiply(BigDecimal.valueOf(gweiPrice)).multiply(decimalGwei);

        // Format fee to "ETH"
        if(balance != null) {
            fee = feeValue.doubleValue();
            mFee.setText(Html.fromHtml(String.format("= %s <b>ETH</b>", NumberFormatter.format(feeValue.doubleValue(), 4))));

            // If the coin is ETH type, then we can get original gas
            if(isEthereum()) {
                originalFee = new BigDecimal(((EthereumFamily)wallet.getCoinType()).getGasLimit()).multiply(BigDecimal.valueOf(gweiPrice)).multiply(decimalGwei).doubleValue();
            }
        }
    }

    /**
     * Calculate and display coin value
     */
    public final void updateCoinValue() {
        // Format coin value to display
        if(Double.compare(amount, 0) == 0) {
            mCoinValue.setText(Html.fromHtml(String.format("%s <b>%s</b>", "0.0000", fiatSymbol)));
        } else if (balance != null ){
            // The fiat value is the entered coin amount times the balance's unit price, shown in
            // the balance's price symbol.
            mCoinValue.setText(Html.fromHtml(String.format("%s <b>%s</b>", NumberFormatter.format(amount * balance.price, 4), balance.currency)));
        }
    }

    /**
     * Check and set the quantity for future use
     * @param text is the amount of money from textbox
     * @return true if the text is a valid input number
     */
    public final boolean checkAmountText(String text)
    {
        // Reset first so that empty or unparsable text shows a fiat value of zero.
        amount = 0.0;
        if (!TextUtils.isEmpty(text)) {
            try {
                amount = Double.parseDouble(text);

                // Update Coin value
                updateCoinValue();

                return true;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        updateCoinValue();

        return false;
    }

    /**
     * Send the transaction to the entered address with the entered quantity, signed with the key
     * derived from the given PIN code.
     */
    public final void sendTransaction(String pin) {
        WalletPackage walletPackage = PortfolioApplication.getInstance().getWalletPackage();
        // An empty PIN or a missing wallet package is reported as a wrong PIN without contacting
        // the wallet.
        if(walletPackage == null || TextUtils.isEmpty(pin)) {
            showError(3, "pin code is wrong");
            return;
        }

        String address = mAddressEdit.getText().toString();
        String quantityValue = mQuantityEdit.getText().toString();
        // The gwei price is converted to wei: 10 gwei gives 10 × 10^9 = 10000000000 wei.
        BigInteger gasPrice = BigInteger.valueOf(gweiPrice).multiply(BigInteger.TEN.pow(9));

        try {
            // Loading stays visible until onSendResult reports the outcome, which ends in
            // showError or onSendSuccess.
            showLoading(true);

            // Send out transaction
            wallet.sendTransaction(address, toSmallestUnit(quantityValue), gasPrice, gasLimit, walletPackage.getKeyCrypter().deriveKey(pin)).observe(this, resource -> {
                // Notify transaction result
                onSendResult(resource);
            });
        } catch (KeyCrypterException ex) {
            showError(2, "key error!");
        }
    }

    /**
     * Show error dialog when errorCode is non-zero. Otherwise is success
     * @param errorCode is the error code of the result. 0 for success
     * @param message is the error message, if we have one
     */
    public final void showError(int errorCode, String message) {
        // Stop loading UI
        showLoading(false);

        // Codes used in this class: 0 success, 1 missing gas estimate or transaction id, 2 key
        // error, 3 bad PIN or no wallet package, 4 send failed. Only code 4 gets the fee-specific
        // text.
        if (errorCode == 0) {
            Toast.makeText(getContext(), getString(R.string.wallet_detail_send_succ), Toast.LENGTH_SHORT).show();
        } else {
            String messageText = getString(R.string.wallet_detail_send_fail_dlg_message);

            if(4 == errorCode) {
                if(isEthereum()) {
                    messageText = getString(R.string.send_err_eth_not_enough);
                } else {
                    messageText = getString(R.string.wallet_detail_send_fail_dlg_message_fee);
                }
            }

            ErrorContactDialog errorContactDialog = new ErrorContactDialog(getContext());
            errorContactDialog.setMessageText(messageText);
            errorContactDialog.setErrorMessage(message);
            errorContactDialog.show();
        }
    }

    /**
     * Show and stop loading
     * @param isShow show and stop
     */
    public final void showLoading(boolean isShow) {
        // Show it
        if(isShow) {
            // The indicator itself is only started here. Hiding the layout is enough to make
            // mLoadingView.isShown() false.
            mLoadingLayout.setVisibility(View.VISIBLE);

            // Start loading
            mLoadingView.show();
        }
        // Hide it
        else {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Check permissions and open the QR scanner activity. This process might be asynchronous and
     * needs another method to handle the result.
     */
    public final void openScanner()
    {
        if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The permission result comes back in onRequestPermissionsResult, which opens the
            // scanner only if access is granted. Request code 4097 returns the scan in
            // onActivityResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            CaptureActivity.start(getActivity(), 4097);
        }
    }

    public final boolean isEthereum() {
        if(wallet != null) {
            // Only the "ethereum.main" coin id counts here. With no wallet selected, the result is
            // false.
            return wallet.getCoinType().getId().equals("ethereum.main");
        }

        return false;
    }

    /**
     * Convert a decimal number string into a BigInteger in the coin's smallest unit, using the
     * coin's unit exponent. For example with exponent 18:
     * 1.23456789 -> 1234567890000000000
     * @param inputDecimalNumber is input string
     * @return BigInteger value of the smallest unit
     */
    public final BigInteger toSmallestUnit(String inputDecimalNumber) {
        int shifts = 0;
        int count = inputDecimalNumber.indexOf(".");

        // The point is removed and shifts records the number of decimal digits. For "1.5", this
        // gives "15" with shifts 1.
        if ((count) != -1) {
            inputDecimalNumber = inputDecimalNumber.substring(0, count) + inputDecimalNumber.substring(count + 1);
            shifts = inputDecimalNumber.length() - (count);
        }

        // Skip leading zeros; an all-zero string is kept as it is
        int start = 0;
        for (int index = 0; index < inputDecimalNumber.length(); index++) {
            if (inputDecimalNumber.charAt(index) != '0') {
                start = index;
                break;
            }
        }
        // For "0.05", the digits "005" become "5" with shifts 2. An all-zero string keeps start at
        // 0 and parses as zero.
        inputDecimalNumber = inputDecimalNumber.substring(start);
        BigInteger amount = new BigInteger(inputDecimalNumber);
        BigInteger divisor = BigInteger.valueOf(10).pow(shifts);
        // The result is 10^exponent × digits / 10^shifts. With exponent 18, "1.5" gives 10^18 × 15
        // / 10 = 1500000000000000000. Digits beyond the exponent are truncated by the integer
        // division.
        return BigInteger.valueOf(10).pow(wallet.getCoinType().getUnitExponent()).multiply(amount).divide(divisor);
    }

    /**
     * Initialize all of the views
     * @param view the root view of the fragment
     */
    public final void initViews(View view) {
        // Read the fragment arguments
        Bundle bundle = getArguments();
        // Without arguments or a wallet package, none of the listeners are attached and the send
        // button keeps its layout state.
        if(bundle == null) {
            return;
        }

        // Get fiat symbol
        fiatSymbol = CurrencyConfig.getFiatSymbol();

        coinId = bundle.getString("coin");
        coinSymbol = bundle.getString("symbol");

        WalletPackage walletPackage = PortfolioApplication.getInstance().getWalletPackage();
        if(walletPackage == null) {
            return;
        }

        // Get the coinwallet information from package
        for(CoinWallet coinWallet : walletPackage.getCoinWalletList()) {
            if(coinWallet.getCoinType().getId().equals(coinId)) {
                wallet = coinWallet;
                break;
            }
        }

        // Initialize coin value
        mCoinValue.setText(Html.fromHtml(String.format("%s <b>%s</b>", "0.0000", fiatSymbol)));

        // Set TextChanged listener for amount
        mQuantityEdit.addTextChangedListener(mQuantityTextWatcher);

        // Set TextChanged listener for address
        mAddressEdit.addTextChangedListener(mAddressTextWatcher);

        // Set focus change listener for address
        mAddressEdit.setOnFocusChangeListener((v, hasFocus) -> onAddressFocusChanged(v, hasFocus));

        // Set click listener for send button
        mSendButton.setOnClickListener(vs -> onSendClick(vs));

        // Set click listener for select layout, which is used to set GWEI
        mGweiSelectLayout.setOnClickListener(vs -> onGweiSelectClick(vs));

        // Set click listener for QR button, which is used to open QR scan
        ((ImageView)view.findViewById(R.id.scan_qr)).setOnClickListener(vs -> onScanClick(vs));

        // Disable send button at first
        mSendButton.setEnabled(false);

        // Default gwei price
        mGweiEdit.setText(String.valueOf(gweiPrice));

        // Default gas limit
        gasLimit = ((EthereumFamily)wallet.getCoinType()).getGasLimit();

        // Display default gas limit
        mGas.setText(Html.fromHtml(String.format("  \u00d7  %s <b>GAS</b>", gasLimit.toString())));

        // Set default fee
        updateFee();
    }

    /**
     * Register the observer to get data when the view model has update
     */
    public final void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(WalletSendViewModel.class);

        // These values come from initViews, so this must run after it.
        viewModel.setSymbol(coinSymbol);
        viewModel.setCoinId(coinId);
        viewModel.setWallet(wallet);
        viewModel.getBalance().observe(getViewLifecycleOwner(), resource -> onBalanceLoaded(resource));

        // Gas estimation is only needed for Ethereum
        if(!gasLoaded && wallet != null && wallet.getCoinType().getId().equals("ethereum.main")) {
            viewModel.getGasEstimate().observe(getViewLifecycleOwner(), resource -> onGasEstimated(resource));
        }
    }

    /**
     * Handle the successful send in the hosting activity
     */
    public final void onSendSuccess() {
        // The host must be a WalletDetailActivity, since the success path switches it to its
        // history tab.
        WalletDetailActivity activity = (WalletDetailActivity) getActivity();
        if(activity == null || activity.isFinishing()) {
            return;
        }

        activity.showHistoryTab();
        showLoading(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the intent data is null, it's canceled
        if(data == null) {
            return;
        }

        if(resultCode == Activity.RESULT_OK) {
            // If QR code scanned result
            if(4097 == requestCode) {
                String result = data.getStringExtra("extra_string");
                String toast;

                // Only a scan that passes the Ethereum address check fills the field. Requesting
                // focus lets a later focus loss trigger a gas estimate for it.
                if(!EthAddress.isValidAddress(result)) {
                    toast = getString(R.string.wallet_detail_send_qr_wrong_result);
                    Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                } else {
                    toast = getString(R.string.wallet_detail_send_qr_correct_result);
                    Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
                    mAddressEdit.setText(result);
                    mAddressEdit.requestFocus();
                }
            }
            // Gwei select
            else if(4098 == requestCode) {
                // If no value is returned, the default of 10 gwei is used. The fee is recomputed
                // with the current gas limit.
                gweiPrice = data.getIntExtra("result", 10);
                mGweiEdit.setText(String.valueOf(gweiPrice));
                updateFee();
            }
            // Send button clicked
            else if(4099 == requestCode) {
                // Get pin code
                String pin = data.getStringExtra("extra_pin");

                sendTransaction(pin);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Do root inflation
        View rootView = inflater.inflate(R.layout.fragment_send, container, false);

        // Bind views
        ButterKnife.bind(this, rootView);

        // Set up all views
        initViews(rootView);

        // Initialize view model
        initViewModel();

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request CAMERA permission
        if (permissions.length == 1 && permissions[0].equalsIgnoreCase(Manifest.permission.CAMERA) &&
                grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            CaptureActivity.start(getActivity(), 4097);
        }
    }
}

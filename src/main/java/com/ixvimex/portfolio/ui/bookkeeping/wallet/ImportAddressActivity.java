/*
 * Lets the user enter a wallet address of the type given in the launching intent, fixes up its
 * format and imports it in the background while a progress dialog is shown. onCreate reads the
 * extras and builds the toolbar and views only if a type is present. submitAddress, reached from
 * the button or from onInputResult, calls startImport, which runs importAddress on an io thread.
 * The integer code goes to onImportResult on the main thread, and any failure goes to
 * onImportError. AddressImportCallback passes progress to updateProgress through a weak reference,
 * and every result path dismisses and clears the shared loadingDialog field.
 */
package com.ixvimex.portfolio.ui.bookkeeping.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.ixvimex.portfolio.R;
import com.ixvimex.portfolio.exception.NetworkResponseException;
import com.ixvimex.portfolio.market.exception.MarketResponseException;
import com.ixvimex.walletcore.eth.EthAddress;

import com.ixvimex.portfolio.databinding.ImportTipsBinding;
import com.ixvimex.portfolio.databinding.ImportAddressBinding;
import com.ixvimex.portfolio.databinding.ImportInputBinding;
import com.ixvimex.portfolio.error.ErrorReporter;
import com.ixvimex.portfolio.analytics.WalletAnalytics;
import com.ixvimex.portfolio.model.importer.ApiKeyRemover;
import com.ixvimex.portfolio.model.importer.ImportProgressListener;
import com.ixvimex.portfolio.model.importer.KeyChecker;
import com.ixvimex.portfolio.model.portfolio.PortfolioModels;
import app.core.common.data.wallet.type.WalletTypes;
import app.core.common.ui.base.ProgressBaseActivity;
import com.ixvimex.portfolio.ui.dialog.ImportProgressDialog;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;

public final class ImportAddressActivity extends ProgressBaseActivity {

	public ImportAddressBinding binding;
	@Nullable
	public ImportProgressDialog loadingDialog;

	/**
	 * Normalized wallet type read from the intent. onCreate checks it before any view setup, so
	 * later code always sees it non-empty.
	 */
	public String addressType;
	/**
	 * Optional address from the intent, used to pre-fill the input field.
	 */
	@Nullable
	public String address;

	@Override
	public void showHelp() {
		super.showHelp();
		WalletAnalytics.logHelpOpened("Wallet", addressType);
	}

	@Override
	public void onInputResult(@Nullable String str) {
		if (!TextUtils.isEmpty(str)) {
			binding.input.editText.setText(str);
			submitAddress();
		}
	}

	public final void setupToolbar() {
		setSupportActionBar(binding.toolbarLayout.toolbar);
		binding.toolbarLayout.toolbar.setNavigationOnClickListener(this::onNavigateBack);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Only bitcoin and ethereum get a suffix, so the bitcoin title becomes the import title
		// followed by (BTC). For any other type typeName stays null and the default title is kept.
		String typeName = null;
		switch (addressType) {
			case "bitcoin": {
				typeName = "BTC";
				break;
			}
			case "ethereum": {
				typeName = "ETH";
				break;
			}
		}

		if (!TextUtils.isEmpty(typeName)) {
			actionBar.setTitle(String.format(Locale.ENGLISH, "%s(%s)", getString(
					R.string.import_address_title), typeName));
		}
	}

	public final void setupViews() {
		// Input address tips
		ImportTipsBinding tipsInputAddress = binding.tips;
		tipsInputAddress.descriptionView.setVisibility(View.GONE);
		tipsInputAddress.titleText.setText(R.string.import_address_tips_title);
		tipsInputAddress.linkView.setVisibility(View.GONE);
		tipsInputAddress.arrowView.setVisibility(View.INVISIBLE);
		tipsInputAddress.helpButton.setOnClickListener(this::onHelpClick);

		String addressName = getString(R.string.import_address_text);

		// Input widget hints
		ImportInputBinding inputAddress = binding.input;
		inputAddress.labelText.setText(String.format(Locale.ENGLISH, "%s: ", addressName));
		inputAddress.editText.setHint(getString(R.string.import_address_hint, addressName));

		// Submit button
		binding.submitButton.setOnClickListener(this::onSubmitClick);

		// Pre-fill address read from extra data
		inputAddress.editText.setText(address);
	}

	private void onNavigateBack(View v) {
		onBackPressed();
	}

	private void onHelpClick(View v) {
		showHelp();
	}

	private void onSubmitClick(View v) {
		submitAddress();
	}

	public final void submitAddress() {
		String input = binding.input.editText.getText().toString();
		boolean isValue = !TextUtils.isEmpty(input);
		// Whitespace-only input counts as empty. The text is passed on untrimmed because
		// importAddress trims it in a way that depends on the type.
		if (!isValue || input.trim().isEmpty()) {
			showToast(R.string.import_address_toast_empty_address, Toast.LENGTH_SHORT);
			return;
		}

		WalletAnalytics.logImportStart("Wallet", addressType);
		startImport(addressType, input);
	}

	public final void startImport(@NonNull String type, @NonNull String address) {
		// A dialog left from an earlier submit is dismissed first, so a repeated submit replaces
		// it instead of stacking a second one.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		loadingDialog = new ImportProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.loading_wait));
		loadingDialog.show();

		// The importer receives this listener, and whichever of onImportResult or onImportError
		// runs releases it.
		ImportProgressListener progressListener = new AddressImportCallback(this);
		// The emitted 0 only starts the chain. The import runs on an io thread, and both handlers
		// run on the main thread, where the dialog can be touched.
		Observable.just(Integer.valueOf(0))
				.subscribeOn(Schedulers.io())
				.map(trigger -> importAddress(type, address, progressListener, trigger))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(retError -> onImportResult(progressListener, retError),
						err -> onImportError(progressListener, err));
	}

	/**
	 * Ethereum input is trimmed, lower-cased and cut to start at its first 0x, or given a 0x
	 * prefix if it has none. For example, ' ethereum:0xAB12 ' becomes '0xab12' and 'ab12' becomes
	 * '0xab12' before validation. A result that EthAddress rejects is logged and thrown with both
	 * the raw and the fixed input. Other types are trimmed and cut after the first colon, so
	 * 'bitcoin: 1Abc ' becomes '1Abc'.
	 */
	private Integer importAddress(String type, String address, ImportProgressListener listener,
								  Integer trigger) throws Exception {
		if (TextUtils.equals("ethereum", type)) {
			String fixedAddress;
			try {
				String addr = address.trim().toLowerCase(Locale.ENGLISH);
				int index = addr.indexOf("0x");
				if (index == -1) {
					addr = "0x" + addr;
				} else {
					addr = addr.substring(index);
				}
				fixedAddress = addr;
			} catch (Exception e) {
				// Fall back to the raw input
				fixedAddress = address;
			}
			boolean valid = EthAddress.isValidAddress(fixedAddress);
			if (!valid) {
				String localCheckErrorMessage = "Address local check exception";
				MarketResponseException exception =
						new MarketResponseException(localCheckErrorMessage);
				exception.setExchangeName(String.format(Locale.ENGLISH, "%s(%s)",
						"Wallet", addressType));
				exception.setStatusCode("BU_Wallet_Address_ERROR");
				exception.setStatusMessage(String.format(Locale.ENGLISH, "Input(%s) Fixed(%s)", address, fixedAddress));
				WalletAnalytics.logError("Wallet", exception);
				throw exception;
			}
			address = fixedAddress;
		} else {
			try {
				// Trim trailing and leading spaces
				address = address.trim();

				// Keep only the part after the first ':'
				int sepIndex = address.indexOf(":");
				if (sepIndex != -1) {
					address = address.substring(sepIndex + 1).trim();
				}
			} catch (Exception e) {
				// Keep the input unchanged
			}
		}
		KeyChecker checker = new ApiKeyRemover();
		checker.setProgressListener(listener);
		return checker.importAddress(type, address);
	}

	/**
	 * The listener is released and the portfolio reloaded before the isInactive check, so both
	 * happen even if the screen is gone. Code 0 finishes with RESULT_OK and returns the launching
	 * intent, or a blank one, as data. Code -12 shows a dialog and keeps the screen open. Any
	 * other code throws NetworkResponseException, which the RxJava 2 subscriber hands to its error
	 * consumer, onImportError.
	 */
	private void onImportResult(ImportProgressListener progressListener, Integer retError) throws Exception {
		progressListener.release();

		PortfolioModels.getInstance().reload();

		if (isInactive()) {
			return;
		}

		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		if (0 == retError) {
			WalletAnalytics.logImportResult("Wallet", addressType, true);

			Intent returnIntent = getIntent();
			if (returnIntent == null) {
				returnIntent = new Intent();
			}

			setResult(RESULT_OK, returnIntent);
			finish();
		} else if (-12 == retError) {
			// Address exists
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.import_fail_dialog_title);
			builder.setMessage(R.string.import_address_error_conflict);
			builder.setPositiveButton(R.string.import_fail_dialog_button,
					(dialog, which) -> {
					});
			builder.show();
		} else {
			String msg = String.format(Locale.ENGLISH, "Unknown ErrorCode(%s)", String.valueOf(retError));
			throw new NetworkResponseException(msg);
		}
	}

	/**
	 * When the screen is inactive the method returns right after the release. An Exception is
	 * logged as a failed import and shown through ErrorReporter. Any other Throwable, such as an
	 * Error, is rethrown through Exceptions.propagate.
	 */
	private void onImportError(ImportProgressListener progressListener, Throwable throwable) throws Exception {
		progressListener.release();

		if (isInactive()) {
			return;
		}

		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		if (throwable instanceof Exception) {
			WalletAnalytics.logImportResult("Wallet", addressType, false);

			ErrorReporter.showError(this, "Wallet",
					(Exception) throwable, ErrorReporter.DEFAULT);
		} else {
			throw Exceptions.propagate(throwable);
		}
	}

	/**
	 * Returns false for a null intent or an empty normalized type, and onCreate then finishes
	 * before building any views. The address extra may be absent.
	 */
	public final boolean readIntentExtras(@Nullable Intent intent) {
		if (intent == null) {
			return false;
		}

		address = intent.getStringExtra("extra_address");
		String type = intent.getStringExtra("extra_type");

		addressType = WalletTypes.normalize(type);

		return !TextUtils.isEmpty(addressType);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.layout_import_address);

		if (!readIntentExtras(getIntent())) {
			finish();
			return;
		}

		setupToolbar();
		setupViews();

		// This label belongs to the base class progress HUD, while the import itself reports
		// through loadingDialog.
		getProgressHud().setLabel(getString(R.string.import_address_loading_message));
	}

	public static void notifyProgress(ImportAddressActivity activity,
			int state, int current, int total) {
		activity.updateProgress(state, current, total);
	}

	/**
	 * Nothing happens unless the dialog is showing. If formatProgress returns empty text, the
	 * previous message stays.
	 */
	public final void updateProgress(int state, int current, int total) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			String progressText = ImportProgressListener.formatProgress(
					this, current, total, state);
			if (TextUtils.isEmpty(progressText)) {
				return;
			}
			loadingDialog.setMessage(progressText);
		}
	}

	/**
	 * Holds the activity only weakly, so a running import does not keep it in memory. release
	 * clears the reference, and progress arriving after that is dropped.
	 */
	public static final class AddressImportCallback
			extends ImportProgressListener {

		public Reference<ImportAddressActivity> activityRef;

		public AddressImportCallback(ImportAddressActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void release() {
			if (null != activityRef) {
				activityRef.clear();
			}
			super.release();
		}

		/**
		 * Progress is dropped when the activity has been collected, released or is inactive.
		 * Otherwise part, current and total go to updateProgress.
		 */
		@Override
		public void onImportProgress(@NonNull ImportProgressListener.Progress progress) {
			if (null == activityRef) {
				return;
			}

			final ImportAddressActivity activity = activityRef.get();
			if (null == activity) {
				return;
			} else if (activity.isInactive()) {
				return;
			}

			notifyProgress(activity, progress.part, progress.current, progress.total);
		}
	}
}

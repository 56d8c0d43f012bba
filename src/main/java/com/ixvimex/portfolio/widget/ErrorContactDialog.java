/*
 * Wraps an AlertDialog that shows an error message, an optional image and body text, fixed contact
 * lines and the app version. The constructor inflates the layout, binds the fields, builds the
 * dialog and fills in the contact and version lines. Callers then set the message, image or error
 * text and call show, which hides the error-code section when no error text was set.
 */
package com.ixvimex.portfolio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.R;

import java.util.Locale;

public class ErrorContactDialog {
	@BindView(R.id.tvContact)
	public TextView tvContact;
	@BindView(R.id.tvErrorMessage)
	public TextView tvErrorMessage;
	@BindView(R.id.tvMail)
	public TextView tvMail;
	@BindView(R.id.tvErrCodeTitle)
	public TextView errCodeTitle;
	@BindView(R.id.tvMessage)
	public TextView tvMessage;
	@BindView(R.id.ivImage)
	public ImageView ivImage;
	@BindView(R.id.tvOK)
	public TextView tvOK;
	@BindView(R.id.tvTelegram)
	public TextView tvTelegram;
	@BindView(R.id.tvTitle)
	public TextView tvTitle;
	@BindView(R.id.tvVersion)
	public TextView tvVersion;
	@BindView(R.id.errorLayout)
	public View errorLayout;
	public Dialog dialog;

	public ErrorContactDialog(@NonNull Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated without a parent because the dialog builder attaches the view through setView.
		View view = layoutInflater.inflate(R.layout.layout_error_contact_dialog, null);
		// Binding must happen before the field uses below, which would otherwise find the views
		// null.
		ButterKnife.bind(this, view);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);

		tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tvContact.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tvMail.setText(String.format(Locale.ENGLISH, "%s: %s", context.getString(R.string.name_email), context.getString(R.string.app_email)));
		tvTelegram.setText(String.format(Locale.ENGLISH, "%s: %s", context.getString(R.string.name_telegram), context.getString(R.string.link_telegram)));

		String versionString = null;
		try {
			PackageInfo pInfo;
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// With versionName 2.1 and versionCode 15 this gives 2.1(15).
			versionString = String.format(Locale.ENGLISH, "%s(%s)", pInfo.versionName, String.valueOf(pInfo.versionCode));
		}
		catch (Exception e) {
			// The version line is hidden below.
		}
		if (TextUtils.isEmpty(versionString)) {
			tvVersion.setVisibility(View.GONE);
		}
		else {
			tvVersion.setText(versionString);
		}

		tvOK.setOnClickListener(this::onOkClicked);
	}

	private void onOkClicked(View view) {
		dialog.dismiss();
	}

	public void setErrorMessage(String msg) {
		tvErrorMessage.setText(msg);
	}

	/**
	 * This is the only method here that makes the image visible.
	 */
	public void setImage(@DrawableRes int imgRes) {
		ivImage.setVisibility(View.VISIBLE);
		ivImage.setImageResource(imgRes);
	}

	public void setMessage(@StringRes int msg) {
		tvMessage.setText(msg);
	}

	public void setMessageText(String body) {
		tvMessage.setText(body);
	}

	/**
	 * The error-code title and layout are hidden when the error text is empty at this moment, and
	 * nothing here shows them again, so setErrorMessage must come before show.
	 */
	public void show() {
		String error = tvErrorMessage.getText().toString();
		if (TextUtils.isEmpty(error)) {
			errCodeTitle.setVisibility(View.GONE);
			errorLayout.setVisibility(View.GONE);
		}
		dialog.show();
	}
}

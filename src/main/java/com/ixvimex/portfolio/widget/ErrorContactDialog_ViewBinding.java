/*
 * Fills the bound fields of an ErrorContactDialog from a source view by id.
 */
package com.ixvimex.portfolio.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public class ErrorContactDialog_ViewBinding implements Unbinder {
	/**
	 * Each lookup searches source for the id and throws when it is missing, naming the field
	 * through the quoted description; the typed form also casts the view to TextView or ImageView.
	 * errorLayout uses the untyped form because its field is a plain View. All eleven annotated
	 * fields are set, and the dialog's constructor uses several of them right after binding.
	 */
	@UiThread
	public ErrorContactDialog_ViewBinding(ErrorContactDialog target, View source) {
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
		target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
		target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
		target.tvMail = Utils.findRequiredViewAsType(source, R.id.tvMail, "field 'tvMail'", TextView.class);
		target.tvTelegram = Utils.findRequiredViewAsType(source, R.id.tvTelegram, "field 'tvTelegram'", TextView.class);
		target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
		target.tvOK = Utils.findRequiredViewAsType(source, R.id.tvOK, "field 'tvOK'", TextView.class);
		target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
		target.errCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvErrCodeTitle, "field 'errCodeTitle'", TextView.class);
		target.errorLayout = Utils.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}

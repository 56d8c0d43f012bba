package com.ixvimex.portfolio.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import d.b.c_2;

public class ErrorContactDialog_ViewBinding implements Unbinder {
	@UiThread
	public ErrorContactDialog_ViewBinding(ErrorContactDialog target, View source) {
		target.tvTitle = c_2.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.tvMessage = c_2.c(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
		target.ivImage = c_2.c(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
		target.tvContact = c_2.c(source, R.id.tvContact, "field 'tvContact'", TextView.class);
		target.tvMail = c_2.c(source, R.id.tvMail, "field 'tvMail'", TextView.class);
		target.tvTelegram = c_2.c(source, R.id.tvTelegram, "field 'tvTelegram'", TextView.class);
		target.tvErrorMessage = c_2.c(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
		target.tvOK = c_2.c(source, R.id.tvOK, "field 'tvOK'", TextView.class);
		target.tvVersion = c_2.c(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
		target.errCodeTitle = c_2.c(source, R.id.tvErrCodeTitle, "field 'errCodeTitle'", TextView.class);
		// errorLayout is a plain View, so no class is passed.
		target.errorLayout = c_2.b(source, R.id.errorLayout, "field 'errorLayout'");
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}

/*
 * Sets FloatingButton's icon field to the ImageView with id ivIcon under source, failing if it is
 * absent, and leaves it in place on unbind.
 */
package com.ixvimex.portfolio.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public final class FloatingButton_ViewBinding implements Unbinder {
	@UiThread
	public FloatingButton_ViewBinding(FloatingButton target, View source) {
		target.mIconIv = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIconIv'", ImageView.class);
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}

/*
 * Fills every field of a CommonViewHolder$BalanceHeader from a source view by id, using
 * ButterKnife's lookup helpers.
 */
package com.ixvimex.portfolio.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import butterknife.internal.Utils;

public final class CommonViewHolder$BalanceHeader_ViewBinding implements Unbinder {
	/**
	 * Each lookup searches source for the id and fails with an exception whose message includes
	 * the quoted field description when the view is absent; the typed form also casts the view to
	 * TextView. mInfo and mMiddleLayout use the untyped form because their fields are plain View.
	 * All eleven fields of the holder are assigned, so it is complete once this returns.
	 */
	@UiThread
	public CommonViewHolder$BalanceHeader_ViewBinding(CommonViewHolder$BalanceHeader target, View source) {
		target.tvTodayText = Utils.findRequiredViewAsType(source, R.id.tvTodayText, "field 'tvTodayText'", TextView.class);
		target.tvTodayPercentage = Utils.findRequiredViewAsType(source, R.id.tvTodayPercentage, "field 'tvTodayPercentage'", TextView.class);
		target.tvMonthText = Utils.findRequiredViewAsType(source, R.id.tvMonthText, "field 'tvMonthText'", TextView.class);
		target.tvMonthPercentage = Utils.findRequiredViewAsType(source, R.id.tvMonthPercentage, "field 'tvMonthPercentage'", TextView.class);
		target.tvBalanceHeader = Utils.findRequiredViewAsType(source, R.id.tvBalanceHeader, "field 'tvBalanceHeader'", TextView.class);
		target.tvBalanceText = Utils.findRequiredViewAsType(source, R.id.tvBalanceText, "field 'tvBalanceText'", TextView.class);
		target.tvBalanceHold = Utils.findRequiredViewAsType(source, R.id.tvBalanceHold, "field 'tvBalanceHold'", TextView.class);
		target.mMiddleTitle = Utils.findRequiredViewAsType(source, R.id.middle_title, "field 'mMiddleTitle'", TextView.class);
		target.mLeftTitle = Utils.findRequiredViewAsType(source, R.id.left_title, "field 'mLeftTitle'", TextView.class);
		target.mInfo = Utils.findRequiredView(source, R.id.info, "field 'mInfo'");
		target.mMiddleLayout = Utils.findRequiredView(source, R.id.middleLayout, "field 'mMiddleLayout'");
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}

package com.ixvimex.portfolio.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixvimex.portfolio.R;

import d.b.c_2;

public final class CommonViewHolder$BalanceHeader_ViewBinding implements Unbinder {
	@UiThread
	public CommonViewHolder$BalanceHeader_ViewBinding(CommonViewHolder$BalanceHeader target, View source) {
		target.tvTodayText = c_2.c(source, R.id.tvTodayText, "field 'tvTodayText'", TextView.class);
		target.tvTodayPercentage = c_2.c(source, R.id.tvTodayPercentage, "field 'tvTodayPercentage'", TextView.class);
		target.tvMonthText = c_2.c(source, R.id.tvMonthText, "field 'tvMonthText'", TextView.class);
		target.tvMonthPercentage = c_2.c(source, R.id.tvMonthPercentage, "field 'tvMonthPercentage'", TextView.class);
		target.tvBalanceHeader = c_2.c(source, R.id.tvBalanceHeader, "field 'tvBalanceHeader'", TextView.class);
		target.tvBalanceText = c_2.c(source, R.id.tvBalanceText, "field 'tvBalanceText'", TextView.class);
		target.tvBalanceHold = c_2.c(source, R.id.tvBalanceHold, "field 'tvBalanceHold'", TextView.class);
		target.mMiddleTitle = c_2.c(source, R.id.middle_title, "field 'mMiddleTitle'", TextView.class);
		target.mLeftTitle = c_2.c(source, R.id.left_title, "field 'mLeftTitle'", TextView.class);
		// mInfo and mMiddleLayout are declared as plain View, so no class is passed for them.
		target.mInfo = c_2.b(source, R.id.info, "field 'mInfo'");
		target.mMiddleLayout = c_2.b(source, R.id.middleLayout, "field 'mMiddleLayout'");
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}

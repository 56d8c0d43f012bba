/*
 * Holds the views of a balance header; each field is filled with the view whose id is in its
 * annotation, and CommonViewHolder$BalanceHeader_ViewBinding performs that lookup.
 */
package com.ixvimex.portfolio.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvimex.portfolio.R;

public final class CommonViewHolder$BalanceHeader {
	/**
	 * mInfo and mMiddleLayout are plain View fields, so nothing here depends on their concrete
	 * type.
	 */
	@BindView(R.id.info)
	public View mInfo;

	@BindView(R.id.left_title)
	public TextView mLeftTitle;

	@BindView(R.id.middleLayout)
	public View mMiddleLayout;

	@BindView(R.id.middle_title)
	public TextView mMiddleTitle;

	@BindView(R.id.tvBalanceHeader)
	public TextView tvBalanceHeader;

	@BindView(R.id.tvBalanceHold)
	public TextView tvBalanceHold;

	@BindView(R.id.tvBalanceText)
	public TextView tvBalanceText;

	@BindView(R.id.tvMonthPercentage)
	public TextView tvMonthPercentage;

	@BindView(R.id.tvMonthText)
	public TextView tvMonthText;

	@BindView(R.id.tvTodayPercentage)
	public TextView tvTodayPercentage;

	@BindView(R.id.tvTodayText)
	public TextView tvTodayText;
}

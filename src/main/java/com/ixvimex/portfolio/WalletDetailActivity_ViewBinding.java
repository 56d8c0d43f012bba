/*
 * Fills WalletDetailActivity's tab layout, pager and toolbar fields from the source view by id.
 * Butter Knife's findRequiredViewAsType throws with the quoted field name when a view is missing
 * or has the wrong type.
 */
package com.ixvimex.portfolio;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class WalletDetailActivity_ViewBinding implements Unbinder {
	@UiThread
	public WalletDetailActivity_ViewBinding(WalletDetailActivity target, View source) {
		target.mTabLayout = Utils.findRequiredViewAsType(source,
				R.id.tab,
				"field 'mTabLayout'",
				TabLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source,
				R.id.viewpager,
				"field 'mViewPager'",
				ViewPager.class);
		target.mToolBar = Utils.findRequiredViewAsType(source,
				R.id.toolbar,
				"field 'mToolBar'",
				Toolbar.class);
	}

	/**
	 * Does nothing, so the three fields keep their views after unbind.
	 */
	@Override
	public void unbind() {
	}
}

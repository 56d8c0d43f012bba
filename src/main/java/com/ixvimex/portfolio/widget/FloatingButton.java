/*
 * A round floating button: a FrameLayout holding an inflated icon view over a circular
 * ShapeDrawable background in the colour given in XML. The icon comes from an optional attribute
 * and can be reached through getIconView.
 */
package com.ixvimex.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvimex.portfolio.R;

import app.common.core.ui.shape.CircleShape;

public final class FloatingButton extends FrameLayout {
	@BindView(R.id.ivIcon)
	public ImageView mIconIv;

	public FloatingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FloatingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Attaching the layout to this view makes the icon a child, so ButterKnife.bind(this) can
		// find ivIcon next.
		LayoutInflater.from(context).inflate(R.layout.widget_floating_button, this, true);
		ButterKnife.bind(this);

		ViewCompat.setElevation(this, 20.0f);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FloatingButton);
		// Index 0 is the colour, with a default of 0, which is transparent; index 1 is the icon,
		// where 0 means none.
		setCircleColor(ta.getColor(0, 0));

		int iconId = ta.getResourceId(1, 0);
		if (iconId != 0) {
			mIconIv.setImageResource(iconId);
		}
		ta.recycle();
	}

	public ImageView getIconView() {
		return mIconIv;
	}

	/**
	 * Each call replaces the background with a new circle drawable.
	 */
	public void setCircleColor(@ColorInt int color) {
		setBackgroundDrawable(new ShapeDrawable(new CircleShape(color)));
	}
}

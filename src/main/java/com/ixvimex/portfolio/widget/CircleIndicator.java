/*
 * Draws one dot per page of a ViewPager's adapter as ImageView children of this LinearLayout, and
 * marks the current page's dot. Construction reads the XML attributes, then initDefaults fills
 * unset sizes and inflates four animators from the configured animator resources. setViewPager
 * builds the dots with refreshIndicators and registers an adapter observer and a page-change
 * listener. The observer rebuilds the dots when the page count no longer matches the child count;
 * the listener moves the selected drawable, animation and click handling from the old dot to the
 * new one. Both read and write mLastPosition, and tapping an unselected dot asks the pager to move
 * to that page.
 */
package com.ixvimex.portfolio.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixvimex.portfolio.R;

import app.util.DisplayUtils;

public class CircleIndicator extends LinearLayout {

	/**
	 * Dp count that initDefaults converts and uses as the margin on each side of a dot when no
	 * margin attribute is set.
	 */
	private static final int DEFAULT_INDICATOR_WIDTH = 2;

	/**
	 * Null until setViewPager; onChanged and selectPage check for null, while refreshIndicators
	 * and the page listener assume a pager with an adapter.
	 */
	public ViewPager mViewPager;
	/**
	 * -1 means the value is unset; initDefaults replaces a negative margin with 2dp and a negative
	 * width or height with mIndicatorSize.
	 */
	public int mIndicatorMargin = -1;
	public int mIndicatorWidth = -1;
	public int mIndicatorHeight = -1;
	/**
	 * Resource for the selected-dot animators; createAnimator also plays it backwards for
	 * unselected dots unless mAnimatorOutResId is non-zero.
	 */
	public int mAnimatorResId = R.animator.scale_with_alpha;
	/**
	 * 0 means none, and createAnimator then reverses mAnimatorResId instead.
	 */
	public int mAnimatorOutResId = 0;
	public int mSelectedDrawableId = R.drawable.white_radius;
	public int mUnselectedDrawableId = R.drawable.white_radius;
	public int mIndicatorPadding = (int) DisplayUtils.dpToPx(0);
	/**
	 * Fallback width and height of a dot, 6dp, which initDefaults applies when the size attributes
	 * are absent.
	 */
	public int mIndicatorSize = (int) DisplayUtils.dpToPx(6);

	/**
	 * mAnimatorOut and mAnimatorIn animate selection changes in onPageSelected; the two immediate
	 * copies get duration 0 and are used by addIndicator while dots are being built.
	 */
	public Animator mAnimatorOut;
	public Animator mAnimatorIn;
	public Animator mImmediateAnimatorOut;
	public Animator mImmediateAnimatorIn;

	/**
	 * Index of the child currently drawn as selected, or -1 when none; onPageSelected deselects it
	 * before selecting the new page.
	 */
	public int mLastPosition = -1;

	// Registered with the pager's adapter in setViewPager, so the dots follow its page count.
	private DataSetObserver mInternalDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			// setViewPager(null) clears the pager without unregistering this observer from the old
			// adapter, so the pager can be null here.
			if (mViewPager == null) {
				return;
			}

			int count = mViewPager.getAdapter().getCount();
			// Content changes that keep the page count leave the existing dots untouched.
			if (count == getChildCount()) {
				return;
			}

			// Example: with mLastPosition 4 and the count dropping to 3, it becomes -1; with
			// mLastPosition 1 it takes the pager's current item.
			if (mLastPosition < count) {
				mLastPosition = mViewPager.getCurrentItem();
			}
			else {
				mLastPosition = -1;
			}

			refreshIndicators();
		}
	};

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}


	public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Appends the dot for position with margins along the layout axis, and puts it straight into
	 * its selected or unselected end state through a zero-duration animator.
	 */
	public final void addIndicator(final int position, int orientation, boolean isFocus) {
		int drawableId = (isFocus) ? mSelectedDrawableId : mUnselectedDrawableId;
		// The immediate animators are shared by every dot, so a run still going on an earlier dot
		// is finished before the animator is retargeted to this one.
		final Animator animator = (isFocus) ? mImmediateAnimatorOut : mImmediateAnimatorIn;

		if (animator.isRunning()) {
			animator.end();
			animator.cancel();
		}

		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setPadding(mIndicatorPadding, mIndicatorPadding, mIndicatorPadding, mIndicatorPadding);
		imageView.setImageResource(drawableId);

		// addView builds LinearLayout.LayoutParams with this width and height, which is what lets
		// the cast below hold.
		addView(imageView, mIndicatorWidth, mIndicatorHeight);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();

		// Margins go on both sides along the axis, so with the 2dp default neighbouring dots sit
		// 4dp apart.
		if (orientation == HORIZONTAL) {
			params.rightMargin = mIndicatorMargin;
			params.leftMargin = mIndicatorMargin;
		}
		else {
			params.bottomMargin = mIndicatorMargin;
			params.topMargin = mIndicatorMargin;
		}

		imageView.setLayoutParams(params);

		// Only unselected dots take clicks; onPageSelected moves the listener when the selection
		// changes.
		if (!isFocus) {
			imageView.setOnClickListener(v -> selectPage(position, v));
		}

		animator.setTarget(imageView);
		animator.start();
	}

	/**
	 * Changing the pager's page fires onPageSelected, which then updates the dots.
	 */
	private void selectPage(int position, View v) {
		if (mViewPager != null) {
			mViewPager.setCurrentItem(position);
		}
	}

	/**
	 * The resource fallbacks must come before the inflation that reads them, and this must run
	 * after readAttributes, whose -1 values it replaces.
	 */
	public final void initDefaults(Context context) {
		mIndicatorWidth = (mIndicatorWidth < 0) ? mIndicatorSize : mIndicatorWidth;
		mIndicatorHeight = (mIndicatorHeight < 0) ? mIndicatorSize : mIndicatorHeight;
		mIndicatorMargin = (mIndicatorMargin < 0) ? (int) DisplayUtils.dpToPx(DEFAULT_INDICATOR_WIDTH) : mIndicatorMargin;

		mAnimatorResId = (mAnimatorResId == 0) ? R.animator.scale_with_alpha : mAnimatorResId;

		// Each call inflates a separate instance, so the four animators can target different dots
		// at the same time.
		mAnimatorOut = loadAnimator(context);
		mImmediateAnimatorOut = loadAnimator(context);
		mImmediateAnimatorOut.setDuration(0);

		mAnimatorIn = createAnimator(context);
		mImmediateAnimatorIn = createAnimator(context);
		mImmediateAnimatorIn.setDuration(0);

		mSelectedDrawableId = (mSelectedDrawableId == 0) ? R.drawable.white_radius : mSelectedDrawableId;
		// An unset unselected drawable copies the selected one.
		mUnselectedDrawableId = (mUnselectedDrawableId == 0) ? mSelectedDrawableId : mUnselectedDrawableId;
	}

	/**
	 * Builds an unselected-dot animator: the dedicated resource when one is set, otherwise the
	 * selected-dot animation run backwards through ReverseInterpolator.
	 */
	public final Animator createAnimator(Context context) {
		Animator animator;

		if (mAnimatorOutResId != 0) {
			animator = AnimatorInflater.loadAnimator(context, mAnimatorOutResId);
		}
		else {
			animator = AnimatorInflater.loadAnimator(context, mAnimatorResId);
			animator.setInterpolator(new ReverseInterpolator());
		}
		return animator;
	}

	public final Animator loadAnimator(Context context) {
		return AnimatorInflater.loadAnimator(context, mAnimatorResId);
	}

	/**
	 * Rebuilds every dot from scratch; with 3 pages and current item 1 it adds dots 0, 1 and 2
	 * with only dot 1 selected, and an empty adapter leaves no dots.
	 */
	public final void refreshIndicators() {
		removeAllViews();

		int count = mViewPager.getAdapter().getCount();

		if (count <= 0) {
			return;
		}

		int currentItem = mViewPager.getCurrentItem();
		int orientation = getOrientation();
		for (int i = 0; i < count; i++) {
			if (currentItem == i) {
				addIndicator(i, orientation, true);
			}
			else {
				addIndicator(i, orientation, false);
			}
		}
	}

	/**
	 * Sizes come back as -1 when absent so initDefaults can fill them; without attrs nothing is
	 * read and orientation and gravity stay as LinearLayout set them.
	 */
	public final void readAttributes(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}

		// The indices are fixed positions in R.styleable.CircleIndicator: 0 animator, 1 animator
		// out, 2 selected, 3 unselected, 4 gravity, 5 height, 6 margin, 7 orientation, 8 width.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
		mIndicatorWidth = typedArray.getDimensionPixelSize(8, -1);
		mIndicatorHeight = typedArray.getDimensionPixelSize(5, -1);
		mIndicatorMargin = typedArray.getDimensionPixelSize(6, -1);
		mAnimatorResId = typedArray.getResourceId(0, R.animator.scale_with_alpha);
		mAnimatorOutResId = typedArray.getResourceId(1, 0);
		// The unselected drawable defaults to whichever selected drawable was just read.
		mUnselectedDrawableId = mSelectedDrawableId = typedArray.getResourceId(2, R.drawable.white_radius);
		mUnselectedDrawableId = typedArray.getResourceId(3, mSelectedDrawableId);

		int orientation = typedArray.getInt(7, -1);
		// Any value other than the two LinearLayout orientations falls back to horizontal.
		orientation = (orientation == HORIZONTAL || orientation == VERTICAL) ? orientation : HORIZONTAL;
		setOrientation(orientation);

		int gravity = typedArray.getInt(4, -1);
		// An absent gravity, read as -1, centres the dots.
		gravity = (gravity >= 0) ? gravity : Gravity.CENTER;
		setGravity(gravity);

		typedArray.recycle();
	}

	/**
	 * Attributes come first because initDefaults fills the -1 values readAttributes leaves and
	 * inflates the animators from the ids it read.
	 */
	public final void init(Context context, AttributeSet attrs) {
		readAttributes(context, attrs);
		initDefaults(context);
	}

	/**
	 * A null pager or adapter is stored, but then no dots are built and no listeners are added.
	 */
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;

		if ((mViewPager == null) || (mViewPager.getAdapter() == null)) {
			return;
		}
		// Cleared first so the onPageSelected call below does not try to deselect a dot of the
		// previous set.
		mLastPosition = -1;
		refreshIndicators();
		// An adapter takes the observer once; a repeated call finds it registered already.
		try {
			mViewPager.getAdapter().registerDataSetObserver(mInternalDataSetObserver);
		} catch (IllegalStateException alreadyRegistered) {
		}
		// Removing before adding keeps a repeated call from attaching the listener twice.
		mViewPager.removeOnPageChangeListener(mInternalPageChangeListener);
		mViewPager.addOnPageChangeListener(mInternalPageChangeListener);
		// Gives the current page's dot the animated selection; mLastPosition is -1 at this point,
		// so no dot is deselected.
		mInternalPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
	}

	public final ViewPager.OnPageChangeListener mInternalPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int i, float v, int i2) {

		}

		@Override
		public void onPageSelected(int position) {
			// With no adapter or no pages there are no dots to update.
			if (mViewPager.getAdapter() == null ||
					mViewPager.getAdapter().getCount() <= 0) {
				return;
			}

			// The shared animators are finished before being retargeted, so the dots from the
			// previous change end in their final state.
			if (mAnimatorIn.isRunning()) {
				mAnimatorIn.end();
				mAnimatorIn.cancel();
			}

			if (mAnimatorOut.isRunning()) {
				mAnimatorOut.end();
				mAnimatorOut.cancel();
			}

			if (mLastPosition >= 0) {
				// getChildAt returns null for an index beyond the current dots, and the null
				// checks skip that case.
				View currentIndicator = getChildAt(mLastPosition);
				if (currentIndicator != null) {
					((ImageView) currentIndicator).setImageResource(mUnselectedDrawableId);
					mAnimatorIn.setTarget(currentIndicator);
					mAnimatorIn.start();

					// Copied because the click lambda would otherwise read the field later, after
					// it has moved to the new page.
					int lastPosition = mLastPosition;
					currentIndicator.setOnClickListener(v -> selectPage(lastPosition, v));
				}
			}

			View selectedIndicator = getChildAt(position);
			if (selectedIndicator != null) {
				((ImageView) selectedIndicator).setImageResource(mSelectedDrawableId);
				mAnimatorOut.setTarget(selectedIndicator);
				mAnimatorOut.start();
				// The selected dot takes no clicks.
				selectedIndicator.setOnClickListener(null);
			}

			mLastPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	public class ReverseInterpolator implements Interpolator {

		public ReverseInterpolator() {
		}

		@Override
		public float getInterpolation(float value) {
			// Maps progress t to |1 - t|: 0 gives 1, 0.25 gives 0.75 and 1 gives 0, so the
			// animation plays backwards.
			return Math.abs(1.0f - value);
		}
	}
}

/*
 * Enlarges this focusable layout and its first child when it gains focus, and swaps in a shadow
 * background. On focus loss it restores normal scale and a plain background. onMeasure works out
 * the scale factors once, from the measure-spec sizes and a shadow dimension, and onFocusChanged
 * applies them.
 */
package com.zenrilor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenrilor.R;

public class ShadowLayout extends RelativeLayout{
	private float sxs;
	private float sys;
	private float sxc;
	private float syc;
	/**
	 * Set by the first measure pass that runs while unscaled, so the factors are computed only
	 * once.
	 */
	private boolean calculate = false;
	private static final float SCALE_CONTENT = 1.1f;
	View mChildView;

	private int shadowSize;

	public ShadowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setFocusable(true);
		shadowSize = getResources().getDimensionPixelSize(R.dimen.size_10);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getChildCount() != 0) {
			// Only the first child present at attach time gets scaled; a child added later is not
			// picked up.
			mChildView = getChildAt(0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getScaleX() == 1 && getScaleY() == 1 && !calculate) {
			// The layout grows by the content scale plus the shadow, while the child is
			// scaled back so that its overall scale stays SCALE_CONTENT.
			int w = MeasureSpec.getSize(widthMeasureSpec);
			int h = MeasureSpec.getSize(heightMeasureSpec);
			float sw = w * SCALE_CONTENT + shadowSize;
			float sh = h * SCALE_CONTENT + shadowSize;
			float scw = w * SCALE_CONTENT;
			float sch = h * SCALE_CONTENT;
			// Example: w=200 and shadowSize=10 give sw=230, sxs=1.15 and sxc=220/230≈0.957.
			sxs = sw / w;
			sys = sh / h;
			sxc = scw / sw;
			syc = sch / sh;
			calculate = true;
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {
			setBackgroundResource(R.drawable.draw_shape_item_shadow_default_selected);
			// Before any measure pass, both this layout and its child fall back to SCALE_CONTENT.
			setScaleX(calculate?sxs:SCALE_CONTENT);
			setScaleY(calculate?sys:SCALE_CONTENT);
			if (mChildView != null) {
				mChildView.setScaleX(calculate?sxc:SCALE_CONTENT);
				mChildView.setScaleY(calculate?syc:SCALE_CONTENT);
			}
			// Lets the enlarged view draw above its siblings in the parent.
			this.bringToFront();
		} else {
			setBackgroundResource(R.drawable.transplate);
			setScaleX(1f);
			setScaleY(1f);
			if (mChildView != null) {
				mChildView.setScaleX(1f);
				mChildView.setScaleY(1f);
			}
		}
	}

}

/*
 * Extends ScrollView so the D-pad moves the content and the scroll position is copied onto another
 * view. onScrollChanged copies each new offset to the view given to setScrollView and records
 * whether the bottom has been reached. arrowScroll reads that flag to decide whether a down press
 * scrolls.
 */
package com.zenrilor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.FocusFinder;
import android.view.View;
import android.widget.ScrollView;

public class SyncScrollView extends ScrollView {
	private static final String TAG = "Activity";
	View mView;
	/**
	 * True once the visible bottom edge reaches the scroll range. The next down press clears it.
	 */
	boolean isBot = false;
	public SyncScrollView(Context context) {
		super(context);
	}

	public SyncScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SyncScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	public boolean isSmoothScrollingEnabled() {
		return true;
	}
	
	@Override
    public boolean arrowScroll(int direction) {
		View currentFocused = findFocus();
        if (currentFocused == this) currentFocused = null;

        FocusFinder.getInstance().findNextFocus(this,
                currentFocused, direction);
        boolean handled = false;
        switch (direction) {
		case FOCUS_UP:
			// At the top, an up press returns false, leaving the key event to other handlers.
			if(super.getScrollY() ==0 ){
				handled = false;
				break;
			}
			handled = super.arrowScroll(direction);
			break;
		case FOCUS_DOWN:
			//到底部后本次按键不再滚动
			if(isBot){
				// This press returns false. Unless the scroll position reaches the bottom again,
				// the next press scrolls 130 pixels.
				isBot = false;
				break;
			}
			// Scrolls a fixed 130 pixels whatever has focus. ScrollView clamps the offset at the
			// end of its range.
			this.scrollBy(0, 130);
			handled = true;
			break;
		default:
			break;
		}
        return handled;
    }

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Set at the bottom; arrowScroll, or scrolling away from the bottom, clears it.
		if ((getScrollY() + getHeight()) >= computeVerticalScrollRange()) {
			isBot = true;
		} else {
			isBot = false;
		}
		Log.i(TAG, "T" + t + "oldt" + oldt);
		if (mView != null) {
			Log.i(TAG, "t" + t);
			// Copies both offsets, so the horizontal position is mirrored as well.
			mView.scrollTo(l, t);
		}
	}
	public void setScrollView(View view) {
		mView = view;
	}

}

package com.zenrilor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title line that scrolls its text along (marquee, set in the layout) when it is too long.
 */
public class ScrollingTextView extends TextView {
	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}

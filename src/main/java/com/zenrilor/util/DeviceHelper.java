/*
 * Two small device helpers: one shows or hides the soft keyboard through the input method service,
 * the other reads the screen width in pixels.
 */
package com.zenrilor.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DeviceHelper {
	/**
	 * Shows the soft keyboard for the view, or hides it.
	 */
	public static void toggleInput(View view, boolean show) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// Hiding goes by the view's window token, so any view in that window can close the
			// keyboard.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}

package com.zenrilor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Records which screen was resumed last, with its intent, and forgets it when the app exits.
 */
public class ActivityStatusHelper {
	private static final String PREFS = "activity_status";

	public static void onResume(Activity activity, Intent intent) {
		activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("activity", activity.getClass().getName())
				.putString("intent", intent == null ? null : intent.toUri(0)).apply();
	}

	public static void clearActivityStatus(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
	}
}

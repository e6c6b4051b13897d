package com.zenrilor.util;

import android.net.Uri;

/**
 * Helpers of the older screens: the query of the older tasks' addresses, and a recipe's short
 * text as the server sends it.
 */
public class MyUtils {
	/** Appends key=value, after "?" for the address's first parameter and "&" after that. */
	public static String setUrlParam(String url, String key, String value) {
		return url + (url.indexOf('?') < 0 ? "?" : "&") + key + "=" + Uri.encode(value);
	}

	/** The short text of the recipe with that id; the server here sends it plain. */
	public static String decodeMeishiString(int id, String text) {
		return text;
	}
}

/*
 * Stand-in for umeng's update agent (not served, and there is no update server here): the update
 * check finds no newer version, so no download starts and the listener is never called.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context context) {
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}
}

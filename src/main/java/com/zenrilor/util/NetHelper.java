package com.zenrilor.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetHelper {
	/**
	 * False when the context is null, the connectivity service is missing, or there is no active
	 * network.
	 */
	public static boolean isNetWork(Context mContext) {
		boolean netState = false;
		if (mContext != null) {
			ConnectivityManager cwjManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cwjManager != null && cwjManager.getActiveNetworkInfo() != null) {
				netState = cwjManager.getActiveNetworkInfo().isAvailable();
			}
		}
		return netState;
	}
}

/*
 * Stand-in for the Universal Image Loader fork the app was written against (not served by any
 * registry): the do-nothing listener base whose callbacks carry the cell's ProgressBar.
 */
package com.nostra13.universalimageloader.core.assist;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

public class SimpleImageLoadingListener {
	public void onLoadingStarted(String imageUri, View view, int process, ProgressBar pb) {
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason, ProgressBar pb) {
	}

	public void onLoadingCancelled(String imageUri, View view, ProgressBar pb) {
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, ProgressBar pb) {
	}
}

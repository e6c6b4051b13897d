/*
 * Stand-in for the Universal Image Loader fork the app was written against (not served by any
 * registry): the rounded-corner displayer that display options carry, with its corner radius.
 */
package com.nostra13.universalimageloader.core.display;

public class RoundedBitmapDisplayer {
	public final int roundPixels;

	public RoundedBitmapDisplayer(int roundPixels) {
		this.roundPixels = roundPixels;
	}
}

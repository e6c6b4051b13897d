/*
 * Stand-in for the Universal Image Loader fork the app was written against (not served by any
 * registry): the screens only take the shared instance; pictures are loaded with Glide.
 */
package com.nostra13.universalimageloader.core;

public class ImageLoader {
	private static final ImageLoader INSTANCE = new ImageLoader();

	public static ImageLoader getInstance() {
		return INSTANCE;
	}
}

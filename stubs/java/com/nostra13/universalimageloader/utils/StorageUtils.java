/*
 * Stand-in for the Universal Image Loader fork the app was written against (not served by any
 * registry): the name of the cache folder for pictures, which the app sets; Glide keeps its own.
 */
package com.nostra13.universalimageloader.utils;

public class StorageUtils {
	public static String childImgName;
}

/*
 * Stand-in for the Universal Image Loader fork the app was written against (not served by any
 * registry): the type of the reason its listener callbacks receive when a picture fails to load.
 */
package com.nostra13.universalimageloader.core.assist;

public class FailReason {
}

/*
 * Stand-in for the Universal Image Loader fork the app was written against (not served by any
 * registry): why a picture failed to load, as its listener callbacks receive it.
 */
package com.nostra13.universalimageloader.core.assist;

public class FailReason {
	private final Throwable cause;

	public FailReason(Throwable cause) {
		this.cause = cause;
	}

	public Throwable getCause() {
		return cause;
	}
}

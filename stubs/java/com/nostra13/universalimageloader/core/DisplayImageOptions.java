/*
 * Stand-in for the Universal Image Loader fork the app was written against (not served by any
 * registry): the display options that its screens build, with only the builder calls they make.
 */
package com.nostra13.universalimageloader.core;

public final class DisplayImageOptions {
	public final int imageForEmptyUri;
	public final int imageOnFail;
	public final int stubImage;
	public final boolean cacheInMemory;
	public final boolean cacheOnDisc;

	private DisplayImageOptions(Builder builder) {
		imageForEmptyUri = builder.imageForEmptyUri;
		imageOnFail = builder.imageOnFail;
		stubImage = builder.stubImage;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisc = builder.cacheOnDisc;
	}

	public static class Builder {
		private int imageForEmptyUri;
		private int imageOnFail;
		private int stubImage;
		private boolean cacheInMemory;
		private boolean cacheOnDisc;

		public Builder showImageForEmptyUri(int imageRes) {
			imageForEmptyUri = imageRes;
			return this;
		}

		public Builder showImageOnFail(int imageRes) {
			imageOnFail = imageRes;
			return this;
		}

		public Builder showStubImage(int imageRes) {
			stubImage = imageRes;
			return this;
		}

		public Builder cacheInMemory() {
			cacheInMemory = true;
			return this;
		}

		public Builder cacheOnDisc() {
			cacheOnDisc = true;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}

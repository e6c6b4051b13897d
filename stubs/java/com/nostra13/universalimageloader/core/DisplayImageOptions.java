/*
 * Stand-in for the Universal Image Loader fork the app was written against (not served by any
 * registry): the display options that its screens build, with only the builder calls they make.
 */
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class DisplayImageOptions {
	public final int imageForEmptyUri;
	public final int imageOnFail;
	public final int stubImage;
	public final boolean cacheInMemory;
	public final boolean cacheOnDisc;
	/**
	 * The stub's ImageLoader never reads displayer, cacheInMemory or cacheOnDisc, so rounded
	 * corners and caching set here have no effect. Universal Image Loader applies them.
	 */
	public final RoundedBitmapDisplayer displayer;

	private DisplayImageOptions(Builder builder) {
		imageForEmptyUri = builder.imageForEmptyUri;
		imageOnFail = builder.imageOnFail;
		stubImage = builder.stubImage;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisc = builder.cacheOnDisc;
		displayer = builder.displayer;
	}

	public static class Builder {
		private int imageForEmptyUri;
		private int imageOnFail;
		private int stubImage;
		private boolean cacheInMemory;
		private boolean cacheOnDisc;
		private RoundedBitmapDisplayer displayer;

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

		public Builder displayer(RoundedBitmapDisplayer displayer) {
			this.displayer = displayer;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}

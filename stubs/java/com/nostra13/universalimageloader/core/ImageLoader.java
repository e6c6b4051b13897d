/*
 * Stand-in for the Universal Image Loader fork the app was written against (not served by any
 * registry): the shared instance and its displayImage calls, which load the picture with Glide and
 * report to the listener on the main thread, with the cell's ProgressBar.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class ImageLoader {
	private static final ImageLoader INSTANCE = new ImageLoader();

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	public void displayImage(String uri, ImageView view, SimpleImageLoadingListener listener, ProgressBar pb,
			boolean cacheOnDisc) {
		displayImage(uri, view, new DisplayImageOptions.Builder().build(), listener, pb, cacheOnDisc);
	}

	/** Shows the stub picture, then the loaded one, or the fail picture; an empty address shows its own. */
	public void displayImage(final String uri, final ImageView view, final DisplayImageOptions options,
			final SimpleImageLoadingListener listener, final ProgressBar pb, boolean cacheOnDisc) {
		if (uri == null || uri.length() == 0) {
			view.setImageResource(options.imageForEmptyUri);
			return;
		}
		view.setImageResource(options.stubImage);
		listener.onLoadingStarted(uri, view, 0, pb);
		Glide.with(view.getContext()).load(uri).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
				view.setImageBitmap(bitmap);
				listener.onLoadingComplete(uri, view, bitmap, pb);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				view.setImageResource(options.imageOnFail);
				listener.onLoadingFailed(uri, view, new FailReason(), pb);
			}
		});
	}
}

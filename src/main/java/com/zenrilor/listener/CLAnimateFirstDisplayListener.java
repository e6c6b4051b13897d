/*
 * Drives a ProgressBar through the image loader callbacks for a CommentList screen and fades each
 * image in on the first completion of its URI. Unlike the Content variant, it sets progress
 * directly instead of through a Handler, and it never resizes the view.
 */
package com.zenrilor.listener;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenrilor.activity.CommentList;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理评论页面相关图标的显示
 */
public class CLAnimateFirstDisplayListener extends SimpleImageLoadingListener {
	private static final String TAG ="Listener";
	private CommentList mComment;
	
	
	/**
	 * Static and separate from the other listener classes' lists, so a URI faded in on another
	 * screen still fades in here once.
	 */
	public static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	

	public CLAnimateFirstDisplayListener(CommentList context) {
		mComment = context;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view, int process, ProgressBar pb) {
		super.onLoadingStarted(imageUri, view, process, pb);
		// The bar is shown only at progress 0; failure, cancel and completion all hide it again.
		if (process==0) {
			pb.setVisibility(View.VISIBLE);
		}
		Log.i(TAG, "process"+process);
		pb.setProgress(process);
		
	}
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason, ProgressBar pb) {
		super.onLoadingFailed(imageUri, view, failReason, pb);
		pb.setVisibility(View.GONE);
	}
	
	
	@Override
	public void onLoadingCancelled(String imageUri, View view, ProgressBar pb) {
		super.onLoadingCancelled(imageUri, view, pb);
		pb.setVisibility(View.GONE);
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, ProgressBar pb) {
		pb.setProgress(100);
		pb.setVisibility(View.GONE);
		// A null bitmap leaves the view untouched once the bar is hidden.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			//动画显示图片
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}

		}
	}

}

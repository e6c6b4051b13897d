/*
 * Tracks image loading for the RecetlyViewed screen. The ProgressBar is shown at progress 0,
 * updated through a Handler, and hidden on failure, cancel or completion. Completed images keep
 * their size and fade in only on the first completion of each URI.
 */
package com.zenrilor.listener;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenrilor.activity.RecetlyViewed;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理最近浏览页面相关图标的显示
 *
 */
public class RVAnimateFirstDisplayListener extends SimpleImageLoadingListener {
	private static final String TAG ="Listener";
	private RecetlyViewed mContent;
	/**
	 * Static, so every RVAnimateFirstDisplayListener shares it, but it is separate from the lists
	 * in the other listener classes.
	 */
	public static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	
	public RVAnimateFirstDisplayListener(RecetlyViewed context) {
		mContent = context;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view, int process, ProgressBar pb) {
		super.onLoadingStarted(imageUri, view, process, pb);
		if (process==0) {
			pb.setVisibility(View.VISIBLE);
		}
		// Progress travels in what and the bar in obj, the layout that handleMessage reads back.
		Message msg  = new Message();
		msg.obj = pb;
		msg.what = process;
		mHandler.sendMessage(msg);
	}
	@Override
	public void onLoadingFailed(String imageUri, View view,	FailReason failReason, ProgressBar pb) {
		super.onLoadingFailed(imageUri, view, failReason, pb);
		pb.setVisibility(View.GONE);
	}
	
	
	@Override
	public void onLoadingCancelled(String imageUri, View view, ProgressBar pb) {
		super.onLoadingCancelled(imageUri, view, pb);
		pb.setVisibility(View.GONE);
	}
	
	/**
	 * Created through the no-argument constructor, so it posts to the Looper of the thread that
	 * builds the listener.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			ProgressBar pb = (ProgressBar) msg.obj;
			pb.setProgress(msg.what);
		};
	};
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, ProgressBar pb) {
		// The bar is forced to 100 and hidden even when the bitmap is null.
		pb.setProgress(100);
		pb.setVisibility(View.GONE);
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

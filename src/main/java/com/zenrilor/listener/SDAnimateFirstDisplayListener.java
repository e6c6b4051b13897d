/*
 * Tracks image loading progress for a ShowDishes grid and, when flag is 1, makes each finished
 * ImageView a square sized to a quarter of the grid width. As in the sibling listeners, the bar
 * appears at progress 0 and hides on failure, cancel or completion, and the fade-in plays once per
 * URI.
 */
package com.zenrilor.listener;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenrilor.activity.ShowDishes;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理图片加载进度及首次显示动画
 */
public class SDAnimateFirstDisplayListener extends SimpleImageLoadingListener {
	private static final String TAG ="Listener";
	private ShowDishes mDishes;
	private int space;
	/** 为1时按网格宽度动态修改图片大小 */
	private int flag;
	public SDAnimateFirstDisplayListener(ShowDishes context,int flag) {
		mDishes = context;
		this.flag = flag;
		// Computed once with px2dip on 8, then subtracted from every cell width.
		space = mDishes.px2dip(mDishes, 8);
	}
	public static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	
	
	@Override
	public void onLoadingStarted(String imageUri, View view, int process, ProgressBar pb) {
		super.onLoadingStarted(imageUri, view, process, pb);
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
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// Any other flag leaves the view's layout size unchanged.
			if (1 == flag) {
				int w;		
				// Integer division: gridviewWidth 1003 and space 3 give 1003/4 = 250, minus 3, so
				// a 247 by 247 cell.
				w = mDishes.gridviewWidth/4-space;
				if (imageView!=null) {
					//按网格宽度设置为正方形
					imageView.getLayoutParams().width = w;
					imageView.getLayoutParams().height = w;
				}
			}

			// The list is static and shared by all instances of this class.
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}

		}
	}

}

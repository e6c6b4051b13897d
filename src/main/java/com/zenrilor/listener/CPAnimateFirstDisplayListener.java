/*
 * Handles image loading for the ContentPic step viewer. The ProgressBar follows the loader
 * callbacks, and a finished image is sized to a fixed width derived from the screen, with its
 * height following the bitmap's ratio. The fade-in plays only on the first completion of each URI,
 * tracked in a static list.
 */
package com.zenrilor.listener;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenrilor.UILApplication;
import com.zenrilor.activity.ContentPic;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理步骤大图页面相关图标的显示
 */
public class CPAnimateFirstDisplayListener extends SimpleImageLoadingListener {
	private static final String TAG ="Listener";
	
	/**
	 * Computed once in the constructor from dip2px of 10, and reused for every image.
	 */
	int l = 0;
	
	private ContentPic mContent;
	public static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	
	public CPAnimateFirstDisplayListener(ContentPic context) {
		mContent = context;
		l = mContent.dip2px(mContent, 10f);
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view, int process, ProgressBar pb) {
		super.onLoadingStarted(imageUri, view, process, pb);
		// Only progress 0 makes the bar visible; each call then sets the value directly on the
		// calling thread.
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
			// A null view gives a null imageView, which skips the resizing but still reaches the
			// fade step.
			ImageView imageView = (ImageView) view;
			int bitWidth = loadedImage.getWidth();	//图片的宽度
			int bitHeight = loadedImage.getHeight();	//图片的高度
			int currHeight;
			float num =  mContent.width/(float)bitWidth;
			currHeight = (int)(bitHeight*num);
			// Every image gets the same width: mContent.width 1080, marginLeft 30, l 20 and
			// leftWidth 15 give w = 1080-30-120-30 = 900, and a 600x400 bitmap then gets num 1.5
			// and height 600.
			if (imageView!=null) {
					//设置步骤图片大小
					int w;
					w = mContent.width-mContent.marginLeft-l*6
							-UILApplication.leftWidth*2;
					num =  w/(float)bitWidth;
					currHeight = (int)(bitHeight*num);
					Log.i(TAG, "w"+w+"currHeight"+currHeight);
					imageView.getLayoutParams().width = w;
					imageView.getLayoutParams().height = currHeight;
			}
			//动画显示图片
			boolean firstDisplay = !displayedImages.contains(imageUri);
			// The list is static, so this check spans every instance of this class.
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}

		}
	}

}

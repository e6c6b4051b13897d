/*
 * Reports image loading progress on a ProgressBar and sizes the finished ImageView for a Content
 * detail screen, keeping the bitmap's aspect ratio. Progress goes through a Handler. Failure or
 * cancel hides the bar, and completion forces 100, hides it and resizes by flag. A static URI list
 * makes the fade-in play only on a URI's first completion.
 */
package com.zenrilor.listener;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zenrilor.R;
import com.zenrilor.UILApplication;
import com.zenrilor.activity.Content;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理详情页面相关图标的显示
 */
public class CAnimateFirstDisplayListener extends SimpleImageLoadingListener {
	private static final String TAG ="Listener";
	private Content mContent;
	/**
	 * Static, so every instance of this class shares one list of URIs already faded in.
	 */
	public static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	/** 宽度设置  标识 1为详情的头部大图片  2位步骤小图标设置  默认为0 */
	private int flag = 0;//是否需要动态的修改宽度
	
	private ImageView pic;
	public CAnimateFirstDisplayListener(Content context,int flag,ImageView pic) {
		mContent = context;
		this.flag = flag;
		this.pic = pic;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view, int process, ProgressBar pb) {
		super.onLoadingStarted(imageUri, view, process, pb);
		// Only progress 0 reveals the bar; later calls just move it.
		if (process==0) {
			pb.setVisibility(View.VISIBLE);
		}
		Message msg  = new Message();
		msg.obj = pb;
		msg.what = process;
		mHandler.sendMessage(msg);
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
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this listener, so
	 * setProgress runs on that thread.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			ProgressBar pb = (ProgressBar) msg.obj;
			pb.setProgress(msg.what);
		};
	};
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage, ProgressBar pb) {
		pb.setProgress(100);
		pb.setVisibility(View.GONE);
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			int bitWidth = loadedImage.getWidth();	//图片的宽度
			int bitHeight = loadedImage.getHeight();	//图片的高度
			int currHeight;
			// Full-width scaling: width 720 with a 480x320 bitmap gives num 1.5 and currHeight
			// 480, the size used for flag 1.
			float num =  mContent.width/(float)bitWidth;
			currHeight = (int)(bitHeight*num);
			// A flag other than 1 or 2, such as the default 0, keeps the layout size as it was.
			if (imageView!=null) {
				//按屏幕宽度设置头部大图
				if ( 1== flag) {
					imageView.getLayoutParams().width = mContent.width;
					imageView.getLayoutParams().height = currHeight;
				}else if (2 == flag){
					//设置步骤图片大小
					
					LinearLayout iv = (LinearLayout) mContent.findViewById(R.id.pic_width);
					int w;
					Log.i(TAG, "width"+iv.getWidth());
					if (mContent.isArticle) {//文章模式
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						w = mContent.width-mContent.marginLeft-mContent.dip2px(mContent, 10)*60
								-UILApplication.leftWidth*2;
					}else {//步骤模式
						// For example, a width of 1000 gives 630, minus marginLeft and the dip2px
						// value. With 20 and 9, w is 601.
						w =  (int) (mContent.width*0.9*0.7-mContent.marginLeft-mContent.dip2px(mContent, 18f));
					}
					// Only the width depends on the mode; w 601 on a 500x300 bitmap gives num
					// 1.202 and currHeight 360 after truncation.
					num =  w/(float)bitWidth;
					currHeight = (int)(bitHeight*num);
					Log.i(TAG, "w"+w+"currHeight"+currHeight);
					imageView.getLayoutParams().width = w;
					imageView.getLayoutParams().height = currHeight;
					
				}
			}
			
			//动画显示图片
			boolean firstDisplay = !displayedImages.contains(imageUri);
			// The URI is recorded after animating, so later completions of it skip the fade.
			if (firstDisplay) {
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}

		}
	}

}

/*
 * Image-loader listener that toggles a ProgressBar around each load and fades a loaded image in on
 * its first display only, tracked by URI in a static list. Intermediate progress is queued to a
 * Handler bound to the creating thread's Looper, while visibility changes and the final 100 are
 * applied directly in the callback.
 */
package com.zenrilor.listener;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenrilor.activity.MyCollectActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片加载第一次显示监听器
 */
public class MCAnimateFirstDisplayListener extends SimpleImageLoadingListener
{

	private static final String TAG = "Listener";

	/**
	 * Static and therefore shared by every instance of this class, but separate from the lists of
	 * the other listener classes; the synchronized wrapper covers access from several threads.
	 */
	public static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	private MyCollectActivity mContent;

	public MCAnimateFirstDisplayListener(MyCollectActivity mCollect)
	{
		this.mContent = mCollect;
	}

	/**
	 * The no-argument Handler constructor binds to the current thread's Looper, so construct this
	 * listener on a thread that has one, typically the main thread.
	 */
	Handler mHandler = new Handler()
	{
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(android.os.Message msg)
		{
			ProgressBar pb = (ProgressBar) msg.obj;
			pb.setProgress(msg.what);
		}
	};

	@Override
	public void onLoadingStarted(String imageUri, View view, int process,
			ProgressBar pb)
	{
		super.onLoadingStarted(imageUri, view, process, pb);
		if (process == 0)
		{
			pb.setVisibility(View.VISIBLE);
		}
		// Each progress report becomes one message, delivered in the order queued, with the bar in
		// obj and the percentage in what.
		Message msg = new Message();
		msg.obj = pb;
		msg.what = process;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason, ProgressBar pb)
	{
		super.onLoadingFailed(imageUri, view, failReason, pb);
		pb.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view, ProgressBar pb)
	{
		super.onLoadingCancelled(imageUri, view, pb);
		pb.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage, ProgressBar pb)
	{
		pb.setProgress(100);
		pb.setVisibility(View.GONE);
		if (loadedImage != null)
		{
			ImageView imageView = (ImageView) view;
			// A URI already in the list skips the animation, so reloading the same image shows it
			// without fading.
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay)
			{
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}

}

/*
 * Image-loader listener that shows a ProgressBar while a load runs and hides it on failure, cancel
 * or completion. It fades the image in only the first time its URI is displayed. Progress values
 * are not set directly but posted through a Handler, so they reach the ProgressBar on the thread
 * that created the listener.
 */
package com.zenrilor.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片加载第一次显示监听器
 */
public class MAnimateFirstDisplayListener extends SimpleImageLoadingListener
{

	private static final String TAG = "Listener";

	/**
	 * Each listener class declares its own static list, so URIs faded in here are tracked apart
	 * from the other listeners; it is shared by every instance of this class.
	 */
	public static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	private Activity mMain;

	public MAnimateFirstDisplayListener(Activity mCollect)
	{
		this.mMain = mCollect;
	}

	/**
	 * Built with no Looper argument, so it binds to the constructing thread's Looper; the listener
	 * must be created on a thread that has one, such as the main thread.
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
		// The ProgressBar travels in obj and the percentage in what, which handleMessage unpacks
		// in that form.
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
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay)
			{
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}

}

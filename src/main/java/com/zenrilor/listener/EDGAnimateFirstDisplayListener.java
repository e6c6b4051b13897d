/*
 * Image-loader listener for square grid thumbnails. It shows a ProgressBar during a load and hides
 * it when the load ends. On success it resizes the ImageView using the screen width and an 8dp
 * gap, both measured once by the constructor. A static URI list shared by every instance limits
 * the fade-in to the first display of each URI.
 */
package com.zenrilor.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenrilor.UILApplication;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片加载第一次显示监听器
 */
public class EDGAnimateFirstDisplayListener extends SimpleImageLoadingListener
{

	private static final String TAG = "Listener";

	/**
	 * Wrapped with synchronizedList for access from several threads; nothing here removes entries,
	 * so a URI that has faded in stays listed.
	 */
	public static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	private Context mContext;

	public EDGAnimateFirstDisplayListener(Context mCollect)
	{
		this.mContext = mCollect;
		// mCollect must be an Activity, since the cast below needs its window; space holds pixels,
		// e.g. 8dp at density 2 gives 16.
		space = this.dip2px(mContext, 8);
		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		width = dm.widthPixels;
	}

	/**
	 * Instance initializers run before the constructor body, so the constructor's value replaces
	 * this 0 even though the declaration comes later.
	 */
	int space = 0;
	int width;

	@Override
	public void onLoadingStarted(String imageUri, View view, int process,
			ProgressBar pb)
	{
		super.onLoadingStarted(imageUri, view, process, pb);
		if (process == 0)
		{
			pb.setVisibility(View.VISIBLE);
		}
		Log.i(TAG, "process" + process);
		pb.setProgress(process);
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

	/**
	 * 设置加载图片完成后得到的图片
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage, ProgressBar pb)
	{
		pb.setProgress(100);
		pb.setVisibility(View.GONE);
		if (loadedImage != null)
		{
			ImageView imageView = (ImageView) view;
			if (imageView != null)
			{
				if (imageView.getLayoutParams() != null)
				{
					// Splits what is left after leftlistWidth plus two leftWidth into four cells,
					// with integer division: width 1280, leftlistWidth 200, leftWidth 40 and space
					// 16 give (1280 - 280) / 4 - 16 = 234, used for both width and height.
					int w = (width
							- (UILApplication.leftlistWidth + UILApplication.leftWidth * 2))
							/ 4 - space;
					imageView.getLayoutParams().width = w;
					imageView.getLayoutParams().height = w;
				}
			}
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay)
			{
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
			}
		}
	}

	public int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5
		// rather than 4.
		return (int) (dpValue * scale + 0.5f);
	}
}

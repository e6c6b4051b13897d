/*
 * Keeps ContentPic's currNum and playText in step with the page the ViewPager selects, while the
 * scroll callbacks do nothing.
 */
package com.zenrilor.listener;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.zenrilor.activity.ContentPic;

/**
 *	切页监听事件
 */
public class ContentPicChangeListener implements ViewPager.OnPageChangeListener {
	private static final String TAG = "Listener";
	private ContentPic mPic;
	
	
	public ContentPicChangeListener(ContentPic context) {
		mPic = context;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// currNum is the same field that CPToLeftListener and CPToRightListener read and step.
		// position must be a valid index into mPic.list, or get throws.
		mPic.currNum = position;
		mPic.playText = mPic.list.get(position).getTitle();	/** 播放的文字 */
		if (position != 0 || position == mPic.list.size()-1) {
			mPic.playText = mPic.list.get(position).getTitle();
		}
		Log.i(TAG, "playText"+mPic.playText);
	}

}

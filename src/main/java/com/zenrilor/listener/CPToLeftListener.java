/*
 * Steps the ContentPic pager back one page on click, or shows a first-page toast when it cannot.
 */
package com.zenrilor.listener;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenrilor.activity.ContentPic;

public class CPToLeftListener implements View.OnClickListener {
	private static final String TAG = "Listener";
	private ContentPic mPic;

	public CPToLeftListener(ContentPic context) {
		mPic = context;
	}

	@Override
	public void onClick(View v) {
		Log.i(TAG, "curNum"+mPic.currNum+"allNum"+mPic.allNum);
		// Decrements only when currNum is between 1 and allNum: currNum 3 becomes 2, and the pager
		// follows.
		if (mPic.currNum > mPic.allNum || mPic.currNum <= 0) {
			Toast.makeText(mPic, "已经是第一页", Toast.LENGTH_SHORT).show();
		} else {
			mPic.currNum--;
			Log.i(TAG, "curNum"+mPic.currNum+"allNum"+mPic.allNum);
			mPic.viewPager.setCurrentItem(mPic.currNum);
		}
	}
}

/*
 * Steps the ContentPic pager forward one page on click, or shows a last-page toast at the end.
 */
package com.zenrilor.listener;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenrilor.activity.ContentPic;

public class CPToRightListener implements View.OnClickListener {
	private static final String TAG = "Listener";
	private ContentPic mPic;

	public CPToRightListener(ContentPic context) {
		mPic = context;
	}

	@Override
	public void onClick(View v) {
		Log.i(TAG, "curNum"+mPic.currNum+"allNum"+mPic.allNum);
		// With allNum 5, currNum 3 moves to 4, while 4 gets the toast because the last index is
		// allNum minus 1.
		if (mPic.currNum < mPic.allNum - 1) {
			mPic.currNum++;
			Log.i(TAG, "curNum"+mPic.currNum+"allNum"+mPic.allNum);
			mPic.viewPager.setCurrentItem(mPic.currNum);
		} else {
			Toast.makeText(mPic, "已经是最后一页", Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Shows the content_ui layout and appends one TextView to the gongxiao container. It then posts
 * mScrollToButton to the main-thread Handler, so the runnable runs after onCreate returns and
 * scrolls the ScrollView down by the container's measured height minus the ScrollView's height.
 * MyAsynTask runs a MyDB_Search.selectHome lookup off the UI thread and logs the result.
 */
package com.zenrilor.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrilor.ProgressLine;
import com.zenrilor.R;
import com.zenrilor.util.MyDB_Search;

public class ContentActivity extends Activity{
	ScrollView scrollview;
	ProgressLine line;
	LinearLayout gxLinearLayout;
	TextView gxTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_ui);
		line = (ProgressLine)findViewById(R.id.zhunbei_img);
		scrollview = (ScrollView)findViewById(R.id.content_scrollview);
		gxLinearLayout = (LinearLayout)findViewById(R.id.gongxiao);
		TextView tView = new TextView(this);
		tView.setText("paiduyangyan");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		gxLinearLayout.addView(tView,params);
		mHandler.post(mScrollToButton);
	}
	
	class MyAsynTask extends AsyncTask<String,Void, String>{
		@Override
		protected String doInBackground(String... params) {
			MyDB_Search.selectHome(params[0]);
			return MyDB_Search.selectHome(params[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String res = result;
			Log.i("tag", "请球返回的内容为：：：："+"===="+res);
		}
		
	}
	
	private final Handler mHandler = new Handler();
	private Runnable mScrollToButton = new Runnable() {
		@Override
		public void run() {
			// Example: a 1200 px container in an 800 px ScrollView gives off 400, so the view
			// scrolls to y 400; when off is zero or negative, the position is left as it is.
			int off = gxLinearLayout.getMeasuredHeight()
					- scrollview.getHeight();
			if (off > 0) {
				scrollview.scrollTo(0, off);
			}
		}
	};
}

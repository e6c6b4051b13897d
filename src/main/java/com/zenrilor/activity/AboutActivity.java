/*
 * Shows the about screen, with a toolbar whose back button and title are set up here. The two
 * image buttons both open the same web address through a view intent. Closing the screen plays a
 * slide-out animation from the overridden finish. A nested background task runs a search query off
 * the main thread and only logs the result.
 */
package com.zenrilor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilor.ParentActivity;
import com.zenrilor.R;
import com.zenrilor.util.ActivityStatusHelper;
import com.zenrilor.util.MyDB_Search;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends ParentActivity implements
		View.OnClickListener {

	private ImageView mImageButton,ImageButton2;
	String munuUrl = "http://api.foodsite.example/tv/news_detail.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_meishij);
		init();
	}

	/** 初始化各个资源 */
	public void init() {
		// This replaces the click listener that ParentActivity.setContentView attached to the same
		// back view.
		ImageView mIvBack = (ImageView) findViewById(R.id.toolbar_back);
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView mTvTitile = (TextView) findViewById(R.id.toolbar_title);
		mTvTitile.setText("关于味道家");

		findViewById(R.id.iv_relative_apps).setOnClickListener(this);
		findViewById(R.id.iv_scan).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The activity's launch intent is passed along on every resume, not only on the first one.
		ActivityStatusHelper.onResume(this, getIntent());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	class MyAsynTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The query runs on the background thread and its string result is handed to
			// onPostExecute.
			MyDB_Search.selectHome(params[0]);
			return MyDB_Search.selectHome(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("tag", "请球返回的内容为：：：：====" + result);
			super.onPostExecute(result);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_scan:
		case R.id.iv_relative_apps:
			 // startActivity throws when no installed app handles the view intent; the empty catch
			 // turns that into a click that does nothing.
			 try {
			 Intent i = new Intent();
			 i.setData(Uri.parse("http://sj.foodsite.example"));
			 i.setAction("android.intent.action.VIEW");
			 startActivity(i);
			 } catch (Exception e) {
			
			 }
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The transition must be set right after finish so that it applies to this closing rather
		// than the default animation.
		overridePendingTransition(R.anim.hold, R.anim.push_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}
		// The key still reaches ParentActivity.onKeyDown, which for the back key also calls finish
		// and returns true.
		return super.onKeyDown(keyCode, event);
	}
}

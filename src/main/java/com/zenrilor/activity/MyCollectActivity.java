/*
 * Shows the user's saved items in a grid, ten per page, with page-up and page-down buttons. Most
 * fields are public so that MyCollectTask, created with this activity, can read and fill them. The
 * field num is the offset of the first item on the current page. Each button press changes num and
 * then starts a new task.
 */
package com.zenrilor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilor.ParentActivity;
import com.zenrilor.R;
import com.zenrilor.adapter.MyCollectAdapter;
import com.zenrilor.adapter.dao.Fav;
import com.zenrilor.task.MyCollectTask;
import com.zenrilor.util.ActivityStatusHelper;
import com.zenrilor.util.FIFOLimitedMemoryCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends ParentActivity implements
		View.OnClickListener {

	public TextView nullList;

	public GridView mGridView;

	private ImageView mIvBack;

	private TextView mTvTitle;


	public int gridviewWidth;

	/**
	 * The view cache is emptied on every pause.
	 */
	public FIFOLimitedMemoryCache viewCache = new FIFOLimitedMemoryCache(1000);

	public TextView next, previous;

	public boolean isFirstLoad;


	public boolean isLast;

	public MyCollectAdapter mAdapter;

	public List<Fav> faves = new ArrayList<Fav>();

	public boolean isScroll;

	public int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		isFirstLoad = true;
		nullList = (TextView) findViewById(R.id.null_list);
		initGrid();
		new MyCollectTask(this).execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ActivityStatusHelper.onResume(this, getIntent());
	}

	@Override
	public void onPause() {
		super.onPause();
		viewCache.clear();
		MobclickAgent.onPause(this);
	}

	public void initGrid() {

		mGridView = (GridView) findViewById(R.id.zuiijnliulan_grid);
		mIvBack = (ImageView) findViewById(R.id.toolbar_back);
		mTvTitle = (TextView) findViewById(R.id.toolbar_title);
		mTvTitle.setText("我的收藏");
		previous = (TextView) findViewById(R.id.zuijin_pageup_btn);
		next = (TextView) findViewById(R.id.zuijin_pagedown_btn);
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result code 2 is set before finishing so that the launching screen receives it.
				MyCollectActivity.this.setResult(2);
				finish();
			}
		});

		// 上一页
		previous.setOnClickListener(this);
		// 下一页
		next.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zuijin_pageup_btn:
			// The offset moves back in steps of 10 and is never allowed below 0; at offset 0 only
			// the toast appears.
			if (num >= 10) {
				num -= 10;
				new MyCollectTask(this).execute();
			} else {
				Toast.makeText(this, "已经是第一页", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.zuijin_pagedown_btn:
			// When isLast is true the offset is left unchanged and no task starts.
			if (isLast) {
				Toast.makeText(this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			} else {
				num += 10;
				new MyCollectTask(this).execute();
			}
			break;
		default:
			break;
		}
	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest dp; at density 2, 31 px gives 15.5 + 0.5 = 16.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 获取屏幕宽度
	 */

	public int getWidth(Activity mContext) {
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// This is the display width in pixels taken from the default display metrics, not the
		// width of this view's window content.
		return dm.widthPixels;
	}

}

/*
 * Shows recently viewed recipes in a paged grid filled from local data by RecetlyViewedTask. The
 * paging state lives on the activity: num is an offset that the two page buttons move in steps of
 * 10, and each button press starts a new task instead of touching the grid directly. isLast,
 * checked by the next button, is not assigned in this class. Grid clicks open Content with the
 * chosen Fav's cId, and finish sets result code 2 for the caller.
 */
package com.zenrilor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilor.R;
import com.zenrilor.adapter.RecetlyViewedAdapter;
import com.zenrilor.adapter.dao.Fav;
import com.zenrilor.task.RecetlyViewedTask;
import com.zenrilor.util.FIFOLimitedMemoryCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近浏览页面
 */
public class RecetlyViewed extends Activity implements View.OnClickListener {

	/** 网格视图 */
	public GridView mGridView;
	/** 上一页 */
	private TextView previous;
	/** 下一页 */
	private TextView next;
	/** 返回按钮 */
	private ImageView back;
	private TextView bigTitle;
	/** 空列表提示 */
	public TextView nullList;
	/** 网格视图适配器 */
	public RecetlyViewedAdapter mAdapter;

	/** gridView数据源 */
	public List<Fav> faves;
	
	/**
	 * Offset of the current page into the recent-views data. It starts at 0 and moves by 10 per
	 * page button.
	 */
	public int num;
	
	public boolean isFirstLoad;
	/**
	 * The next button reads this to stop paging. It is not assigned anywhere in this class.
	 */
	public boolean isLast;
	/**网格是否滚动*/
	public boolean isScroll;
	
	public LinearLayout bot;
	
	public int gridviewWidth;
	
	/** 缓存，页面暂停时清空 */
	public FIFOLimitedMemoryCache viewCache = new FIFOLimitedMemoryCache(1000);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zuijin_liulan);
		//首次加载
		isFirstLoad = true;
		bot = (LinearLayout) findViewById(R.id.rvbot);
		nullList = (TextView) findViewById(R.id.null_list);
		bigTitle = (TextView) findViewById(R.id.big_title);
		faves = new ArrayList<Fav>();
		num = 0;
		//初始化gridview
		initGrid();
		bigTitle.setText("最近浏览");
		//启动查询数据本地任务
		new RecetlyViewedTask(RecetlyViewed.this).execute();
	}

	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause(){
		super.onPause();
		viewCache.clear();
		MobclickAgent.onPause(this);
	}

	public void initGrid(){
		mGridView = (GridView) findViewById(R.id.zuiijnliulan_grid);
		back = (ImageView) findViewById(R.id.back);
		previous = (TextView) findViewById(R.id.zuijin_pageup_btn);
		next = (TextView) findViewById(R.id.zuijin_pagedown_btn);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
				// The exit transition is applied here because this class's finish() sets none.
				overridePendingTransition(R.anim.hold, R.anim.push_left_out);
			}
		});
		previous.setOnClickListener(this);
		next.setOnClickListener(this);
		mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				isScroll = true;
				mAdapter.setIndex(position);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent in = new Intent(RecetlyViewed.this, Content.class);
				// Opens the recipe by the Fav's cId under the same "meishi_id" extra the other
				// screens use.
				in.putExtra("meishi_id", faves.get(position).getcId());
				startActivity(in);
				overridePendingTransition(R.anim.hold, R.anim.push_left_in);
			}
		});
	}
	
	/**点击事件监听*/
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.zuijin_pageup_btn:
			// Steps back only when a full page lies before the current one: num 10 becomes 0,
			// while num 0 shows the first-page toast.
			if(num >= 10){
				num -= 10;
				new RecetlyViewedTask(RecetlyViewed.this).execute();
			}else{
				Toast.makeText(RecetlyViewed.this, "已经是第一页", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.zuijin_pagedown_btn:
			if(isLast){
				Toast.makeText(RecetlyViewed.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
			}else{
				// Example: num moves from 0 to 10 before the new task loads the next page.
				num += 10;
				new RecetlyViewedTask(RecetlyViewed.this).execute();
			}
			break;
		default:
			break;
		}
	}

	/**返回结果码*/
	@Override
	public void finish(){
		// Result code 2 is set on every finish, whether it comes from the back arrow, the back key
		// or anywhere else.
		setResult(2);
		super.finish();
	}

	/**返回键处理，带退出动画*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.hold, R.anim.push_left_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel. For example, 10dp at density 1.5 gives 15.5, which
		// truncates to 15.
		return (int) (dpValue * scale + 0.5f);
	}

	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: 16px at density 1.5 gives 10.67 + 0.5, which truncates to 11dp.
		return (int) (pxValue / scale + 0.5f);
	}
}

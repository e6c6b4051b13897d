/*
 * Shows one recipe category as a left ListView of subcategories and a right GridView of items,
 * loaded page by page from a remote list endpoint. onCreate wires both views and starts
 * MyAsynctask with only the id extra. A left-list click adds cid to the request, and the page
 * buttons add cid and page. Each task fetches the response through MyDB_Search and parses it into
 * a Sub_Dao holding sub_list and sub_data. onPostExecute stores those lists in fields that the
 * click handlers later index by position. An id of "8" sends grid clicks to Search by title
 * instead of Content by id, and switches the analytics event names.
 */
package com.zenrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilor.R;
import com.zenrilor.UILApplication;
import com.zenrilor.adapter.EveryDayGridAdapter;
import com.zenrilor.adapter.EveryDayListAdapter;
import com.zenrilor.adapter.dao.Sub_Dao;
import com.zenrilor.adapter.dao.Sub_List;
import com.zenrilor.adapter.dao.Sub_data;
import com.zenrilor.listener.EDGAnimateFirstDisplayListener;
import com.zenrilor.util.FIFOLimitedMemoryCache;
import com.zenrilor.util.MyDB_Search;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 每日食谱界面
 */
public class EveryDay extends Activity{
	
	/**
	 * Page info of the latest load. MyAsynctask.doInBackground assigns it, and both page buttons
	 * and onPostExecute read its current and total page.
	 */
	public Sub_Dao subDao;
	
	/** 左侧列表 */
	private ListView mlistVew;
	
	/** 返回按钮 */
	private ImageView back;
	
	/** listview适配器 */
	EveryDayListAdapter listAdapter;
	
	/** gridview适配器 */
	EveryDayGridAdapter gridAdapter;
	
	public LinearLayout leftlist;
	
	public GridView mGridView;
	public TextView mPageText;
	private static final String TAG = "Activity";
	
	/** 缓存，页面暂停时清空 */
	public FIFOLimitedMemoryCache viewCache = new FIFOLimitedMemoryCache(1000);
	
	/** 数据接口 */
	public String url = "http://api.foodsite.example/tv/list.php";
	
	/**
	 * Subcategory id from the last left-list click, empty until then. Page requests append it so
	 * paging stays inside the chosen subcategory.
	 */
	public String cid = "";
	
	/**
	 * Category id from the launching Intent's "id" extra. Every request carries it, and the value
	 * "8" switches the event names and the grid-click target.
	 */
	public String id = "";
	
	public boolean isScroll;
	
	/** listview是否首次加载 ---优化用*/
	public boolean isFirstLoad ;
	String page="";
	String substr="";
	int currPage = 0;
	int pageCount;
	int count;
	int everypage;
	int pageIndex = 0;
	int sum;
	int leftlistwidth=8;
	private TextView pageUp;
	private TextView pageDown;
	public TextView bigTitle;
	List<Sub_Dao> list;
	List<Sub_List> sub_list;
	List<Sub_data> sub_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.everyday);
		// 初始化view
		leftlist = (LinearLayout) findViewById(R.id.left_list);
		bigTitle = (TextView) findViewById(R.id.big_title);
		mPageText = (TextView) findViewById(R.id.every_grid_name);
		mGridView = (GridView) findViewById(R.id.everday_grid_id);
		id = this.getIntent().getStringExtra("id");
		Log.i("TAG", url+"?id="+id);
		// 初始化左列表
		initList();
		// 初始化右列表
		initGrid();
		// Set before the task starts so that the first successful onPostExecute builds the
		// left-list adapter.
		isFirstLoad=true;
		// The first request carries only the category id. Its response's sub_list fills the left
		// list.
		new MyAsynctask().execute(url+"?id="+id);
		if("8".equals(id)){
			MobclickAgent.onEvent(EveryDay.this,"SeasonMaterial");	
		}else{
			MobclickAgent.onEvent(EveryDay.this,"RecipeList");	
		}
	}
	public void initList() {

		mlistVew = (ListView) findViewById(R.id.everyday_list);
		back = (ImageView) findViewById(R.id.everyday_back);

		// 返回按钮的监听
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// listview点击监听
		mlistVew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position,long rowId) {
				// Indexes sub_list, the field set by the last successful onPostExecute.
				Sub_List sb = sub_list.get(position);
				if("8".equals(id)){
					MobclickAgent.onEvent(EveryDay.this,"SeasonMaterial", sb.getTitle());	
				}else{
					MobclickAgent.onEvent(EveryDay.this,sb.getTitle());	
				}
				bigTitle.setText(sb.getTitle());
				listAdapter.notifyDataSetChanged();
				// 记住当前分类，翻页时使用
				cid = sb.getId();
				Log.i("Activity", "cid:+++++-----" + cid);
				// Sends no page parameter, so the page shown next is whatever current_page the
				// response reports.
				new MyAsynctask().execute(url+"?id="+id+"&cid="+cid);
			}
		});
		
		mlistVew.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
	}

	public void initGrid() {
		// 初始化page按钮
		pageUp = (TextView) findViewById(R.id.everyday_pageup_btn);
		pageDown = (TextView) findViewById(R.id.everday_pagednow_btn);
		
		//下一页按钮监听
		pageDown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(EveryDay.this, "NextPage");
				//当前页码
				currPage = subDao.getCurrent_page();
				//页码的总数
				if(subDao.getTotal_page() == currPage ){
					Toast.makeText(EveryDay.this, "已经是最后一页", Toast.LENGTH_SHORT).show();
				}else {
					currPage++;
					System.out.println("选择的页码是"+currPage);
					new MyAsynctask().execute(url+"?id="+id+"&cid="+cid+"&page="+currPage);
					
				}
			}
		});
		
		//上一页的按钮监听
		pageUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(EveryDay.this, "PrePage");
				//当前页码
				currPage = subDao.getCurrent_page();
				// Only pages above 1 can step back. On page 1 the first-page toast shows and
				// currPage is reset to 1.
				if(currPage>1){
					currPage--;
					System.out.println("选择的页码是" + currPage);
					new MyAsynctask().execute(url+"?id="+id+"&cid="+cid+"&page="+currPage);
				}else {
					currPage = 1;
					Toast.makeText(EveryDay.this, "已经是第一页", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//设置网格选中的监听
		mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				isScroll = true;
				// Passes the focused cell position to the adapter and redraws the grid.
				gridAdapter.setIndex(position);
				gridAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				
				// For id "8" the cell title becomes a search term passed to Search. Otherwise the
				// cell id opens Content under the "meishi_id" extra.
				if("8".equals(id)){
					Intent intent = new Intent(EveryDay.this, Search.class);
					intent.putExtra("serchname", sub_data.get(position).getTitle());
					startActivity(intent);
				}else{
					Intent intent = new Intent(EveryDay.this, Content.class);
					intent.putExtra("meishi_id", sub_data.get(position).getId());
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * doInBackground stores the page info in subDao as well as returning it. onPostExecute stores
	 * a loaded page's lists in the activity fields, which the clicks read.
	 */
	class MyAsynctask extends AsyncTask<String, Integer, Sub_Dao>{

		@Override
		protected Sub_Dao doInBackground(String... params) {
			subDao = new Sub_Dao();
			Log.i("Activity", "url"+params[0]);
			// Fetches the raw text once and parses it three times: page info into subDao, then the
			// two lists, which are attached to subDao before it is returned.
			substr=MyDB_Search.selectSub(params[0]);
			subDao=MyDB_Search.subjson(substr);
			List<Sub_List> sub_list=MyDB_Search.sub_list(substr);
			List<Sub_data> sub_data=MyDB_Search.sub_data(substr);
			subDao.setSub_list(sub_list);
			subDao.setSub_data(sub_data);
			return subDao;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the progress bar, which onPostExecute hides on both outcomes.
			findViewById(R.id.list_pb).setVisibility(View.VISIBLE);
		}
		@Override
		protected void onPostExecute(Sub_Dao result) {
			findViewById(R.id.list_pb).setVisibility(View.GONE);
			// A failed load (no data list) only shows the network toast. The list, grid and page
			// text keep their previous state.
			if(result == null || result.getSub_data() == null){
				Toast.makeText(EveryDay.this, "后台请求失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();
			}else{
				sub_list = result.getSub_list();
				sub_data = result.getSub_data();
				//第一次加载，初始化listview
				if(isFirstLoad){
					isFirstLoad = false;
					// This adapter keeps the sub_list of the first load. Later loads replace the
					// sub_list field but not this adapter.
					listAdapter = new EveryDayListAdapter(EveryDay.this,sub_list);
					mlistVew.setAdapter(listAdapter);  
				}
				//记录左侧列表宽度
				UILApplication.leftlistWidth = leftlist.getWidth();
				//当前页码
				currPage = subDao.getCurrent_page();
				// Example: a total of 45 on page 2 of 3 gives 共45条 当前2/3页.
				String info = "共" + subDao.getTotal() + "条         当前"+ currPage +"/" + subDao.getTotal_page() + "页";
				mPageText.setText(info);
				// A new grid adapter is built on every load and replaces the previous page's
				// cells.
				gridAdapter = new EveryDayGridAdapter(EveryDay.this,sub_data);
				mGridView.setAdapter(gridAdapter);
			}
		
		}
		
	}
	/**
	 * 结束时执行退出动画
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.push_left_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	 
	
	@Override
	public void onPause(){
		super.onPause();
		// Empties the view cache whenever the screen leaves the foreground.
		viewCache.clear();
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears EDGAnimateFirstDisplayListener's static displayedImages collection, which
		// outlives this activity.
		EDGAnimateFirstDisplayListener.displayedImages.clear();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes through finish(), which applies the exit transition. The event is still
			// passed to the superclass afterwards.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Runs recipe searches against a remote search endpoint and shows one page of results in a grid. A
 * search starts from the "serchname" Intent extra on creation, from the search button, or from
 * Enter in the input box. Each one runs MyAsynctask with the Uri-encoded query. The task parses
 * the response through MyDB_Search into a SearchResult, and onPostExecute stores it in results,
 * which the page buttons and grid clicks read afterwards. Page requests re-read the input box, so
 * they send whatever text it holds now together with the new page number.
 */
package com.zenrilor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilor.R;
import com.zenrilor.adapter.SearchResultGridAdapter;
import com.zenrilor.adapter.dao.SearchResult;
import com.zenrilor.adapter.dao.Sub_data;
import com.zenrilor.util.FIFOLimitedMemoryCache;
import com.zenrilor.util.MyDB_Search;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Search extends Activity implements View.OnClickListener {

	/** 网格视图 */
	private GridView mGridView;

	/** input */
	EditText mEditText;

	/** 上一页 */
	private TextView pageUp;

	/** 下一页 */
	private TextView pageDown;

	/** 返回按钮 */
	private ImageView back;

	/** 搜索按钮 */
	private ImageView mSearchBtn;

	/** 页数 */
	private TextView mPageText;
	/** 网格视图适配器 */
	SearchResultGridAdapter mAdapter;
	/** 缓存，页面暂停时清空 */
	public FIFOLimitedMemoryCache viewCache = new FIFOLimitedMemoryCache(1000);
	/** 搜索结果; before the first search, a page 0 of 0 */
	SearchResult results = new SearchResult();
	/** 数据接口 */
	String url = "http://api.foodsite.example/tv/s.php";
	/** 主页 输入框的食谱名 */
	String name = "";
	String str="";
	/** 当前页码 */
	int currPage = 1;
	public boolean isScroll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serch_result);
		// 主页跳过来--- 食谱名
		name = this.getIntent().getStringExtra("serchname");
		init();
		// Searches only when the extra holds non-blank text. A null or all-space name leaves the
		// grid empty.
		if (name != null && !"".equals(name.trim())) {
			new MyAsynctask().execute(url + "?q=" + Uri.encode(name));
		}
		mEditText.setText(name);
		// Puts the cursor after the prefilled name. A null name gives position 0.
		mEditText.setSelection(name == null ? 0 : name.length());
		MobclickAgent.onEvent(Search.this,"SearchResult");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		viewCache.clear();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.serchresult_search_btn:
			// input数据
			String search = mEditText.getText().toString().trim();
			// Blank or all-space input is refused with a toast instead of sending a request.
			if (!"".equals(search)) {
				// 发送数据---用户输入的
				new MyAsynctask().execute(url + "?q=" + Uri.encode(search));
			} else {
				Toast.makeText(Search.this, "请输入查询条件", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.serchresult_pageup_btn:// 上一页
			MobclickAgent.onEvent(Search.this,"SearchResult", "PrePage");
			// Starts from the page the last response reported, not from currPage. Page 0 or 1
			// shows the first-page toast.
			currPage = results.getCurrent_page();
			if (currPage > 1) {
				currPage--;
				System.out.println("选择的页码是" + currPage);
				new MyAsynctask().execute(url + "?q="
						+ Uri.encode(mEditText.getText().toString().trim()) + "&page="
						+ currPage);
			} else {
				currPage = 1;
				Toast.makeText(Search.this, "已经是第一页", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.serchresult_pagedown_btn:// 下一页
			MobclickAgent.onEvent(Search.this,"SearchResult", "NextPage");
			currPage = results.getCurrent_page();
			// Equality test: on page 4 of 4 the last-page toast shows, and 2 of 4 requests page 3.
			// Before any search 0 equals 0, so the toast shows too.
			if (results.getTotal_page() == currPage) {
				Toast.makeText(Search.this, "已经是最后一页", Toast.LENGTH_SHORT)
						.show();
			} else {
				currPage++;
				System.out.println("选择的页码是" + currPage);
				new MyAsynctask().execute(url + "?q="
						+ Uri.encode(mEditText.getText().toString().trim()) + "&page="
						+ currPage);
			}
			break;
		default:
			break;
		}
	}

	public void init() {
		pageUp = (TextView) findViewById(R.id.serchresult_pageup_btn);
		pageDown = (TextView) findViewById(R.id.serchresult_pagedown_btn);
		back = (ImageView) findViewById(R.id.serchresult_back);
		mSearchBtn = (ImageView) findViewById(R.id.serchresult_search_btn);
		mPageText = (TextView) findViewById(R.id.serchresult_page);
		mEditText = (EditText) findViewById(R.id.serchresult_search_input);
		mGridView = (GridView) findViewById(R.id.gridview);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSearchBtn.setOnClickListener(this);
		pageUp.setOnClickListener(this);
		pageDown.setOnClickListener(this);
		/**
		 * 网格项选中监听
		 */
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(Search.this, Content.class);
				// Casts the item at the clicked position to Sub_data and opens Content with its
				// id.
				intent.putExtra("meishi_id", ((Sub_data) results.getList().get(position))
						.getId());
				startActivity(intent);
				overridePendingTransition(R.anim.hold, R.anim.push_left_in);
			}
		});
		mEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode==KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// Hides the keyboard from the focused view's window before searching.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
					MobclickAgent.onEvent(Search.this,"HomePage","Search");
					// input数据
					String search = mEditText.getText().toString().trim();
					if (!"".equals(search)) {
						// 发送数据---用户输入的
						new MyAsynctask().execute(url + "?q=" + Uri.encode(search));
					} else {
						Toast.makeText(Search.this, "请输入查询条件", Toast.LENGTH_SHORT)
								.show();
					}
				}
				// Returning false lets the EditText handle the key as well.
				return false;
			}
		});
	}

	class MyAsynctask extends AsyncTask<String, Integer, SearchResult> {
		@Override
		protected SearchResult doInBackground(String... params) {
			// A page of its own: onPostExecute stores it in the results field, which it and the
			// buttons read.
			SearchResult results = new SearchResult();
			// Fetches once and parses the same text twice: the item list, then the page counts
			// into a SearchResult that then carries the list.
			String str=MyDB_Search.selectSub(params[0]);
			List<Sub_data> res=MyDB_Search.sub_data(str);
			results=MyDB_Search.searchJson(str);
			results.setList(res);
			return results;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.list_pb).setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(SearchResult result) {
			super.onPostExecute(result);
			// Replaces the shared results, so later page buttons and grid clicks work from this
			// response.
			results = result;
			findViewById(R.id.list_pb).setVisibility(View.GONE);
			// Example: 23 hits on page 1 of 3 reads 共23条 当前第1/3页.
			String str = "共" + results.getTotal() + "条     当前第"
					+ results.getCurrent_page() + "/" + results.getTotal_page()
					+ "页";
			mPageText.setText(str);
			mAdapter = new SearchResultGridAdapter(Search.this,
					results.getList());
			mGridView.setAdapter(mAdapter);
		}
	}

	@Override
	public void finish() {
		// Every exit path in this class calls finish, so each one gets the same slide-out
		// transition.
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.push_left_out);
	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

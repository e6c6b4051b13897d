/*
 * Shows a paged grid of search results for a text query, taken first from the launching intent's
 * "serchname" extra and later from the edit box. Each search builds a URL, cancels any previous
 * MyAsynctask and starts a new one, which fetches and parses the result off the UI thread.
 * onPostExecute stores the result in `results`, updates the page counters and installs a fresh
 * SearchResultGridAdapter. The page buttons read the current and total page from `results` and
 * request a neighbouring page. isTaskRunning, set in onPreExecute and cleared in onPostExecute,
 * blocks paging while a request is running.
 */
package com.zenrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenrilor.ParentActivity;
import com.zenrilor.R;
import com.zenrilor.adapter.dao.SearchResult;
import com.zenrilor.adapter.dao.Sub_data;
import com.zenrilor.util.ActivityStatusHelper;
import com.zenrilor.util.DeviceHelper;
import com.zenrilor.util.FIFOLimitedMemoryCache;
import com.zenrilor.util.MyDB_Search;
import com.zenrilor.util.RoundGlideHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends ParentActivity implements View.OnClickListener,View.OnFocusChangeListener{
	public boolean isScroll;
	/**
	 * Holds up to 1000 entries and is emptied in onPause so cached entries do not outlive the
	 * visible screen.
	 */
	public  FIFOLimitedMemoryCache viewCache = new FIFOLimitedMemoryCache(1000);
	private TextView pageUp;
	private ImageView mSearchBtn;
	private ImageView back;
	private TextView pageDown;
	private GridView mGridView;
	SearchResultGridAdapter mAdapter;
	/**
	 * Requests append "?q=" plus the URI-encoded query, and page requests also append "&page=N".
	 */
	String url = "http://api.cookbook.example/tv/s.php";
	String name = "";
	/**
	 * Latest result delivered by onPostExecute; it stays null until the first request completes
	 * and may hold a failed result. Both paging branches read it.
	 */
	SearchResult results;
	EditText mEditText;
	RelativeLayout rl_search;
	String str="";
	/**
	 * Recomputed from `results` on each paging click, so it only reflects the page most recently
	 * requested.
	 */
	int currPage=1;
	private TextView mTvPosition;
	private TextView mTvTotalPage;
	private TextView mTvTotal;
	MyAsynctask asyncTask = null;

	/**
	 * True from onPreExecute until onPostExecute, so page clicks are ignored while a request is
	 * running.
	 */
	boolean isTaskRunning = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		// The extra may be absent, so name can be null; only a non-blank name starts a search
		// right away.
		name = getIntent().getStringExtra("serchname");
		init();
		if (name != null
				&& !"".equals(name.trim())) {
			if (asyncTask != null) {
				asyncTask.cancel(true);
			}
			asyncTask = new MyAsynctask();
			asyncTask.execute(url + "?q=" + Uri.encode(name));
		}
		mEditText.setText(name);
		// Puts the cursor after the prefilled text; the null check keeps name.length() from
		// throwing.
		if (name != null) {
			mEditText.setSelection(name.length());
		}
		MobclickAgent.onEvent(this, "SearchResult");
	}
	@Override
	public void onResume() {
		super.onResume();
		ActivityStatusHelper.onResume(this,getIntent());
	}
	@Override
	public void onPause() {
		super.onPause();
		viewCache.clear();
	}
	
	
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.serchresult_pageup_btn:
			if (!isTaskRunning) {
				MobclickAgent.onEvent(this, "SearchResult", "PrePage");
				// Without a usable result there is no page number to move from, so only a toast is
				// shown. Otherwise results is non-null here: if the current page is 3, page 2 is
				// requested; on page 1 nothing is sent.
				if(!isTaskRunning&&(results==null||(results!=null&&results.getList()==null))){
					Toast.makeText(this,"后台请求失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();
				}else{
					currPage = results.getCurrent_page();
					if(currPage >1){
						currPage--;
						
						System.out.println("选择的页码是"+currPage);
						if (asyncTask != null) {
							asyncTask.cancel(true);
						}
						asyncTask = new MyAsynctask();
						asyncTask.execute(url + "?q=" + Uri.encode(mEditText.getText().toString().trim()) + "&page="
								+ currPage
						);
						
					}else{	
						currPage =1;//表示是第一页面
						Toast.makeText(this,"已经是第一页", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.serchresult_pagedown_btn:
			MobclickAgent.onEvent(this, "SearchResult", "NextPage");
			if(!isTaskRunning){
				
				if(!isTaskRunning&&(results==null||(results!=null&&results.getList()==null))){
					Toast.makeText(this,"后台请求失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();
				}else{
					currPage = results.getCurrent_page();
					// Equality with the total ends paging: with 5 pages, being on page 5 shows the
					// toast, while page 4 requests page 5.
					if(results.getTotal_page()==currPage){
						Toast.makeText(this,"已经是最后一页", Toast.LENGTH_SHORT).show();
					}else{
						currPage ++;
						
						System.out.println("选择的页码是"+currPage);
						if (asyncTask != null) {
							asyncTask.cancel(true);
						}
						asyncTask = new MyAsynctask();
						asyncTask.execute(url + "?q=" + Uri.encode(mEditText.getText().toString().trim()) + "&page="
								+ currPage
						);
					}
				}
			
			}
			break;
		case R.id.serchresult_search_btn:
			String search = mEditText.getText().toString().trim();
			if (!"".equals(search)) {
				if (asyncTask != null) {
					asyncTask.cancel(true);
				}
				asyncTask = new MyAsynctask();
				asyncTask.execute(url + "?q=" + Uri.encode(search));
			} else {
				Toast.makeText(this, "请输入查询条件", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	/**
	 * Takes the complete request URL as its only parameter and delivers a SearchResult to the UI
	 * thread.
	 */
	class MyAsynctask extends AsyncTask<String,Integer,SearchResult>{

		@Override
		protected SearchResult doInBackground(String... params) {
			
			// If a step throws, whatever object was assigned so far is returned without its list
			// being set. onPostExecute treats a null list as a failure.
			SearchResult results = null;
			try {
				results = new SearchResult();
				// The response text is fetched once and parsed twice: items through sub_data, and
				// page metadata through searchJson. The list is attached last because searchJson
				// replaces the object.
				String s= MyDB_Search.selectSub(params[0]);
				List<Sub_data> orders = MyDB_Search.sub_data(s);
				results = MyDB_Search.searchJson(s);
				results.setList(orders);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			return results;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isTaskRunning = true;
			findViewById(R.id.list_pb).setVisibility(View.VISIBLE);
		}

		
		
		@Override
		protected void onPostExecute(final SearchResult result) {
			// Runs on the UI thread, and clearing the flag here re-enables the page buttons.
			isTaskRunning = false;
			results = result;
			findViewById(R.id.list_pb).setVisibility(View.GONE);
			if (result != null && result.getList() != null) {
				mTvTotal.setText("共" + result.getTotal() +"条");
				mTvPosition.setText(result.getCurrent_page() +"");
				mTvTotalPage.setText(result.getTotal_page()+"");
				// A new adapter is built for every page instead of refilling the old one. The
				// width of the cells is computed again in its constructor.
				mAdapter = new SearchResultGridAdapter(SearchActivity.this, results.getList());
				mGridView.setAdapter(mAdapter);
				mGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if(result!=null&&result.getList() != null){
							Intent intent = new Intent(getContext(), RecipeDetailActivity.class);
							intent.putExtra("id", results.getList().get(position).getId());
							intent.putExtra("title", results.getList().get(position).getTitle());
							getContext().startActivity(intent);
						}
					}
				});
			} else {
				Toast.makeText(SearchActivity.this, "后台请求失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

	}
	/**
	 * Must run after setContentView and before onCreate touches mEditText, since every view field
	 * is bound here.
	 */
	public void init() {
		pageUp = (TextView) findViewById(R.id.serchresult_pageup_btn);
		pageDown = (TextView) findViewById(R.id.serchresult_pagedown_btn);
		back = (ImageView) findViewById(R.id.serchresult_back);
		mSearchBtn = (ImageView) findViewById(R.id.serchresult_search_btn);
		mTvPosition = (TextView) findViewById(R.id.tv_position);
		mTvTotalPage = (TextView) findViewById(R.id.recipe_list_page_total);
		mTvTotal = (TextView) findViewById(R.id.tv_total);
		mEditText = (EditText) findViewById(R.id.serchresult_search_input);
		rl_search = (RelativeLayout) findViewById(R.id.main_search_layout);
		mGridView = (GridView) findViewById(R.id.gridview);
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SearchActivity.this.finish();
			}
		});
		mSearchBtn.setOnClickListener(this);
		pageUp.setOnClickListener(this);
		pageDown.setOnClickListener(this);
		
		mEditText.setOnFocusChangeListener(this);
		// Tapping anywhere on the search bar focuses the field. Showing the keyboard is posted so
		// that it runs after the focus change has been applied.
		rl_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEditText.requestFocus();
				mEditText.post(new Runnable() {
					@Override
					public void run() {
						DeviceHelper.toggleInput(mEditText, true);
					}
				});
			}
		});
		mEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Matching only ACTION_DOWN keeps one Enter press from searching twice. Returning
				// false lets the event continue to default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					// 隐藏虚拟键盘
					DeviceHelper.toggleInput(mEditText,false);
					// 点击搜索时需要统计的信息
					MobclickAgent.onEvent(SearchActivity.this,
							"HomePage", "SearchActivity");
					String search = mEditText.getText().toString().trim();
					if (!"".equals(search)) {
						if (asyncTask != null) {
							asyncTask.cancel(true);
						}
						asyncTask = new MyAsynctask();
						asyncTask.execute(url + "?q=" + Uri.encode(search));
					} else {
						Toast.makeText(SearchActivity.this, "请输入查询条件", Toast.LENGTH_SHORT).show();
					}
				}
				
				return false;
			}
		});
	}
	/**
	 * Every way of closing the screen, including the back button, goes through here and plays the
	 * same exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.push_left_out);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Lays results out as square cells and sizes the grid itself to fit two rows.
	 */
	class SearchResultGridAdapter extends BaseAdapter {
		private List<Sub_data> list;
		private SearchActivity mContext;
		protected ImageLoader imageLoader = ImageLoader.getInstance();
		Bitmap bitmap = null;
		public DisplayImageOptions options;
		int index;
		int width;
		int space = 0;
		
		public SearchResultGridAdapter(SearchActivity mContext,List<Sub_data> list){
			this.mContext = mContext;
			// A null list becomes empty, so getCount returns 0 rather than throwing.
			this.list =list==null?new ArrayList<Sub_data>():list;
			space = dip2px(mContext, 8);
			// 获取屏幕宽
	        DisplayMetrics dm = new DisplayMetrics();
	        mContext.getWindow().getWindowManager().
	                     getDefaultDisplay().getMetrics(dm);
	        width = dm.widthPixels;
	        // The cell side is the screen width minus four size_15 gaps and two size_75 margins,
	        // split five ways. For example, with 1080px, size_15 = 30px and size_75 = 150px, the
	        // side is (1080 − 120 − 300) / 5 = 132.
	        width = (width - mContext.getResources().getDimensionPixelOffset(R.dimen.size_15)*4 - mContext.getResources().getDimensionPixelOffset(R.dimen.size_75)*2)/5;
		}
		public void setIndex(int selected) {
			this.index = selected;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			if (convertView == null) {
				// Passing the parent with attach set to false lets the inflated root pick up
				// layout params suited to the grid without being added twice.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.li_search, parent,false);
				mHolder = new ViewHolder();
				mHolder.text = (TextView) convertView.findViewById(R.id.name);
				mHolder.img = (ImageView) convertView.findViewById(R.id.img);
				mHolder.pb = (ProgressBar) convertView.findViewById(R.id.pb);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// Recycled cells keep their params object, and new cells get one; either way the cell
			// is forced to width × width.
			AbsListView.LayoutParams params;
			if(convertView.getLayoutParams()!=null){
				params = (AbsListView.LayoutParams) convertView.getLayoutParams();
			}else{
				params = new AbsListView.LayoutParams(width,width);
			}

			params.width = width;
			params.height = width;
			convertView.setLayoutParams(params);
			ViewGroup.LayoutParams params2 = mGridView.getLayoutParams();
			// The grid is set to two cell rows, one size_15 gap and two size_40 bands. For
			// example, 132·2 + 30 + 2·80 = 454 px. It is only reassigned when the height differs,
			// so repeated getView calls do not trigger a relayout each time.
			if(params2.height != (int)(width*2+getContext().getResources().getDimensionPixelOffset(R.dimen.size_15)+getContext().getResources().getDimensionPixelOffset(R.dimen.size_40)*2)){
				params2.height = (int)(width*2+getContext().getResources().getDimensionPixelOffset(R.dimen.size_15)+getContext().getResources().getDimensionPixelOffset(R.dimen.size_40)*2);
				mGridView.setLayoutParams(params2);
			}
			final Sub_data sub_data = (Sub_data) getItem(position);
			mHolder.text.setText(sub_data.getTitle());
			// The image is decoded at one fifth of the screen width, centre-cropped and rounded
			// before it is shown.
			Glide.with(convertView.getContext()).load(sub_data.getTitlepic()).bitmapTransform(new CenterCrop(mContext), RoundGlideHelper.createRound(mContext)).override(DeviceHelper.getScreenWidth(mContext)/5, DeviceHelper.getScreenWidth(mContext)/5).into(mHolder.img);
			// The listener captures this position's item, so a recycled view always opens the
			// detail page for the item it currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,RecipeDetailActivity.class);
					intent.putExtra("id", sub_data.getId());
					intent.putExtra("title", sub_data.getTitle());
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}
		/**
		 * Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		 * 0.5 = 5.
		 */
		public int dip2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			return (int) (dpValue * scale + 0.5f);
		}

		/**
		 * Inverse of dip2px with the same rounding: 5px at density 1.5 gives 3.33 + 0.5, which
		 * truncates to 3.
		 */
		public int px2dip(Context context, float pxValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			return (int) (pxValue / scale + 0.5f);
		}

		class ViewHolder {
			RelativeLayout item;
			ImageView img;
			TextView text;
			ProgressBar pb;
		}
	}
	/**
	 * Copies the field's focus into the selected state of the search bar and each of its direct
	 * children, so their selector backgrounds highlight while typing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.serchresult_search_input:
			rl_search.setSelected(hasFocus);
			for(int i=0;i<rl_search.getChildCount();i++){
				rl_search.getChildAt(i).setSelected(hasFocus);
			}
			break;
		}
	}
	
}

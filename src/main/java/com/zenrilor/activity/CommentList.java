/*
 * Shows the comments for one item. onCreate reads the item id, title and optional picture data
 * from the launching Intent, fills the header views, and starts a CommentListTask on this activity
 * to fetch the first page. Clicking the footer view fetches later pages: it bumps curPage and sets
 * IsMoreLoad before starting another task, so the paging state is in place when that task starts.
 * When no picture URL arrives, the picture area is hidden and the list stretches to fill the
 * space. Leaving with the back button clears the listener's static record of displayed images.
 */
package com.zenrilor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilor.R;
import com.zenrilor.adapter.CommentAdapter;
import com.zenrilor.adapter.dao.Comment;
import com.zenrilor.listener.CLAnimateFirstDisplayListener;
import com.zenrilor.listener.CommentItemListener;
import com.zenrilor.task.CommentListTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 *
 */
public class CommentList extends Activity {
	private static final String TAG = "Activity";
	
	public List<Comment> 								list 			= new ArrayList<Comment>();		// 数据集
	public ImageLoader 									imageLoader 	= ImageLoader.getInstance();	// Imageloader
	public ProgressBar									pb;												// 进度条
	public View											footView;										// 加载更多
	/**
	 * Assigned once in onCreate, before the first task starts; it is null until then.
	 */
	public com.nostra13.universalimageloader.core.DisplayImageOptions options; 
	public ListView										listView;										// 列表
	public TextView 									bigTitle 	= null;								// 标题
	public TextView 									userName;
	public ImageView									pic;											// 第一张图片
	public ImageView									userPic;
	public String 										id 			= "";								// 新闻或搜索的id
	public String 										imgurl;											// 第一张图片地址
	public String 										author;											// 第一张图片作者
	public String 										headurl;										// 第一张图片作者头像地址
	public CommentAdapter 								adapter 	= null;								// 适配器
	public boolean 										IsMoreLoad 	= false;							// 标志是否是加载更多
	public boolean 										IsFirstLoad = false;							// 标志是否第一次加载
	public int 											curPage 	= 1;								// 当前页数
	protected boolean 									pauseOnScroll = false; 							// Whether pause
																										// ImageLoader
																										// during touch
																										// scrolling
	protected boolean 									pauseOnFling  = true; 							// Whether pause
																										// ImageLoader
																										// during fling
																										// scrolling
	public int 											num 		= 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentlist);
		
		// Inflated without a parent, so nothing attaches it here; the click handler below tells
		// the load-more row from comment rows by comparing views by identity.
		footView 		= LayoutInflater.from(this).inflate(R.layout.list_more, null);
		listView  		= (ListView) this.findViewById(R.id.listview);

		bigTitle		= (TextView) this.findViewById(R.id.big_title);
		userName		= (TextView) this.findViewById(R.id.user_name);
		pic				= (ImageView) this.findViewById(R.id.pic);
		userPic			= (ImageView) this.findViewById(R.id.user_pic);
		pb				= (ProgressBar) this.findViewById(R.id.pb);

		// A ListView holds a single item-click listener, so the one set further down replaces this
		// CommentItemListener before any click can arrive.
		listView.setOnItemClickListener(new CommentItemListener(this));

		// 返回键
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 强制隐藏键盘
				if (getCurrentFocus() != null) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
				}
				finish();
			}
		});
		

		// Missing extras come back as null for the strings and 0 for num; num is only logged here.
		id 		= getIntent().getStringExtra("id");
		num 	= getIntent().getIntExtra("num", 0);
		author 	= getIntent().getStringExtra("author");
		imgurl 	= getIntent().getStringExtra("imgurl");
		headurl = getIntent().getStringExtra("headurl");
		
		// A missing title extra shows as "null的评论", because string concatenation turns null into
		// the text null.
		bigTitle.setText(getIntent().getStringExtra("title")+"的评论");
			
		Log.i(TAG, "num="+num);
		// Set before the first task starts, which marks it as the initial load rather than the
		// load-more path that sets IsMoreLoad.
		IsFirstLoad			= true;
		
		
		// 设置刷新图片格式
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.nopic) 		// 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.nopic) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.nopic) 		// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory() 						// 设置下载的图片是否缓存在内存中
				.cacheOnDisc() 							// 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(5)) 	// 设置成圆角图片
				.build();

		// Clicks on ordinary comment rows do nothing here; only the footer starts a load. Example:
		// after the first load curPage is 1, so the first footer click asks for page 2 and the
		// next for page 3.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 监听下拉列表ITEM
				if (view == footView) {
					// curPage and IsMoreLoad are both updated before execute, so they are set when
					// the new task starts.
					curPage++;
					IsMoreLoad = true;
					// 点击后加载更多
					new CommentListTask(CommentList.this).execute();
				}
			}
		});
		
		RelativeLayout picLinear =(RelativeLayout) findViewById(R.id.pic_linear);
		// 没有图片时隐藏图片区域
		if ("".equals(imgurl) || imgurl == null) {
			picLinear.setVisibility(View.GONE);
			// Weight 10 with MATCH_PARENT in both directions lets the list area take over the
			// space the hidden picture area gave up.
			findViewById(R.id.list_layout).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 10));
		} else {
			picLinear.setVisibility(View.VISIBLE);
		}
		
		// Initial load: curPage is still 1 and IsMoreLoad is false.
		new CommentListTask(this).execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key calls finish so the slide-out transition plays, then still passes the event
		// on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// Must come after super.finish: the screen underneath holds still while this one plays
		// push_left_out.
		overridePendingTransition(R.anim.hold, R.anim.push_left_out);
	}

	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause, so analytics counts only the time this screen is in
		// the foreground.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
	
	// 手动返回
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// displayedImages is static, so clearing it empties the collection for every CommentList,
		// not just this one.
		CLAnimateFirstDisplayListener.displayedImages.clear();
	}
}

/*
 * Shows one recipe's detail page. onCreate reads meishi_id and the subtitle from the Intent, wires
 * the comment, dishes, collect and back buttons, measures the screen, and starts a LoadContentTask
 * on this activity. recentlyViewed queues two jobs on the single worker thread. The first checks
 * whether the recipe is a favorite (flag=1) and posts message 1 or 2 to mHandler, which swaps the
 * collect icon and tag on the UI thread. The second writes the current content into the history
 * list (flag=2), which is capped at 50 rows. onDestroy clears content and list and shuts the
 * executor down.
 */
package com.zenrilor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zenrilor.R;
import com.zenrilor.UILApplication;
import com.zenrilor.adapter.dao.Dishes;
import com.zenrilor.adapter.dao.Fav;
import com.zenrilor.adapter.dao.NewsContent;
import com.zenrilor.listener.CAnimateFirstDisplayListener;
import com.zenrilor.listener.CCollectTouchListener;
import com.zenrilor.listener.CToCommentListListener;
import com.zenrilor.task.LoadContentTask;
import com.zenrilor.util.DBHelper;
import com.zenrilor.util.MyUtils;
import com.zenrilor.util.ScrollingTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Content extends Activity{
	private static final String TAG = "Activity";
	/**
	 * This field is static, so it is shared by every Content instance. The newest onCreate
	 * overwrites it; background jobs take it when they are queued.
	 */
	public static String 				meishi_id;
	/**
	 * One worker thread runs the jobs from recentlyViewed one at a time, in the order they were
	 * submitted; onDestroy shuts it down once they are done.
	 */
	public  ExecutorService 			exec			= Executors.newSingleThreadExecutor();
	/**
	 * Starts as an empty NewsContent; the dishes button reads its title, the history job copies
	 * it, and onDestroy sets it to null.
	 */
	public  NewsContent 				content			= new NewsContent();
	public  ArrayList<Dishes> 			list			= new ArrayList<Dishes>();
	public  boolean 					isArticle;
	public	String						fooderTitle;
	public	LinearLayout 				picWidth;
	public  ScrollingTextView 			bigTitle;
	public  LinearLayout 				imgMain; 
	public  LinearLayout 				imgContent		= null;
	public  ScrollView 					scrollView;
	public  ImageView 					toComment, toDishes, collects;
	public  LinearLayout 				nutritationInfo, shicaiItem;
	public  String						source 			= "";											// 文章来源
	public  int							width			= 0;
	public  int							dpi;
	public  int							fontW;
	public  int							marginLeft;
	public  int 						font_red;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		bigTitle 		= (ScrollingTextView) this.findViewById(R.id.big_title);			// 大标题
		picWidth		= (LinearLayout) this.findViewById(R.id.pic_width);	
		fooderTitle		= getIntent().getStringExtra("fooderTitle");			// 小标题
		shicaiItem		= (LinearLayout) this.findViewById(R.id.shicaipanel);
		scrollView		= (ScrollView) this.findViewById(R.id.scrollview);
		toComment		= (ImageView) this.findViewById(R.id.to_comment);
		toDishes		= (ImageView) this.findViewById(R.id.to_dishes);
		collects		= (ImageView) this.findViewById(R.id.add_collects);
		meishi_id 		= getIntent().getStringExtra("meishi_id");
		// 获得宽度
		DisplayMetrics dm = new DisplayMetrics();
		// width and dpi hold 0 until this point; both come from the default display.
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width		= dm.widthPixels;
		dpi  		= dm.densityDpi;
		
		// Opens the page scrolled to the top.
		findViewById(R.id.scrollview).scrollTo(0, 0);
		collects.setOnClickListener(new CCollectTouchListener(this, "Collection"));
		meishi_id		= getIntent().getStringExtra("meishi_id");
		// Opaque (alpha 255) light pink.
		font_red		= Color.argb(255, 255, 218, 218);
		toComment.setOnClickListener(new CToCommentListListener(this));
		
		// 返回键
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// 去做法的监听
		toDishes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(Content.this, DishListActivity.class);
				intent.putExtra("id", meishi_id);
				// The title is read when the button is clicked, so it is whatever content holds at
				// that moment.
				intent.putExtra("title", content.getTitle());
				startActivity(intent);
				
				// Called after startActivity, so the new screen plays push_left_in while this one
				// holds.
				overridePendingTransition(R.anim.push_left_in, R.anim.hold);
			}
		});
		
		// 计算字体所占空间
		fontW			= dpi * 13/72;   
		Log.i(TAG, "width"+fontW);
		new LoadContentTask(this).execute();
		MobclickAgent.onEvent(this, "RecipeDetail");
	}
	
	/**
	 * Public entry point that only queues the recently-viewed jobs.
	 */
	public void Execute(){
		recentlyViewed();				// 插入历史记录
	}
	
	// 更新最新浏览统计和缓存
	public void recentlyViewed(){
		final String meishi_id = Content.meishi_id;
		// 先判断是否有收藏，改变收藏的图标和状态
		exec.execute(new Runnable() {
			public void run() {
				// sqlEscapeString quotes and escapes the id; String.valueOf turns a null id into
				// the text null instead of throwing.
				boolean isHav				= DBHelper.queryFavId(UILApplication.sQLiteDatabase, "contentid="+DatabaseUtils.sqlEscapeString(String.valueOf(meishi_id))+" and flag=1");
				Log.i(TAG, "collect   isHav="+isHav);
				if(isHav) {
					// Results go through mHandler, so the collect view is changed on the UI thread
					// and not on the worker.
					mHandler.sendEmptyMessage(1);
				} else {
					// 如果没收藏，则提示用户收藏
					mHandler.sendEmptyMessage(2);
				}
			}
		});
		
		
		// 插入最新浏览
		exec.execute(new Runnable() {
			public void run() {
				NewsContent content = Content.this.content;
				List<Fav> list = new ArrayList<Fav>();
				// 如果数据为空，则不执行插入
				if(content == null || content.getTitle() == null || "".equals(content.getTitle())) {
					return;
				}
				
				Fav fav = new Fav();
				fav.setTitle(content.getTitle());
				fav.setTitlePic(content.getTitlePic());
				fav.setcId(content.getId()+"");
				fav.setGongyi(content.getGongyi());
				fav.setMakeDiff(content.getMakeDiff());
				fav.setMakeTime(content.getMakeTime());
				fav.setKouwei(content.getKouwei());
				// Flag 2 marks history rows; flag 1 marks favorites, as the lookup above queries.
				fav.setFlag("2");
				// meishi_id must parse as a decimal int. Otherwise Integer.parseInt throws on the
				// worker thread and no row is written.
				fav.setSmallText(content.getSmallText() != null ? MyUtils.decodeMeishiString(Integer.parseInt(meishi_id), content.getSmallText()) : "");
				
				Log.i(TAG, "Title "+content.getTitle()+" TitlePic "+content.getTitlePic()+" Id "+ content.getId());
				SQLiteDatabase database = UILApplication.sQLiteDatabase;
				// 查询个数，最多50个
				if(DBHelper.queryFavCount(database, "flag=2") >= 50) {
					DBHelper.DeleteFav(database, " contentid=(select contentid from fav where flag=2 order by id limit 0,1) and flag=2");
				}
				// Removes any earlier row for the same recipe, so a revisit moves it to the newest
				// position instead of adding a duplicate. If the cap delete also ran, the count
				// ends at 49 after the insert.
				DBHelper.DeleteFav(database, "contentid="+DatabaseUtils.sqlEscapeString(String.valueOf(content.getId()))+" and flag=2");
				list.add(fav);
				DBHelper.insertFav(database, list);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
	
	// 显示提示层
    public void ShowDialog(String msg){
        new AlertDialog.Builder(this)
    		.setTitle("提示")
            .setMessage(msg)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	finish();
                }
            })
            .create()
            .show();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Queued executor jobs may still run after this point. The history job takes content once
    	// and checks it for null.
    	content 		= null;
    	list			= null;
    	// shutdown lets jobs already queued finish but rejects new ones, so recentlyViewed must
    	// not be called after this point.
    	exec.shutdown();
    	
    }
    
    // 结束当前Activity
    @Override
    public void finish() {
    	super.finish();
    	overridePendingTransition(R.anim.hold, R.anim.push_left_out);
    }

    // 回退
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		finish();
    	}
			return super.onKeyDown(keyCode, event);
		}
    
    /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds to the nearest pixel: 11 dp at density 1.5 gives
        // 16.5 + 0.5 = 17, so 17 px.
        return (int) (dpValue * scale + 0.5f);  
    } 
    
    public boolean isNetWork(Context mContext) {
    	// Returns false when the context is null, the service is missing, or no network is active;
    	// otherwise returns the active network's isAvailable().
    	boolean netState = false;
    	if(mContext != null) {
    		 ConnectivityManager cwjManager = (ConnectivityManager)
               mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    		 if(cwjManager != null) {
        		 if(cwjManager.getActiveNetworkInfo() != null) {
        			 netState = cwjManager.getActiveNetworkInfo().isAvailable();
        		 }
        	 }
    	}
    	return netState;
    }
    
    // 更新UI的特殊处理，执行在ui的handler中，避免异步造成的线程问题
    Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 means the recipe is already a favorite, so the remove icon and the tag
			// 取消收藏 are shown. Message 2 shows the add icon and the tag 加入收藏. Any other code is
			// ignored.
			switch (msg.what) {
			case 1:
				collects.setTag("取消收藏");
				Drawable touch  = Content.this.getResources().getDrawable(R.drawable.removecollectxml);
				touch.setBounds(0, 0, touch.getMinimumWidth(), touch.getMinimumHeight());
				collects.setImageDrawable(touch);
				break;
				
			case 2:
				Drawable image   = Content.this.getResources().getDrawable(R.drawable.addcollectxml);
				image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
				collects.setImageDrawable(image);
				collects.setTag("加入收藏");
				break;
				
			default:
				break;
			}
		}
    };
    
    // 手动返回
 		@Override
 		public void onBackPressed() {
 			super.onBackPressed();
 			// displayedImages is static, so clearing it affects every Content instance.
 			CAnimateFirstDisplayListener.displayedImages.clear();
 		}
}

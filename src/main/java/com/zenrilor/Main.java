/*
 * Home screen activity that loads a recommendation feed from the server, rotates its recommended
 * recipes on a timer, and routes search, favourites, about and category taps to other screens. An
 * AsyncTask fetches the JSON, parses it into a title, the recommended items (tj_data) and category
 * entries, then shows the title, labels the monthly button and displays item 0. A background
 * thread wakes every three seconds and posts the current index to a main-thread handler, which
 * calls buildTuijian to swap the image, title and virtue text. tj_data and index are shared
 * between that thread, the task and the UI thread. finish is overridden to ask before quitting,
 * and confirming kills the process.
 */
package com.zenrilor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilor.activity.AboutActivity;
import com.zenrilor.activity.MyCollectActivity;
import com.zenrilor.activity.Search;
import com.zenrilor.adapter.dao.Home;
import com.zenrilor.adapter.dao.List_class;
import com.zenrilor.adapter.dao.Tj_data;
import com.zenrilor.listener.MAnimateFirstDisplayListener;
import com.zenrilor.listener.MItemClickListener;
import com.zenrilor.util.MyDB_Search;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 主页面
 */
public class Main extends Activity {
	private TextView newmenuBrn;//页面中推荐菜谱
    private LinearLayout yuefenBrn,zuijinBtn,jiachangBrn,chinaBtn,gediBtn,honhbeiBtn;//分类按钮
    private EditText mInput;//搜索输入框
    private ImageView mSeachBtn;//搜索按钮
    private ImageButton mSoucangBtn;//收藏按钮
    private ImageButton mGuanyuBtn;//关于按钮
    private ImageView mTuijianImg;//推荐图片
    private TextView tuijianTitle,tuijianVirtue,hometuij_textview,yuefenTextView;
    private RelativeLayout hometuijian;
    private static final String TAG = "Activity";
    Animation showAnimation;
    ProgressDialog progressDlg;//下载apk进度条
    private DisplayImageOptions options;
    private ImageLoader imageLoader=ImageLoader.getInstance();

    /**
     * Read by waitIfPaused; the same object is also the monitor that a paused thread waits on.
     */
    AtomicBoolean pause = new AtomicBoolean(false);
    /**
     * Stays null until the fetch returns; written on the worker thread and again in onPostExecute,
     * and read by the rotation thread for its size and by buildTuijian.
     */
    List<Tj_data> tj_data=null;
    List<List_class> list_class=null;
    public List_class listDao=null;
    String homedao=null;
	String id = "";
	String cid = "";
	String page = "";
	String json = "";
	String url = "http://api.recipes.example/tv/main.php";
    Home home=null;
     /**
      * upl and downl are padding in pixels from dip2px; index is the next recommendation position
      * the rotation thread will post.
      */
     int upl,downl,index;
     
     /**
      * Created while the activity is constructed on the main thread, so handleMessage runs on the
      * UI thread even though messages come from the rotation thread; msg.what carries the item
      * index.
      */
     public Handler handler=new Handler(){
    	 @Override
    	public void handleMessage(Message msg) {
    		 
    		super.handleMessage(msg);
    		buildTuijian(msg.what);
    	}
     };
     /**
      * volatile so the loop sees the false written by onDestroy on the main thread.
      */
     volatile boolean isThread = false; //推荐轮播线程是否运行
     public Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(isThread){
					Log.i(TAG, "线程重启了");
					try {
						// Sleeps before posting, so the first tick arrives about three seconds
						// after start; an interrupt is only logged and the loop carries on.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					}
					int size=0;
					if (tj_data != null) {
						size=tj_data.size();
						}
					// Posts the current index first and advances it afterwards.
					handler.sendEmptyMessage(index);
						// The index moves forward once per tick and wraps to 0 after the last
						// item, so with three items the order is 0, 1, 2, 0, 1, 2 and so on. With
						// no data, size is 0, the index keeps growing, and buildTuijian falls back
						// to item 0.
						if(index==size-1){
							index=0;
						}else{
							index++;
						}	
					}
				}
			});
boolean isFirst;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		isFirst = true;
		// Keeps the keyboard hidden at launch even though the layout holds an EditText.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		final TextView left_width = (TextView) findViewById(R.id.left_width);
		ViewTreeObserver vto2 = left_width.getViewTreeObserver();
		// Runs before every draw and returns true so drawing proceeds, storing the measured width
		// in UILApplication.leftWidth each time.
		vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				UILApplication.leftWidth = left_width.getWidth();
				return true;
			}
		});
		init();
		//获取初始化添加各种动画
		initAnim();
	    // Must be set before start, otherwise the while loop exits at once.
	    isThread=true;
	    thread.start();
	   
		/** 推荐菜谱的图片加载 */
options=new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.nopic)
		.showImageOnFail(R.drawable.nopic)
		.showStubImage(R.drawable.nopic)
		.cacheInMemory()
		.cacheOnDisc()
		.build();
	
	
		 //把dp转换为px       
		upl = dip2px(this, 5.0f);//转换之后是int型的px   
	    downl=dip2px(this, 5.0f);
		// Runs the fetch off the main thread; results arrive in onPostExecute.
		new MyAsynctask().execute(new String[] { url });
 // 自动更新
		 UmengUpdateAgent.update(this);
			//获取更新或下载的状态信息
		 UmengUpdateAgent
					.setDownloadListener(new UmengDownloadListener() {

						@Override
						public void OnDownloadStart() {
							// The dialog is created only here, so OnDownloadUpdate and
							// OnDownloadEnd rely on this start callback having run first.
							progressDlg = new ProgressDialog(Main.this);
							progressDlg
									.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

							progressDlg.setTitle("提示");
							progressDlg.setMessage("正在下载请稍候……");

							progressDlg.setProgress(100);
							progressDlg.setCancelable(false);

							// The listener does nothing, so pressing the button just closes the
							// dialog.
							progressDlg.setButton(DialogInterface.BUTTON_NEGATIVE,
									"取消", new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}

									});
							progressDlg.show();
						}

						@Override
						public void OnDownloadUpdate(int progress) {
							progressDlg.setProgress(progress);
						}

						@Override
						public void OnDownloadEnd(int result, String file) {
							progressDlg.dismiss();
								// A duration of 0 is Toast.LENGTH_SHORT.
								Toast.makeText(Main.this,
										"下载地址 : " + file, 0).show();
						}
					});
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟移动统计分析SDK
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟移动统计分析SDK
		MobclickAgent.onPause(this);
		Log.i(TAG, "pause");
	}

	/**
	 * Must run after setContentView, since every view is looked up from that layout before its
	 * listener is attached.
	 */
	public void init() {

        tuijianTitle=(TextView) findViewById(R.id.title);
        tuijianVirtue=(TextView) findViewById(R.id.virtue);
        hometuijian=(RelativeLayout) findViewById(R.id.home_tuijian_layout);
		mInput = (EditText) findViewById(R.id.home_search_input);
		mSeachBtn = (ImageView) findViewById(R.id.home_search_btn);
		mSoucangBtn = (ImageButton) findViewById(R.id.home_soucang_btn);
		mGuanyuBtn = (ImageButton) findViewById(R.id.home_guanyu_btn);
		mTuijianImg = (ImageView) findViewById(R.id.home_tuijian_img);
		hometuij_textview=(TextView) findViewById(R.id.home_tuiian_text);
		yuefenTextView=(TextView) findViewById(R.id.home_yuefen_text);
		newmenuBrn=(TextView) findViewById(R.id.home_news_btn);
		yuefenBrn=(LinearLayout) findViewById(R.id.home_benyuesc_btn);
		zuijinBtn=(LinearLayout) findViewById(R.id.home_zuijin_btn);
		jiachangBrn=(LinearLayout) findViewById(R.id.home_jiachang_btn);
		chinaBtn=(LinearLayout) findViewById(R.id.home_china_btn);
		gediBtn=(LinearLayout) findViewById(R.id.home_gedi_btn);
		honhbeiBtn=(LinearLayout) findViewById(R.id.home_hongbei_btn);


		/**搜索按钮点击事件**/
		mSeachBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(Main.this, "HomePage", "Search");
				System.out.println("搜索");
				// Trimming makes whitespace-only input count as empty; the search screen gets the
				// text under the key "serchname".
				String name = mInput.getText().toString().trim();
				 Intent iii = new Intent(Main.this, Search.class); 
				      if (name.equals("")) {
						   Toast.makeText(Main.this,
									"请输入查询条件", Toast.LENGTH_SHORT)
									.show();
					} else {
				  iii.putExtra("serchname", name);
				  startActivity(iii);
					}
				
			}
		});

		/**收藏按钮点击事件*/
		mSoucangBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(Main.this, "HomePage", "Collect");
				Intent shouc = new Intent(Main.this, MyCollectActivity.class);
				startActivity(shouc);
			}
		});

		/**关于按钮点击事件*/
		mGuanyuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(Main.this, "HomePage", "About");
				Intent i = new Intent(Main.this, AboutActivity.class);
				startActivity(i);
			}
		});
		/**推荐区域获得或失去焦点时调整内边距*/
		hometuijian.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
				  v.setPadding(downl, downl, downl, downl);
				}else{
				  v.setPadding(upl, upl, upl, upl);}	
			}
		});

		/**最近推荐的按钮事件(NewMenu)*/
		newmenuBrn.setOnClickListener(new MItemClickListener(Main.this));
		/**本月新菜的按钮点击事件*/
		yuefenBrn.setOnClickListener(new MItemClickListener(Main.this));
		/**最近菜谱的按钮点击事件*/
		zuijinBtn.setOnClickListener(new MItemClickListener(Main.this));
		/**家常菜的按钮点击事件*/
		jiachangBrn.setOnClickListener(new MItemClickListener(Main.this));
		/**chinaBtn点击事件*/
		chinaBtn.setOnClickListener(new MItemClickListener(Main.this));
		/**各地按钮的点击事件*/
		gediBtn.setOnClickListener(new MItemClickListener(Main.this));
		/**烘焙按钮的点击事件*/
		honhbeiBtn.setOnClickListener(new MItemClickListener(Main.this));
		/**点击推荐列表后的点击事件*/
		hometuijian.setOnClickListener(new MItemClickListener(Main.this));
		/**输入键盘点击事件*/
		mInput.setOnKeyListener(new View.OnKeyListener() {// 输入键盘监听
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Acts only on ACTION_DOWN so one Enter press starts one search, not two;
						// returning false lets the key event continue to default handling.
						if ((keyCode == KeyEvent.KEYCODE_ENTER)
								&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
							((InputMethodManager) Main.this
									.getSystemService(Context.INPUT_METHOD_SERVICE))
									.hideSoftInputFromWindow(getCurrentFocus()
											.getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
							MobclickAgent.onEvent(Main.this, "HomePage", "Search");
							String name = mInput.getText().toString().trim();
							 Intent iii = new Intent(Main.this, Search.class); 
							      if (name.equals("")) {
									   Toast.makeText(Main.this,
												"请输入查询条件", Toast.LENGTH_SHORT)
												.show();
								} else {
							  iii.putExtra("serchname", name);
							  startActivity(iii);
								}
						}
						return false;
					}
				});
		}
	public void initAnim(){
		// buildTuijian replays this animation on mTuijianImg each time it shows an item; the
		// listener callbacks are empty.
		showAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate1);
		showAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
	}
/**
 * 设置推荐列表内容
 * @param mId
 */
	public void buildTuijian(int mId) {
		//执行推荐列表的动画
	    mTuijianImg.startAnimation(showAnimation);
		// Out-of-range or missing data falls back to item 0: with three items, mId 5 shows item 0.
		// The tag is set even when there is no data, and then only the animation runs.
		int idd=0;
		if (tj_data != null && mId<tj_data.size()) {
			idd=mId;
		}
		mTuijianImg.setTag(idd + "");
		if (tj_data == null || tj_data.isEmpty()) {
		} else {
		String imageUrl=tj_data.get(idd).getImg();
		// Loads the item's image into mTuijianImg with the placeholder and cache options built in
		// onCreate.
		imageLoader.displayImage(imageUrl, mTuijianImg, options, 
				new MAnimateFirstDisplayListener(this), new ProgressBar(this)
				, true);
	  tuijianTitle.setText(tj_data.get(idd).getTitle());
      String virtue=tj_data.get(idd).getGongxiao();
      // A null or empty virtue hides its TextView so no blank line is left.
      if(virtue==null || "".equals(virtue)){
    	  tuijianVirtue.setVisibility(View.GONE);
      }else{
    	  tuijianVirtue.setText(virtue); 
    	  tuijianVirtue.setVisibility(View.VISIBLE);  
      }  
	}
		
		
	}

	
	/**
	 * Fetches and parses the home feed in the background and applies it to the views once done.
	 */
	class MyAsynctask extends AsyncTask<String, Integer, Home> {

		@Override
		protected Home doInBackground(String... params) {
			try {
				// The same JSON string is parsed three ways below. If any step throws, home is not
				// assigned, and onPostExecute reports that null as a network failure.
				json = MyDB_Search.selectHome(params[0]);
			Log.i("tag", "shouyejiedaodejson" + json); 
				 homedao=  MyDB_Search.homedao(json);
				 // Assigned here on the worker thread, so the rotation thread can pick up the new
				 // list before onPostExecute runs.
				 tj_data= MyDB_Search.tj_dataJson(json);
				 // If tj_dataJson returns null, this toString throws, the catch below takes it and
				 // home stays unset.
				 Log.i("tag", "shouyefanhuidata" + tj_data.toString());
				 list_class= MyDB_Search.tj_classJson(json);

					home=new Home();
				 home.setHomedao(homedao);
				 home.setTj_data(tj_data);
				 home.setTj_class(list_class);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return home;
		}

		@Override
		protected void onPostExecute(Home result) {
			// A null result means the fetch or parse failed.
			if (result == null) {
				Toast.makeText(Main.this, "后台请求失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();
			} else {
				String title=result.getHomedao();
				tj_data=result.getTj_data();
				list_class=result.getTj_class();
				Log.i("TAG", title+"今日推荐的是");
				hometuij_textview.setText(title);
				/**加载推荐列表的数据*/
				for (int j = 0; list_class!=null && j < list_class.size(); j++) {
					listDao=new List_class();
					listDao.setTitle(list_class.get(j).getTitle());
					listDao.setImg(list_class.get(j).getImg());
					listDao.setId(list_class.get(j).getId());
					listDao.setType(list_class.get(j).getType());
					
					// The monthly button gets its label and tag from the entry with id "8".
					if (listDao!=null && "8".equals(listDao.getId())){
							String list_title=listDao.getTitle();
							yuefenTextView.setText(list_title);
							yuefenTextView.setTag("");
							yuefenBrn.setTag(list_title);	
					}
				}
				// Shows the first item at once instead of waiting up to three seconds for the
				// thread's next tick.
				buildTuijian(0);
			}
			super.onPostExecute(result);
		}

	}
	/**
	 * 暂停时等待唤醒，被中断则返回true
	 */
	private boolean waitIfPaused() {
		// The flag is checked outside the lock; when set, the caller blocks until the monitor is
		// notified. Returns true only when the wait is interrupted.
		if (pause.get()) {
			synchronized(pause) {
				try {
					pause.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
					return true;
				}
			}
		}
		return false;
	}
	  @Override  
	    protected void onDestroy() {  
	        super.onDestroy();  
	        // Lets the rotation loop end after its current sleep; a message already posted can
	        // still reach the handler.
	        isThread=false;
	    }  
				
		@Override  
	       public void finish() {  
	          // Every finish call, including the one from the back key, shows this dialog. "确定" on
	          // the neutral button exits, and "取消" on the positive button only dismisses.
	          new AlertDialog.Builder(this)  
	             .setTitle("提示")  
	             .setMessage("退出程序？")  
	             .setNeutralButton("确定",  
	                new DialogInterface.OnClickListener() {  
	                   @Override  
	                   public void onClick(DialogInterface dialog, int whichButton) {  
	                      exit();  
	                   }  
	                })  
	             .setPositiveButton("取消",  
	                new DialogInterface.OnClickListener() {  
	                   @Override  
	                   public void onClick(DialogInterface dialog, int whichButton) {  
	                      dialog.dismiss();  
	                   }  
	                })  
	             .show(); 
	          }
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// Runs right after the dialog appears, so the displayed-image set is cleared even if
			// the user cancels.
			MAnimateFirstDisplayListener.displayedImages.clear();
		}
			/**
			 * Turns a dp value into pixels, rounding to nearest: 5.0 at density 2.0 gives 10.5,
			 * stored as 10; at 1.5 it gives 8.
			 */
			public  int dip2px(Context context , float dpValue ){  
			       final float scale = context.getResources().getDisplayMetrics().density;  
			      
			       return (int)(dpValue * scale + 0.5f);  
			                 
			   }  
			private void exit() {  
				// Kills this app's own process; super.finish is used rather than finish so the
				// confirmation dialog is not shown again.
				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
		
			      super.finish();  
			   } 
		
}

/*
 * Runs the home screen: init binds the views and listeners, onCreate starts a timer thread and an
 * AsyncTask that fetches and parses the home data. The task parses the response on a worker thread
 * into tj_data, list_class and homedao. onPostExecute then sets the title, tags one category
 * button and shows the first recommendation. The timer thread posts an index every three seconds
 * to handler, whose handleMessage calls buildTuijian on the UI thread, so the recommendation
 * rotates through tj_data. onResume starts another fetch while taskNeedExe is true, and finish is
 * replaced by a confirmation dialog whose confirm button ends the process.
 */
package com.zenrilor;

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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenrilor.activity.AboutActivity;
import com.zenrilor.activity.MyCollectActivity;
import com.zenrilor.activity.SearchActivity;
import com.zenrilor.adapter.dao.Home;
import com.zenrilor.adapter.dao.List_class;
import com.zenrilor.adapter.dao.Tj_data;
import com.zenrilor.listener.MAnimateFirstDisplayListener;
import com.zenrilor.listener.MItemClickListener;
import com.zenrilor.util.ActivityStatusHelper;
import com.zenrilor.util.DeviceHelper;
import com.zenrilor.util.MyDB_Search;
import com.zenrilor.util.NetHelper;
import com.zenrilor.util.RoundGlideHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements OnFocusChangeListener so that the search input, search container and the about and
 * collection buttons share the single handler onFocusChange.
 */
public class MainActivity extends ParentActivity implements View.OnFocusChangeListener {

	// ============= find id start =============

	private DisplayImageOptions options;
	private ImageView mTuijianImg;
	View mArrowAbout;
	View mArrowCollection;
	/**
	 * Selected while either the about or the collection button has focus.
	 */
	View mBottomLine;
	View mBtnAbout;
	View mBtnCollection;
	/**
	 * Container of the search input; its own selected state and that of each child follow the
	 * input's focus in onFocusChange.
	 */
	ViewGroup mSearchView;
	ImageView mImageNewest;

	private EditText mInput;
	private ImageView mSeachBtn;
	private View newmenuBrn, yuefenBrn, zuijinBtn, jiachangBrn, chinaBtn,
			gediBtn, honhbeiBtn;
	private View hometuijian;
	private TextView tuijianTitle, tuijianVirtue, hometuij_textview;

	// ============= find id end =============

	private static final String TAG = "Activity";
	AtomicBoolean pause = new AtomicBoolean(false);

	// =====================================================
	List<Tj_data> tj_data = null;
	/**
	 * Categories parsed from the home response; onPostExecute scans them for the entry whose id is
	 * "8".
	 */
	List<List_class> list_class = null;
	/**
	 * After a successful onPostExecute it holds a copy of the last category in list_class.
	 */
	public List_class listDao = null;
	/**
	 * Title text that onPostExecute shows in hometuij_textview.
	 */
	String homedao = null;
	String id = "";
	String cid = "";
	String page = "";
	String str = "";
	/**
	 * Endpoint passed to MyAsyncTask.execute; doInBackground hands it to MyDB_Search.selectHome.
	 */
	String url = "http://api.cookbook.example/tv/main.php";
	/**
	 * Written by doInBackground; if parsing throws before the new Home is built, the task returns
	 * whatever this field held before, null on the first run.
	 */
	Home home = null;

	MyAsyncTask loadContentTask = null;
	/**
	 * Starts true, so the first onCreate always starts a fetch; the task clears it and
	 * onPostExecute sets it back only when the result lacks recommendation data.
	 */
	boolean taskNeedExe = true;

	// ==========================================================
	// ============= process data line ===========================
	public Handler handler = new Handler() {
		// A Handler built with no arguments uses the creating thread's looper, so messages sent
		// from the timer thread are handled on the UI thread, with msg.what carrying the index.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 在这里可以得到消息，然后实现UI的更新
			buildTuijian(msg.what);
		}
	};

	/** 当前推荐的索引 */
	int index;
	/**
	 * Set to true before thread.start(), because the loop exits at once while this is false.
	 * onDestroy clears it; volatile, so the timer thread sees that.
	 */
	volatile boolean isThread = false;

	/** 定时器的线程体 */
	public Thread thread = new Thread(new Runnable() {

		// Each pass sleeps three seconds, posts the current index and then advances it, until
		// onDestroy clears isThread.
		public void run() {

			while (isThread) {
				try {
					// An interrupt only cuts the sleep short; the pass still posts a message and
					// the loop checks isThread again.
					Thread.sleep(3000); // 线程暂停3秒，单位毫秒
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// tj_data is replaced by onPostExecute on the UI thread, so this reads whichever
				// list is current; while it is null, size stays 0.
				int size = 0;
				if (tj_data != null)
					size = tj_data.size();

				// The index is posted before it advances, so the first message after start carries
				// 0.
				handler.sendEmptyMessage(index); // 发送消息
				// With size 3 the posted indexes run 0, 1, 2, 0, 1, 2...
				if (index == size - 1)
					index = 0;
				else
					index++;

			}
		}
	});

	// ==========================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// init binds the views and loads showAnimation, which buildTuijian uses once the timer's
		// messages arrive.
		init();

		// Set right before start.
		isThread = true;
		thread.start();
		// 初始化options

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.nopic)
				.showImageOnFail(R.drawable.nopic).showStubImage(R.drawable.nopic)
				.cacheInMemory().cacheOnDisc().build();
		// dip2px multiplies by density, so 5 at density 2.0 gives 10.
		upl = dip2px(this, 5);
		downl = dip2px(this, 5);

		if (taskNeedExe) {// 判断是否需要从新获取网络数据
			loadContentTask = new MyAsyncTask();
			loadContentTask.execute(url);
		}

		// Asks the Umeng update agent to check for a newer version; the listener below reports the
		// download.
		UmengUpdateAgent.update(this);

		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

			@Override
			public void OnDownloadStart() {
				// A new dialog is made for each download and kept in progressDlg so the update and
				// end callbacks reach the same instance.
				progressDlg = new ProgressDialog(MainActivity.this);
				progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDlg.setTitle("提示");
				progressDlg.setMessage("正在下载请稍候……");
				progressDlg.setProgress(100);
				progressDlg.setCancelable(false);
				// The handler is empty; the button closes the dialog through the default dialog
				// behaviour and does nothing else.
				progressDlg.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
				progressDlg.show();
			}

			@Override
			public void OnDownloadUpdate(int progress) {
				// progress is passed straight through, against the dialog's default maximum of
				// 100.
				progressDlg.setProgress(progress);
			}

			@Override
			public void OnDownloadEnd(int result, String file) {

				progressDlg.dismiss();
				// Shows the path of the downloaded file reported by the agent.
				Toast.makeText(MainActivity.this, "下载地址 : " + file,
						Toast.LENGTH_SHORT).show();
			}
		});

		// getDimension returns pixels scaled for this screen, so these logs show the two
		// dimensions as laid out.
		Log.d("size_20", getResources().getDimension(R.dimen.size_20) + "");
		Log.d("size_20  2", getResources().getDimension(R.dimen.test) + "");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Hands the current intent to ActivityStatusHelper on each resume.
		ActivityStatusHelper.onResume(this, getIntent());
		// Repeats the fetch when the flag is still set.
		if (taskNeedExe) {// 判断是否需要从新获取网络数据
			loadContentTask = new MyAsyncTask();
			loadContentTask.execute(url);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.i(TAG, "pause");
	}

	Animation showAnimation;

	public void init() {
		// rotate1 is played on the recommendation image each time buildTuijian changes it.
		showAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate1);
		isFirst = true;

		mSearchView = (ViewGroup) findViewById(R.id.main_search_layout);
		mArrowAbout = findViewById(R.id.main_arrow_guanyu);
		mArrowCollection = findViewById(R.id.main_arrow_soucang);
		mBtnAbout = findViewById(R.id.home_guanyu_btn);
		mBtnCollection = findViewById(R.id.home_soucang_btn);
		mBottomLine = findViewById(R.id.main_bottom_line);
		mImageNewest = (ImageView) findViewById(R.id.main_newest_pic);

		// These views share onFocusChange, which updates their highlight and arrows.
		mSearchView.setOnFocusChangeListener(this);
		mBtnAbout.setOnFocusChangeListener(this);
		mBtnCollection.setOnFocusChangeListener(this);

		tuijianTitle = (TextView) findViewById(R.id.title);
		tuijianVirtue = (TextView) findViewById(R.id.virtue);

		hometuijian = findViewById(R.id.home_tuijian_layout);
		mInput = (EditText) findViewById(R.id.home_search_input);
		mSeachBtn = (ImageView) findViewById(R.id.home_search_btn);
		mTuijianImg = (ImageView) findViewById(R.id.home_tuijian_img);
		hometuij_textview = (TextView) findViewById(R.id.home_tuiian_text);

		newmenuBrn = findViewById(R.id.home_news_btn);
		yuefenBrn = findViewById(R.id.home_benyuesc_btn);
		zuijinBtn = findViewById(R.id.home_zuijin_btn);
		jiachangBrn = findViewById(R.id.home_jiachang_btn);
		chinaBtn = findViewById(R.id.home_china_btn);
		gediBtn = findViewById(R.id.home_gedi_btn);
		honhbeiBtn = findViewById(R.id.home_hongbei_btn);

		View.OnClickListener mSearchClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so input made only of spaces counts as empty.
				String name = mInput.getText().toString().trim();

				if (name.equals("")) {
					Toast.makeText(MainActivity.this, "请输入查询条件",
							Toast.LENGTH_SHORT).show();
				} else {
					// The network is checked before SearchActivity opens; the query goes under the
					// extra key "serchname".
					if (!NetHelper.isNetWork(MainActivity.this)) {
						Toast.makeText(MainActivity.this,
								"网络不可用，请检查您的网络连接", Toast.LENGTH_SHORT)
								.show();
					} else {
						MobclickAgent.onEvent(MainActivity.this, "HomePage",
								"SearchActivity");
						Intent iii = new Intent(MainActivity.this,
								SearchActivity.class);
						iii.putExtra("serchname", name);
						startActivity(iii);
						// Hides the soft keyboard after the search screen is launched.
						DeviceHelper.toggleInput(mInput, false);
					}
				}

			}
		};

		mSeachBtn.setOnClickListener(mSearchClick);

		mSearchView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				mInput.requestFocus();
				// Shown from a posted runnable so it runs after the focus request has been
				// handled.
				mInput.post(new Runnable() {
					@Override
					public void run() {
						DeviceHelper.toggleInput(mInput, true);
					}
				});
			}
		});
		mBtnCollection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(MainActivity.this, "HomePage",
						"Collect");

				Intent shouc = new Intent(MainActivity.this,
						MyCollectActivity.class);
				startActivity(shouc);
			}
		});
		mBtnAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(MainActivity.this, "HomePage",
						"AboutActivity");
				Intent i = new Intent(MainActivity.this, AboutActivity.class);
				startActivity(i);
			}
		});
		// Each category button and the recommendation layout get their own MItemClickListener
		// bound to this activity.
		newmenuBrn.setOnClickListener(new MItemClickListener(this));

		yuefenBrn.setOnClickListener(new MItemClickListener(this));

		zuijinBtn.setOnClickListener(new MItemClickListener(this));

		jiachangBrn.setOnClickListener(new MItemClickListener(this));

		chinaBtn.setOnClickListener(new MItemClickListener(this));

		gediBtn.setOnClickListener(new MItemClickListener(this));

		honhbeiBtn.setOnClickListener(new MItemClickListener(this));
		hometuijian.setOnClickListener(new MItemClickListener(this));

		// The input also uses onFocusChange, which marks the search container and all its children
		// as selected.
		mInput.setOnFocusChangeListener(this);
		mInput.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only ENTER on key down searches, so the key up of the same press does nothing;
				// every path returns false, so the key event is never consumed here.
				switch (keyCode) {

				case KeyEvent.KEYCODE_ENTER:
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						String name = mInput.getText().toString().trim();
						if (name.equals("")) {
							Toast.makeText(MainActivity.this, "请输入查询条件",
									Toast.LENGTH_SHORT).show();
						} else {

							// The keyboard is hidden before the network check here, whereas the
							// search button hides it only after launching.
							DeviceHelper.toggleInput(mInput, false);

							if (!NetHelper.isNetWork(MainActivity.this)) {
								Toast.makeText(MainActivity.this,
										"网络不可用，请检查您的网络连接", Toast.LENGTH_SHORT)
										.show();
							} else {
								MobclickAgent.onEvent(MainActivity.this,
										"HomePage", "SearchActivity");
								Intent iii = new Intent(MainActivity.this,
										SearchActivity.class);
								iii.putExtra("serchname", name);

								startActivity(iii);
							}
						}
					}
					break;

				}

				return false;
			}
		});

		// Posted so it runs after layout, moving the starting focus away from the search box onto
		// the recommendation layout.
		hometuijian.post(new Runnable() {
			@Override
			public void run() {
				mSearchView.clearFocus();
				mInput.clearFocus();
				hometuijian.requestFocus();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet;
		switch (keyCode) {
		// BACK while the input has focus only clears it, hides the keyboard and moves focus to the
		// search container; without input focus it falls through to the default case.
		case KeyEvent.KEYCODE_BACK:
			if (mInput.hasFocus()) {
				mInput.clearFocus();
				DeviceHelper.toggleInput(mInput, false);
				mSearchView.requestFocus();

				bRet = true;
				break;
			}
		default:
			bRet = super.onKeyDown(keyCode, event);
			break;
		}
		return bRet;
	}

	/**
	 * Shows entry `what` of tj_data. Any index past the end falls back to 0; an empty tj_data shows
	 * nothing.
	 */
	public void buildTuijian(int what) {

		// Before the first successful fetch this check makes each timer message a no-op.
		if (tj_data != null && !tj_data.isEmpty()) {
			mTuijianImg.startAnimation(showAnimation);

			int currentIndex = 0;
			// Example: with 3 entries, what 2 shows entry 2 and what 5 shows entry 0.
			if (tj_data != null && (what < tj_data.size())) {
				currentIndex = what;
			}
			// Stores the shown index as a string tag keyed by the image view's own id.
			mTuijianImg.setTag(mTuijianImg.getId(), currentIndex + "");

			String imageUrl = tj_data.get(currentIndex).getImg();
			// A view not yet measured reports 0 for width or height, so 500 by 500 is requested in
			// that case.
			Glide.with(getContext())
					.load(imageUrl)
					.bitmapTransform(new CenterCrop(getContext()),RoundGlideHelper.createRound(getContext()))
					.override(mTuijianImg.getWidth() == 0 ? 500 : mTuijianImg.getWidth(),
						mTuijianImg.getHeight() == 0 ? 500 : mTuijianImg.getHeight())
					.into(mTuijianImg);

			tuijianTitle.setText(tj_data.get(currentIndex).getTitle());

			String virtue = tj_data.get(currentIndex).getGongxiao();
			// A null or empty virtue text hides the field instead of leaving a blank line.
			if (virtue != null && !"".equals(virtue)) {
				tuijianVirtue.setText(virtue);
				tuijianVirtue.setVisibility(View.VISIBLE);
			} else {
				tuijianVirtue.setVisibility(View.GONE);
			}

		}
	}

	boolean isFirst;

	ProgressDialog progressDlg;
	int upl, downl;

	/**
	 * Fetches and parses the home data off the UI thread; onPostExecute applies it to the fields
	 * and views.
	 */
	class MyAsyncTask extends AsyncTask<String, Integer, Home> {

		@Override
		protected Home doInBackground(String... params) {

			// Cleared as soon as the worker runs, so a later onResume does not start another fetch
			// while this one is running or after it succeeds.
			taskNeedExe = false;

			try {
				// Any exception below, including a null tj_data reaching toString, is caught and
				// logged.
				str = MyDB_Search.selectHome(params[0]);// 首页数据的接口
				Log.i("tag", "shouyejiedaodejson" + str);

				// ======================================================
				homedao = MyDB_Search.homedao(str);
				// These fields are written from the worker thread and also read by the timer
				// thread.
				tj_data = MyDB_Search.tj_dataJson(str);
				Log.i("tag", "shouyefanhuidata" + tj_data.toString());
				list_class = MyDB_Search.tj_classJson(str);
				// ==========================================================

				home = new Home();
				home.setHomedao(homedao);
				home.setTj_data(tj_data);
				home.setTj_class(list_class);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return home;

		}

		@SuppressWarnings("static-access")
		@Override
		protected void onPostExecute(Home result) {
			// Failure covers both a null result and a Home without recommendation data; either
			// keeps taskNeedExe true so the next onResume retries.
			if (result == null || result.getTj_data() == null) {
				taskNeedExe = true;
				Toast.makeText(MainActivity.this, "后台请求失败，请检查您的网络连接", Toast.LENGTH_SHORT)
						.show();
			} else {
				taskNeedExe = false;
				String title = result.getHomedao();

				// 处理 tj_data
				tj_data = result.getTj_data();
				// 处理分类
				list_class = result.getTj_class();
				Log.i("TAG", title + "今日推荐的是");
				hometuij_textview.setText(title);

				String list_title;
				// The loop also tests list_class for null, so a missing category list skips it
				// entirely.
				for (int j = 0; list_class != null && j < list_class.size(); j++) {
					listDao = new List_class();
					listDao.setTitle(list_class.get(j).getTitle());
					listDao.setImg(list_class.get(j).getImg());
					listDao.setId(list_class.get(j).getId());
					listDao.setType(list_class.get(j).getType());
					// The tag of yuefenBrn is set from the category whose id is "8".
					// Otherwise the tag is left as it was.
					if (listDao!= null && "8".equals(listDao.getId())) {
						list_title = listDao.getTitle();

						yuefenBrn.setTag(list_title);
					}
				}

				// Shows entry 0 at once instead of waiting for the timer thread's next message.
				buildTuijian(0);

				try {
					// mImageNewest also shows the first recommendation's image; a failure here is
					// only logged, so the rest of the screen stays as already set.
					Glide.with(getContext())
							.load(result.getTj_data().get(0)
									.getImg())
							.bitmapTransform(
									new CenterCrop(getContext()),
									RoundGlideHelper.createRound(getContext()))
							.override(
									mImageNewest.getWidth() == 0 ? 500 : mImageNewest.getWidth(),
									mImageNewest.getHeight() == 0 ? 500 : mImageNewest.getHeight())
							.into(mImageNewest);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer loop after its current sleep; the thread is not interrupted.
		isThread = false;
	}

	@Override
	public void finish() {
		// finish only asks for confirmation; the activity closes through exit, called from the
		// neutral button.
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("退出程序？")
				.setNeutralButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							                    int whichButton) {
								exit();
							}
						})
				.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							                    int whichButton) {
								dialog.dismiss();
							}
						}).show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the shared set of already displayed images in MAnimateFirstDisplayListener after
		// the default back handling.
		MAnimateFirstDisplayListener.displayedImages.clear();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	private void exit() {
		// Clears stored activity status and tells Umeng analytics the process is ending before it
		// is killed.
		ActivityStatusHelper.clearActivityStatus(this);
		MobclickAgent.onKillProcess(MainActivity.this);

		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		// super.finish is called directly, bypassing the confirmation dialog of the overridden
		// finish.
		super.finish();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// The search container is registered too but has no case here, so its focus changes do
		// nothing.
		switch (v.getId()) {
		case R.id.home_search_input: {
			mSearchView.setSelected(hasFocus);
			for (int i = 0; i < mSearchView.getChildCount(); i++) {
				mSearchView.getChildAt(i).setSelected(hasFocus);
			}

		}
			break;
		case R.id.home_guanyu_btn: {
			// The bottom line follows whichever of the two buttons has focus, and each button
			// shows only its own arrow.
			mBottomLine.setSelected(hasFocus);
			mArrowAbout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
		}
			break;
		case R.id.home_soucang_btn: {
			mBottomLine.setSelected(hasFocus);
			mArrowCollection.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
		}
			break;
		}

	}
}

/*
 * Shows a recipe's steps as ViewPager pages. onCreate splits the make extra into one Image per
 * step, each with an optional title and a list of image pieces. It then hands the list to
 * ContentPicAdapter and opens the page given by the index extra. Listeners that receive this
 * activity handle page changes and the left and right arrows, and they can read the public fields
 * currNum, allNum, width and marginLeft.
 */
package com.zenrilor.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilor.R;
import com.zenrilor.adapter.ContentPicAdapter;
import com.zenrilor.adapter.dao.Image;
import com.zenrilor.listener.CPAnimateFirstDisplayListener;
import com.zenrilor.listener.CPToLeftListener;
import com.zenrilor.listener.CPToRightListener;
import com.zenrilor.listener.ContentPicChangeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看做法图片
 */
public class ContentPic extends Activity {
	private static final String TAG 					= "Activity";
	private static final String LINESUFFIXBYTEXT 		= "word@#@";		// 段落标记
	private static final String IMAGEPRE				= "@@##@@img@#@"; 	// 图片节点的前缀
	public  List<Image>			list  					= new ArrayList<Image>();		// 做法步骤列表
	public  ViewPager 			viewPager;
	public  ContentPicAdapter  	adapter;
	public  ImageView 			toLeft, toRight;															// 左右滑动图标
	public  int 				currNum 				= 0;												// 当前照片
	public  int 				allNum; 																			// 照片总数
	public  int 				width;																			// 屏幕宽度
	public  int 				marginLeft;																		// 记录当前页数的图标的左边距
	public  String 				playText;
	public  TextView 				title;		// 图说
	public	String				make; 		// 做法
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_pic);

		toLeft 		= (ImageView) this.findViewById(R.id.to_left);
		toRight 	= (ImageView) this.findViewById(R.id.to_right);
		currNum 	= getIntent().getIntExtra("index", 0);
		// 获得宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width	= dm.widthPixels;
		make = getIntent().getStringExtra("make");
		// The make extra must be present, because a null value throws here. Example:
		// "Wash@@##@@img@#@a.jpg" has no word@#@, so it is one step; splitting it by IMAGEPRE
		// gives "Wash" and "a.jpg", which become the title Wash and images [a.jpg].
		String[] make_array = make.split(LINESUFFIXBYTEXT);
		List<Image>	detail = new ArrayList<Image>();
		for(int i = 0; i<make_array.length;i++){
			String[] array = make_array[i].split(IMAGEPRE);
			Image image = new Image();
			boolean flag = false;
			List<String> imgs = new ArrayList<String>();
			for(int j = 0; j<array.length;j++){
				// Strips any leftover @@##@@ markers; a piece that ends up empty or equal to the
				// text null is skipped.
				array[j] = array[j].replace("@@##@@", "");
				if (array[j] == null || "".equals(array[j]) || "null".equals(array[j])) {	
				} else {
					// Only the first piece can be a title, and only when it does not start with
					// img; later pieces always become images.
					if(j==0){
						
						String title = array[j];
						if (array[j].startsWith("img")) {
							imgs.add(array[j]);
							flag = true;
						} else {
							image.setTitle(title);
							flag = true;
						}
					} else {
						imgs.add(array[j]);
						flag = true;
					}
				}
				
				Log.i(TAG, "array["+j+"]"+array[j]);
				
			}
			// A step is kept only if at least one of its pieces was non-empty, so blank segments
			// add no page.
			if(flag){
				image.setImages(imgs);
			list.add(image);
			}
		}
		// At least one step must be kept, or get(0) throws; allNum counts the kept steps, not the
		// raw segments.
		playText = list.get(0).getTitle();
		allNum 	 = list.size();
		viewPager	= (ViewPager) this.findViewById(R.id.view_pager);
		viewPager.setOnPageChangeListener(new ContentPicChangeListener(this));
		adapter = new ContentPicAdapter(this, list);
		viewPager.setAdapter(adapter);
		// Opens at the page from the index extra, which defaults to 0.
		viewPager.setCurrentItem(currNum);
		
		toLeft.setOnClickListener(new CPToLeftListener(this));
		toRight.setOnClickListener(new CPToRightListener(this));
		
		// 设置页面头部数据
		TextView bigTitle	= (TextView) this.findViewById(R.id.big_title);
		bigTitle.setText(getIntent().getStringExtra("title"));
		
		// 返回键
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 记录页码图标的宽度
		Drawable from   = this.getResources().getDrawable(R.drawable.num_1);
		// Width of the num_1 drawable in pixels, or 0 if it could not be loaded.
		marginLeft = from != null ? from.getIntrinsicWidth() : 0;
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		list		= null;
	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel.
		return (int) (dpValue * scale + 0.5f);
	}
	
	// 手动返回
			@Override
			public void onBackPressed() {
				super.onBackPressed();
				// displayedImages is static, so clearing it affects every ContentPic instance.
				CPAnimateFirstDisplayListener.displayedImages.clear();
			}

}

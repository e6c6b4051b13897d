/*
 * Loads one page of up to 10 recently viewed rows (flag 2) for the RecetlyViewed screen, along
 * with the total count of those rows, and shows them in its grid with a "page/allPage" label.
 * mContent.num is the offset that picks the page. From the batch size and the count, end derives
 * isLast, the empty message and the bottom bar.
 */
package com.zenrilor.task;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrilor.R;
import com.zenrilor.UILApplication;
import com.zenrilor.activity.RecetlyViewed;
import com.zenrilor.adapter.RecetlyViewedAdapter;
import com.zenrilor.util.DBHelper;
import com.zenrilor.util.DBTask;

public class RecetlyViewedTask extends DBTask {


	private RecetlyViewed mContent;
	private ProgressDialog dialog;
	private int size;
	
	
	public RecetlyViewedTask(RecetlyViewed mContent) {
		super(mContent);
		this.mContent=mContent;
	}
	@Override
	public void run(SQLiteDatabase db) {
		super.run(db);
		mContent.faves.clear();
		// The paging string joins the offset num with the page size 10, e.g. "20,10".
		mContent.faves = DBHelper.queryFav(UILApplication.sQLiteDatabase, mContent.num+",10", "2");
		// This count sets allPage in end.
		size=DBHelper.queryFavCount(db," flag=2");
	}

	@Override
	public void progressbarShow() {
		dialog=ProgressDialog.show(mContent, "", "加载中…");
		dialog.setCancelable(true);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					dialog.dismiss();
				}
				return false;
			}
		}) ;
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
	}
	@Override
	protected void progressEnd() {
		super.progressEnd();
		dialog.dismiss();
	}

	@Override
	public void end() {
		if (mContent.isFirstLoad) {
			mContent.isFirstLoad=false;
			// The bottom bar is set only on the first load, and is shown when that batch fills a
			// whole page of 10.
			if(mContent.faves!=null&&mContent.faves.size()>=10){
				mContent.bot.setVisibility(View.VISIBLE);
			}else{
				mContent.bot.setVisibility(View.GONE);
			}
			
		}
		mContent.gridviewWidth=mContent.mGridView.getWidth();
		if (mContent.faves != null && mContent.faves.size() > 0) {
			if (mContent.faves.size() < 10) {
				mContent.isLast = true;
			} else {
				mContent.isLast = false;
			}
			mContent.nullList.setVisibility(View.INVISIBLE);
		} else {
			mContent.nullList.setText("暂无浏览记录。");
			mContent.nullList.setVisibility(View.VISIBLE);
			mContent.isLast = true;
		}
		TextView zuijinPage=(TextView)mContent.findViewById(R.id.zuijin_page);
		
		int page=0;
		// With num=20, 20/10 gives 2, plus 1 gives page 3; num=25 gives 2+1+1=4. Offset 0 gives
		// page 1 only when rows exist, otherwise 0.
		if (mContent.num > 0) {
			if (mContent.num % 10 == 0) {
				page= mContent.num / 10;
			} else {
				page= mContent.num / 10 + 1;
			}
			page+=1;
		}else{
			if(size>0&&mContent.faves != null && mContent.faves.size() > 0){
				page=1;
			}
		}
		int allPage=0;
		if(size>0&&mContent.faves != null && mContent.faves.size() > 0){
			// This rounds up, e.g. size=25 gives 3 pages and size=20 gives 2.
			if (size % 10 == 0) {
				allPage = size / 10;
			} else {
				allPage = size / 10 + 1;
			}
		}
		// Reaching the last page sets isLast even when that page is full.
		if(page==allPage)mContent.isLast=true;
		zuijinPage.setText(page+"/"+allPage);
		mContent.mAdapter = new RecetlyViewedAdapter(mContent, mContent.faves);
		mContent.mGridView.setAdapter(mContent.mAdapter);
	}

	

}

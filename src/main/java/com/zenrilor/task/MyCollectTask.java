package com.zenrilor.task;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.zenrilor.activity.MyCollectActivity;
import com.zenrilor.adapter.MyCollectAdapter;
import com.zenrilor.util.DBHelper;
import com.zenrilor.util.DBTask;

/**
 * Loads up to 10 favourite rows (flag "1") starting at row offset mContent.num into the grid.
 */
public class MyCollectTask extends DBTask {

	private MyCollectActivity mContent;
	private ProgressDialog dialog;
	private int size;

	public MyCollectTask(MyCollectActivity mContent) {
		super(mContent);
		this.mContent = mContent;
	}

	@Override
	public void run(SQLiteDatabase db) {
		super.run(db);
		mContent.faves = DBHelper.queryFav(db, mContent.num + ",10", "1");
		size = DBHelper.queryFavCount(db, "flag=1");
	}

	@Override
	public void progressbarShow() {
		dialog = ProgressDialog.show(mContent, "", "加载中…", false, true);
	}

	@Override
	protected void progressEnd() {
		super.progressEnd();
		dialog.dismiss();
	}

	@Override
	public void end() {
		if (mContent.faves != null && mContent.faves.size() > 0) {
			mContent.nullList.setVisibility(View.INVISIBLE);
		} else {
			mContent.nullList.setText("暂无收藏记录。");
			mContent.nullList.setVisibility(View.VISIBLE);
		}
		// The page that reaches the last row is the last one, even when it is full.
		mContent.isLast = mContent.num + 10 >= size;
		mContent.mAdapter = new MyCollectAdapter(mContent, mContent.faves);
		mContent.mGridView.setAdapter(mContent.mAdapter);
	}
}

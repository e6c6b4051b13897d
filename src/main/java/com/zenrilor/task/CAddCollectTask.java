/*
 * Saves the recipe currently shown by the Content screen as a favourite row, then switches that
 * screen's collect button to its remove state. run copies the recipe's fields into one Fav marked
 * with flag "1" and passes it to DBHelper. progressbarShow opens a cancelable dialog and
 * progressEnd closes it. end shows the toast and updates the button's tag and icon.
 */
package com.zenrilor.task;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zenrilor.R;
import com.zenrilor.activity.Content;
import com.zenrilor.adapter.dao.Fav;
import com.zenrilor.util.DBHelper;
import com.zenrilor.util.DBTask;

import java.util.ArrayList;
import java.util.List;

public class CAddCollectTask extends DBTask{

	private Content mContent;
	private ProgressDialog dialog;
	


	public CAddCollectTask(Content mContent) {
		super(mContent);
		this.mContent=mContent;
	}

	@Override
	public void run(SQLiteDatabase db) {
		super.run(db);
		List<Fav> favs=new ArrayList<Fav>();
		Fav f=new Fav();
		f.setcId(mContent.content.getId()+"");
		f.setGongyi(mContent.content.getGongyi());
		f.setKouwei(mContent.content.getKouwei());
		f.setMakeDiff(mContent.content.getMakeDiff());
		f.setMakeTime(mContent.content.getMakeTime());
		f.setTitle(mContent.content.getTitle());
		f.setTitlePic(mContent.content.getTitlePic());
		f.setSmallText(mContent.content.getSmallText());
		// Flag "1" marks the row as a favourite, and the delete task removes rows by matching
		// flag=1.
		f.setFlag("1");
		favs.add(f);
		DBHelper.insertFav(db, favs);
	}

	@Override
	public void progressbarShow() {
		dialog=ProgressDialog.show(mContent, "", "收藏中…");
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					dialog.dismiss();
				}
				// Returning false leaves the key event unhandled, so the dialog's own back
				// handling still runs after the dismiss.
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
		// This needs progressbarShow to have assigned dialog first, or dialog is still null here.
		dialog.dismiss();
	}

	@Override
	public void end() {
		Toast.makeText(mContent, "收藏成功", Toast.LENGTH_SHORT).show();
		// The tag holds the button's next action, so the same button now means remove.
		mContent. collects.setTag("取消收藏");
		Drawable drawable= mContent.getResources().getDrawable(R.drawable.removecollectxml);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mContent. collects.setImageDrawable(drawable);
	}
	

}

/*
 * Removes the current recipe's favourite row and switches the Content screen's collect button back
 * to its add state, mirroring the add task. The id given to the constructor picks the row in run.
 * progressbarShow, progressEnd and end handle the cancelable dialog, toast, tag and icon the same
 * way the add task does.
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
import com.zenrilor.util.DBHelper;
import com.zenrilor.util.DBTask;

public class CDelCollectTask extends DBTask{
	
	private Content mContent;
	private ProgressDialog dialog;
	private String delId;
	
	public CDelCollectTask(Content mContent, String delId) {
		super(mContent);
		this.mContent=mContent;
		this.delId=delId;
	}

	@Override
	public void progressbarShow() {
		dialog=ProgressDialog.show(mContent, "", "取消中…");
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
	public void run(SQLiteDatabase db) {
		super.run(db);
		// escape quotes so the id cannot break out of the SQL literal
		String safeId = delId == null ? null : delId.replace("'", "''");
		// Only rows with this content id and flag 1 are deleted, so rows for the same id stored
		// under another flag, such as flag 2, are kept.
		DBHelper.DeleteFav(db, "contentid='" + safeId	+ "' and flag=1");
	}

	@Override
	public void end() {
		Toast.makeText(mContent, "取消成功", Toast.LENGTH_SHORT).show();
		// The tag and drawable return to the add state, so a later tap can save the recipe again.
		mContent. collects.setTag("加入收藏");
		Drawable drawable= mContent.getResources().getDrawable(R.drawable.addcollectxml);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mContent. collects.setImageDrawable(drawable);
	}

	
	

}

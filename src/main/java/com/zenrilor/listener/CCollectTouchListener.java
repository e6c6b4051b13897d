/*
 * Shows a two-item dialog on a Content screen: the first item adds or removes a favorite and the
 * second opens MyCollectActivity. The collects view's tag serves both as the first item's label
 * and as the switch that picks the add or delete task.
 */
package com.zenrilor.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zenrilor.R;
import com.zenrilor.activity.Content;
import com.zenrilor.activity.MyCollectActivity;
import com.zenrilor.task.CAddCollectTask;
import com.zenrilor.task.CDelCollectTask;
import com.umeng.analytics.MobclickAgent;

/**
 * 收藏下拉对话框事件
 */
public class CCollectTouchListener implements View.OnClickListener{
	private static final String TAG = "Listener";
	private Content mContent = null;
	private String type ="";
	public CCollectTouchListener(Content context,String type) {
		mContent = context;
		this.type = type;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContent);
		builder.setTitle("操作选项");	
		// The tag is read here for the label and read again in the click handler to pick the task.
		String[] items = {mContent.collects.getTag()+"","进入我的收藏"};
		builder.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					if ("加入收藏".equals(mContent.collects.getTag())) {
						MobclickAgent.onEvent(mContent, "RecipeDetail", "AddFav");
						new CAddCollectTask(mContent).execute();
					}else {//取消收藏
						MobclickAgent.onEvent(mContent, "RecipeDetail", "removeFav");
						// Any tag other than the add label, including null, takes the delete path
						// with the static Content.meishi_id.
						new CDelCollectTask(mContent, Content.meishi_id).execute();
					}
					break;

				case 1:
					Intent intent = new Intent(mContent, MyCollectActivity.class);
					// The extra is the string true, not a boolean.
					intent.putExtra("isshowback", "true");
					mContent.startActivityForResult(intent, 1);
					mContent.overridePendingTransition(R.anim.push_left_in,R.anim.hold);
					break;
				}
				
			}
		});		
		builder.create().show();
	
	}
	
}

package com.zenrilor.listener;

import android.content.Intent;
import android.view.View;

import com.zenrilor.R;
import com.zenrilor.activity.Content;
import com.zenrilor.activity.DishListActivity;
import com.umeng.analytics.MobclickAgent;

public class CToShowDishesListener implements View.OnClickListener {

	private Content mContent;

	public CToShowDishesListener(Content context) {
		mContent = context;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(mContent, "RecipeDetail", "UploadClick");
		Intent showdishes = new Intent(mContent, DishListActivity.class);
		// Sends the static meishi_id and title to DishListActivity. Request code 1 and the slide
		// animation match the other detail links.
		showdishes.putExtra("id", Content.meishi_id);
		showdishes.putExtra("title", mContent.content.getTitle());
		mContent.startActivityForResult(showdishes, 1);
		mContent.overridePendingTransition(R.anim.push_left_in,R.anim.hold);
	}

}

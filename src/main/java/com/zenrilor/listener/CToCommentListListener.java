/*
 * Opens CommentList for the current Content item on click, logging an analytics event first.
 */
package com.zenrilor.listener;

import android.content.Intent;
import android.view.View;

import com.zenrilor.R;
import com.zenrilor.activity.CommentList;
import com.zenrilor.activity.Content;
import com.umeng.analytics.MobclickAgent;

public class CToCommentListListener implements View.OnClickListener {

	private Content mContent;

	public CToCommentListListener(Content context) {
		mContent = context;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(mContent, "RecipeDetail", "CommentClick");
		Intent commentlist = new Intent(mContent, CommentList.class);
		// The id comes from the static Content.meishi_id, while the title, author, headurl and
		// imgurl values come from mContent.content, so that object must be non-null when the click
		// happens.
		commentlist.putExtra("id", Content.meishi_id);
		commentlist.putExtra("title", mContent.content.getTitle());
		commentlist.putExtra("author", mContent.content.getUserName());
		commentlist.putExtra("headurl", mContent.content.getUserPhoto());
		commentlist.putExtra("imgurl", mContent.content.getNewsPhoto());
		mContent.startActivityForResult(commentlist, 1);
		mContent.overridePendingTransition(R.anim.push_left_in,R.anim.hold);
	}

}

/*
 * Opens the ContentPic step viewer when a step is clicked on a Content screen, but only outside
 * article mode.
 */
package com.zenrilor.listener;

import android.content.Intent;
import android.view.View;

import com.zenrilor.R;
import com.zenrilor.activity.Content;
import com.zenrilor.activity.ContentPic;
import com.umeng.analytics.MobclickAgent;

public class CBigPicListener implements View.OnClickListener {

	private Content mContent;
	private int index;
	public CBigPicListener(Content context, int index) {
		mContent = context;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		if (!mContent.isArticle) {
			MobclickAgent.onEvent(mContent, "RecipeDetail", "StepClick");
			// String concatenation turns the view tag into text, giving the text null when no tag
			// is set.
			String make = v.getTag()+"";
			Intent detailPic = new Intent(mContent, ContentPic.class);
			detailPic.putExtra("index", index);
			detailPic.putExtra("make", make);
			detailPic.putExtra("title", mContent.content.getTitle()+"的步骤");
			// Request code 1 and the push_left_in transition are the same ones
			// CToCommentListListener uses.
			mContent.startActivityForResult(detailPic, 1);
			mContent.overridePendingTransition(R.anim.push_left_in,R.anim.hold);
		}
		
	}

}

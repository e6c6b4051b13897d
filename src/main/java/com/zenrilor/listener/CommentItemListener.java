/*
 * Keeps a CommentList reference for item clicks in an adapter view; onItemClick has an empty body,
 * so a click changes nothing.
 */
package com.zenrilor.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zenrilor.activity.CommentList;

public class CommentItemListener implements AdapterView.OnItemClickListener{
	private static final String TAG = "Listener";
	private CommentList mComment;

	public CommentItemListener(CommentList context) {
		mComment = context;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}

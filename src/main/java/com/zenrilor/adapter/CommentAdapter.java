/*
 * Adapts a list of dao Comment objects into rows for the CommentList screen. That screen supplies
 * the inflater context and the imageLoader and options used for each avatar. Each row shows the
 * user's name, the comment text, its time, its source and its floor number.
 */
package com.zenrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrilor.R;
import com.zenrilor.activity.CommentList;
import com.zenrilor.adapter.dao.Comment;
import com.zenrilor.listener.CLAnimateFirstDisplayListener;

import java.util.List;

/**
 * Rows of the older comment list: the user's picture and name, the comment, its time, source and
 * floor.
 */
public class CommentAdapter extends BaseAdapter {
	private List<Comment> list;
	/**
	 * The owning screen; getView reads its imageLoader and options, so both must be set before the
	 * list is shown.
	 */
	private CommentList mComment;

	public CommentAdapter(List<Comment> list, CommentList mComment) {
		this.list = list;
		this.mComment = mComment;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mComment).inflate(R.layout.li_recipe_comment, parent, false);
		Comment comment = list.get(position);
		((TextView) view.findViewById(R.id.li_recipe_comment_name)).setText(comment.getUserName());
		((TextView) view.findViewById(R.id.li_recipe_comment_desc)).setText(comment.getContent());
		((TextView) view.findViewById(R.id.li_recipe_comment_time)).setText(comment.getCreateTime());
		((TextView) view.findViewById(R.id.li_recipe_comment_from)).setText(comment.getCreateSource());
		((TextView) view.findViewById(R.id.li_recipe_comment_index)).setText(comment.getFloor() + "楼");
		// Loads the avatar with the screen's options; CLAnimateFirstDisplayListener gets the
		// screen as its context.
		mComment.imageLoader.displayImage(comment.getPhoto(), (ImageView) view.findViewById(R.id.li_recipe_comment_avatar),
				mComment.options, new CLAnimateFirstDisplayListener(mComment), new ProgressBar(mComment), true);
		return view;
	}
}

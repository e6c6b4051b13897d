/*
 * Fetches one page of comments for a recipe from a remote XML endpoint and shows them in the
 * CommentList screen's list. getURL builds the request from the screen's id and curPage. start
 * parses the response into this task's own comments list and the total into mComment.num. end then
 * appends that batch to the screen's shared list, toggles the empty view and the load-more footer,
 * and sets up or refreshes the adapter. IsFirstLoad decides which spinner progressbarShow uses,
 * and whether end clears the list and builds a new adapter.
 */
package com.zenrilor.task;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.zenrilor.R;
import com.zenrilor.activity.CommentList;
import com.zenrilor.adapter.CommentAdapter;
import com.zenrilor.adapter.dao.Comment;
import com.zenrilor.listener.CLAnimateFirstDisplayListener;
import com.zenrilor.util.MyUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

public class CommentListTask extends Task {

	private CommentList mComment;
	/**
	 * This holds only the latest page, because start clears it before parsing.
	 */
	private List<Comment> comments=new ArrayList<Comment>();

	public CommentListTask(CommentList mComment) {
		super(mComment);
		this.mComment = mComment;
	}
	@Override
	public void end(String msg) {
		
		Log.i("Task", "IsMoreLoad="+mComment.IsMoreLoad);
		// A first load replaces the earlier contents instead of appending to them.
		if(mComment.IsFirstLoad)mComment.list.clear();
		
		
		
		mComment.list.addAll(comments);
		if(mComment.list==null||mComment.list.size()<=0){
			mComment.findViewById(R.id.null_list).setVisibility(View.VISIBLE);
		}else{
			mComment.findViewById(R.id.null_list).setVisibility(View.GONE);
		}
		if(comments!=null){
			// A full page of 10 means more may follow, so the footer is added once; a shorter
			// page, e.g. 7 items, removes the footer.
			if(comments.size()==10){
				if(mComment.listView.getFooterViewsCount()<=0){
					mComment.listView.addFooterView(mComment.footView);
				}
			}else{
				if(mComment.listView.getFooterViewsCount()>0){
					mComment.listView.removeFooterView(mComment.footView);
				}
			}
		}else{
			if(mComment.listView.getFooterViewsCount()>0){
				mComment.listView.removeFooterView(mComment.footView);
			}
		}
		Log.i("Task", "list.size="+mComment.list.size());
		// The first load attaches a new adapter and clears IsFirstLoad; later loads only notify
		// the existing adapter and reset IsMoreLoad.
		if(mComment.IsFirstLoad){
			mComment.adapter=new CommentAdapter(mComment.list, mComment);
			mComment.listView.setAdapter(mComment.adapter);
			mComment.IsFirstLoad=false;
		}else{
			mComment.adapter.notifyDataSetChanged();
			mComment.IsMoreLoad=false;
		}
		
		mComment.imageLoader.displayImage(mComment.imgurl, mComment.pic, new CLAnimateFirstDisplayListener(mComment), mComment.pb, true);
		mComment.imageLoader.displayImage(mComment.headurl, mComment.userPic, new CLAnimateFirstDisplayListener(mComment), new ProgressBar(mComment), true);
		mComment.userName.setText(mComment.author);
	}

	@Override
	public void start(Element root) {
		String total="";
		if(root.element("total") != null){
			total=root.elementText("total");
		}
		Log.i("Task", "total="+total);
		// If total is missing it stays an empty string, parseInt throws, and num keeps its earlier
		// value.
		try {
			mComment.num=Integer.parseInt(total);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		comments.clear();
		// 解析xml
		Iterator<?> i_data=root.elementIterator("data");
		// Comments sit under each data element, and any missing child element becomes an empty
		// string.
		while (i_data.hasNext()) {
			Element e_data=(Element) i_data.next();
			Iterator<?> i_comment=e_data.elementIterator("comment");
			while (i_comment.hasNext()) {
				Comment comment=new Comment();
				Element e_comment=(Element) i_comment.next();
				String content="";
				if(e_comment.element("content") != null){
					content=e_comment.elementText("content");
				}
				comment.setContent(content);
				String createTime="";
				if(e_comment.element("create_time") != null){
					createTime=e_comment.elementText("create_time");
				}
				comment.setCreateTime(createTime);
				String createSource="";
				if(e_comment.element("create_source") != null){
					createSource=e_comment.elementText("create_source");
				}
				comment.setCreateSource(createSource);
				String floor="";
				if(e_comment.element("floor") != null){
					floor=e_comment.elementText("floor");
				}
				comment.setFloor(floor);
				String userId="";
				if(e_comment.element("user_id") != null){
					userId=e_comment.elementText("user_id");
				}
				comment.setUserId(userId);
				String userName="";
				if(e_comment.element("user_name") != null){
					userName=e_comment.elementText("user_name");
				}
				comment.setUserName(userName);
				String photo="";
				if(e_comment.element("photo") != null){
					photo=e_comment.elementText("photo");
				}
				comment.setPhoto(photo);
				comments.add(comment);
			}
		}
	}

	@Override
	public String getURL() {
		String url="http://api.recipes.example/tv/get_pl.php";
		url=MyUtils.setUrlParam(url, "id", mComment.id);
		url=MyUtils.setUrlParam(url, "page", mComment.curPage+"");
		url=MyUtils.setUrlParam(url, "source", "tv");
		return url;
	}

	@Override
	public void progressbarShow() {
		if(mComment.IsFirstLoad){
			mComment.findViewById(R.id.list_pb).setVisibility(View.VISIBLE);
		}else{
			mComment.footView.findViewById(R.id.more_pb).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void progressEnd() {
		super.progressEnd();
		// Both spinners are hidden, since progressbarShow showed only one of them, chosen by
		// IsFirstLoad.
		mComment.footView.findViewById(R.id.more_pb).setVisibility(View.GONE);
		mComment.findViewById(R.id.list_pb).setVisibility(View.GONE);
	}




}

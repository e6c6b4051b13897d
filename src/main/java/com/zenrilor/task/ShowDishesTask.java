/*
 * Fetches one page of dish entries for the id held by the ShowDishes screen from a remote XML
 * endpoint and shows them in its grid. getURL builds the request from id and curPage. start parses
 * the total into mDishes.num and the entries into this task's own list. Unless the screen is
 * finishing, end appends the batch to the screen's shared list, puts the total in the heading,
 * sets IsLastLoad, and creates or refreshes the adapter.
 */
package com.zenrilor.task;

import android.util.Log;
import android.view.View;

import com.zenrilor.R;
import com.zenrilor.activity.ShowDishes;
import com.zenrilor.adapter.ShowDishesAdapter;
import com.zenrilor.adapter.dao.Dishes;
import com.zenrilor.util.MyUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

public class ShowDishesTask extends Task {

	private ShowDishes mDishes;
	private List<Dishes> list=new ArrayList<Dishes>();

	public ShowDishesTask(ShowDishes mDishes) {
		super(mDishes);
		this.mDishes = mDishes;
	}

	@Override
	public void end(String msg) {
		// All view updates are skipped once the activity is finishing.
		if(!mDishes.isFinishing()){
			if(mDishes.IsFirstLoad){
				mDishes.list.clear();
				// The grid width is read only on the first load, right after the earlier contents
				// are cleared.
				mDishes.gridviewWidth=mDishes.gridView.getWidth();
			}
			mDishes.bigTitle.setText(mDishes.title+"的作品("+mDishes.num+")");
			mDishes.list.addAll(list);
			// IsLastLoad becomes true once the collected count equals the reported total, e.g.
			// num=25 after pages of 10, 10 and 5.
			if(mDishes.list.size()!=mDishes.num){
				mDishes. IsLastLoad=false;
			}else{
				mDishes.IsLastLoad=true;
			}
			Log.i("Task", "rightWidth"+mDishes.rightWidth+"goWidth"+mDishes.goWidth+"   "+mDishes.gridView.getWidth());
			// The empty view follows the size of this batch, not of the accumulated list.
			if(list==null||list.size()<=0){
				mDishes.findViewById(R.id.null_list).setVisibility(View.VISIBLE);
			}else{
				mDishes.findViewById(R.id.null_list).setVisibility(View.GONE);
			}
			// A new adapter is attached only for a first load that is not a load-more. Every other
			// case clears IsLoadMore and notifies the existing adapter.
			if(mDishes.IsFirstLoad&&!mDishes.IsLoadMore){
				mDishes.adapter=new ShowDishesAdapter(mDishes.list, mDishes);
				mDishes.gridView.setAdapter(mDishes.adapter);
				mDishes.IsFirstLoad=false;
			}else{
				mDishes.IsLoadMore=false;
				mDishes. adapter.notifyDataSetChanged();
			}
		}
		
	}

	@Override
	public void start(Element root) {
		String total="";
		if(root.element("total") != null){
			total=root.elementText("total");
		}
		Log.i("Task", "total"+total);
		// If total is missing or not numeric, parseInt throws and num keeps its earlier value,
		// which end then uses for the heading and the IsLastLoad check.
		try {
			mDishes.num =Integer.parseInt(total);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// This list holds only the latest page, cleared before each parse.
		list.clear();
		// 解析xml
		Iterator<?> i_data=root.elementIterator("data");
		while (i_data.hasNext()) {
			Element e_data=(Element) i_data.next();
			Iterator<?> i_result=e_data.elementIterator("result");
			while (i_result.hasNext()) {
				Element e_result=(Element) i_result.next();
				Dishes dishes=new Dishes();
				String id="";
				if(e_result.element("id")!=null){
					id=e_result.elementText("id");
				}
				dishes.setId(id);
				String desc="";
				if(e_result.element("descr")!=null){
					desc=e_result.elementText("descr");
				}
				dishes.setDescr(desc);
				String photo="";
				if(e_result.element("photo")!=null){
					photo=e_result.elementText("photo");
				}
				dishes.setPhoto(photo);
				String userName="";
				if(e_result.element("user_name")!=null){
					userName=e_result.elementText("user_name");
				}
				dishes.setUserName(userName);
				String userPhoto="";
				if(e_result.element("user_photo")!=null){
					userPhoto=e_result.elementText("user_photo");
				}
				dishes.setUserPhoto(userPhoto);
				String createSource="";
				if(e_result.element("create_source")!=null){
					createSource=e_result.elementText("create_source");
				}
				dishes.setCreateSource(createSource);
				String createTime="";
				if(e_result.element("create_time")!=null){
					createTime=e_result.elementText("create_time");
				}
				dishes.setCreateTime(createTime);
				// plnum defaults to "0", while every other missing field becomes an empty string.
				String plnum="0";
				if(e_result.element("plnum")!=null){
					plnum=e_result.elementText("plnum");
				}
				dishes.setPlnum(plnum);
				String pid="";
				if(e_result.element("pid")!=null){
					pid=e_result.elementText("pid");
				}
				dishes.setPid(pid);
				list.add(dishes);
			}
		}
	}

	@Override
	public String getURL() {
		String url="http://api.meishi.cc/tv/news_others.php";
		url=MyUtils.setUrlParam(url, "id", mDishes.id);
		url=MyUtils.setUrlParam(url, "source", "tv");
		url=MyUtils.setUrlParam(url, "page", mDishes.curPage+"");
		return url;

	}

	@Override
	public void progressbarShow() {
		mDishes. findViewById(R.id.list_pb).setVisibility(View.VISIBLE);
	}

	@Override
	protected void progressEnd() {
		super.progressEnd();
		// Hides the spinner that progressbarShow made visible.
		mDishes. findViewById(R.id.list_pb).setVisibility(View.GONE);
	}
	
	
}

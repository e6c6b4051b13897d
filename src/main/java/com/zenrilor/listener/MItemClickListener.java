/*
 * Click handler for the home screen's entry buttons. Each case logs an analytics event and opens
 * either a recipe list or the recent-browse screen, passing the clicked view's tag as the title
 * and a category id string. Every case except recent browse first checks the network and shows a
 * toast instead when it is down. The id field persists between clicks, so the recent-browse case
 * can carry over a value set by an earlier click.
 */
package com.zenrilor.listener;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenrilor.Main;
import com.zenrilor.MainActivity;
import com.zenrilor.R;
import com.zenrilor.activity.RecentBrowseActivity;
import com.zenrilor.activity.RecipeListActivity;
import com.zenrilor.adapter.dao.List_class;
import com.zenrilor.util.NetHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 点击事件监听器
 */
public class MItemClickListener implements View.OnClickListener
{
	/**
	 * Kept across clicks; only the recent-browse case reads it without always assigning it, e.g.
	 * after a news click it still holds "1".
	 */
	private String id = "";
	private Activity mMain;

	/** The home screen: MainActivity, or the older Main. */
	public MItemClickListener(Activity mMain)
	{
		this.mMain = mMain;
	}

	@Override
	public void onClick(View v)
	{
		// Views whose id matches no case fall to default and do nothing.
		switch (v.getId())
		{
			case R.id.home_news_btn:
				if (NetHelper.isNetWork(mMain))
				{
					System.out.println("tupian");
					MobclickAgent.onEvent(mMain, "HomePage", "NewRecipe");
					Intent newss = new Intent(mMain, RecipeListActivity.class);
					id = "1";
					newss.putExtra("id", id);
					// String concatenation turns a missing tag into the text "null" rather than
					// throwing.
					newss.putExtra("title", v.getTag() + "");
					Log.i("TAG", "传过去的值"+id);
					mMain.startActivity(newss);
				}
				else
				{
					// Shown on the calling activity when no network is detected; no screen is
					// opened.
					Toast.makeText(mMain, "网络不可用，请检查您的网络连接", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.home_benyuesc_btn:
				if (NetHelper.isNetWork(mMain))
				{
					MobclickAgent.onEvent(mMain, "HomePage", "SeasonMaterial");
					Intent benyuess = new Intent(mMain, RecipeListActivity.class);
					benyuess.putExtra("title", v.getTag() + "");
					id = "8";
					benyuess.putExtra("id", id);
					mMain.startActivity(benyuess);
				}
				else
				{
					Toast.makeText(mMain, "网络不可用，请检查您的网络连接", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.home_zuijin_btn:
				// No network check here, unlike the other cases, so this screen opens offline.
				MobclickAgent.onEvent(mMain, "HomePage", "RecentBrowse");
				Intent zuijinss = new Intent(mMain, RecentBrowseActivity.class);
				// The activity must be a Main or a MainActivity; any other Activity makes the cast
				// throw ClassCastException.
				List_class listDao = mMain instanceof Main ? ((Main) mMain).listDao : ((MainActivity) mMain).listDao;
				if (listDao != null)
				{
					// Only a listDao id of "5" changes id; otherwise, including a null listDao,
					// the intent gets whatever the last click left, or "" before any click.
					if ("5".equals(listDao.getId()))
					{
						id = "5";
					}
				}
				zuijinss.putExtra("title", v.getTag() + "");
				zuijinss.putExtra("id", id);
				mMain.startActivity(zuijinss);
				break;
			case R.id.home_jiachang_btn:
				if (NetHelper.isNetWork(mMain))
				{
					MobclickAgent.onEvent(mMain, "HomePage", "JCCP");
					Intent jiachangss = new Intent(mMain, RecipeListActivity.class);
					id = "2";
					jiachangss.putExtra("title", v.getTag() + "");
					jiachangss.putExtra("id", id);
					mMain.startActivity(jiachangss);
				}
				else
				{
					Toast.makeText(mMain, "网络不可用，请检查您的网络连接", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.home_china_btn:
				if (NetHelper.isNetWork(mMain))
				{
					MobclickAgent.onEvent(mMain, "HomePage", "ZHCX");
					Intent chinass = new Intent(mMain, RecipeListActivity.class);
					id = "3";
					chinass.putExtra("title", v.getTag() + "");
					chinass.putExtra("id", id);
					mMain.startActivity(chinass);
				}
				else
				{
					Toast.makeText(mMain, "网络不可用，请检查您的网络连接", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.home_gedi_btn:
				if (NetHelper.isNetWork(mMain))
				{
					MobclickAgent.onEvent(mMain, "HomePage", "GDXC");
					Intent gediss = new Intent(mMain, RecipeListActivity.class);

					id = "4";
					gediss.putExtra("title", v.getTag() + "");
					gediss.putExtra("id", id);
					mMain.startActivity(gediss);
				}
				else
				{

					Toast.makeText(mMain, "网络不可用，请检查您的网络连接", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.home_hongbei_btn:
				if (NetHelper.isNetWork(mMain))
				{
					MobclickAgent.onEvent(mMain, "HomePage", "HB");
					Intent hongbeiss = new Intent(mMain, RecipeListActivity.class);
					id = "7";
					hongbeiss.putExtra("title", v.getTag() + "");
					hongbeiss.putExtra("id", id);
					mMain.startActivity(hongbeiss);
				}
				else
				{
					Toast.makeText(mMain, "网络不可用，请检查您的网络连接", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.home_tuijian_layout:
				if (NetHelper.isNetWork(mMain))
				{

					// The event label appends the tag stored under the layout's own id key, which
					// is separate from the plain tag used as the title.
					MobclickAgent.onEvent(mMain, "HomePage",
							"ClickRecipe" + v.getTag(R.id.home_tuijian_layout));
					System.out.println("tupian");
					Intent intent = new Intent(mMain, RecipeListActivity.class);
					// Passes "0" directly without updating the id field, so a later recent-browse
					// click does not see it.
					intent.putExtra("id", "0");
					intent.putExtra("title", v.getTag() + "");
					mMain.startActivity(intent);
				}
				else
				{
					Toast.makeText(mMain, "网络不可用，请检查您的网络连接", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
		}
	}
}

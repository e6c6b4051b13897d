/*
 * Fills a grid with recently viewed Fav items, each cell a square showing a title and a picture
 * loaded by the shared ImageLoader. Cells come from the activity's viewCache by position, and
 * convertView is ignored. A cached cell only has its title selection refreshed, while a missing
 * one is inflated and loaded in full. The title is selected only when the position equals the
 * index from setIndex while the activity's isScroll flag is set, and that flag is then cleared.
 */
package com.zenrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilor.R;
import com.zenrilor.activity.RecetlyViewed;
import com.zenrilor.adapter.dao.Fav;
import com.zenrilor.listener.RVAnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecetlyViewedAdapter extends BaseAdapter {
	private List<Fav> lists;
	private RecetlyViewed mContext;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	int index;
	int space = 0;

	public RecetlyViewedAdapter(RecetlyViewed context, List<Fav> list) {
		mContext = context;
		lists = list;
		// A null list is treated as empty.
		if (lists == null) {
			lists = new ArrayList<Fav>();
		}
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.nopic)
				.showImageOnFail(R.drawable.nopic).showStubImage(R.drawable.nopic).cacheInMemory().cacheOnDisc()
				.build();
		// Converts 8 dp to pixels; this spacing is subtracted from each cell's width.
		space = mContext.dip2px(mContext, 8);

	}

	@Override
	public int getCount() {
		return lists.size();
	}

	/**
	 * Takes effect the next time getView renders this position while mContext.isScroll is true.
	 */
	public void setIndex(int position) {
		index = position;
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup arg2) {
		// This adapter only reads viewCache and never stores into it; a null result leads to a
		// full build.
		View view = mContext.viewCache.get(postion);
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.everyday_youce, null);
			TextView title = (TextView) view.findViewById(R.id.name);
			ImageView titlePic = (ImageView) view.findViewById(R.id.img);
			ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
			RelativeLayout item = (RelativeLayout) view.findViewById(R.id.item);
			// With gridviewWidth 1000 px and space 16 px, each cell is 1000 / 5 - 16 = 184 px
			// square.
			int width = mContext.gridviewWidth / 5 - space;
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, width);
			item.setLayoutParams(para);
			Fav dao = lists.get(postion);
			title.setText(dao.getTitle());
			if (index == postion && mContext.isScroll) {
				// Clearing the flag means only the first matching render selects the title.
				mContext.isScroll = false;
				title.setSelected(true);
			} else {
				title.setSelected(false);
			}
			String url = dao.getTitlePic();
			// pb is the cell's own progress bar, passed to the loader along with the view.
			imageLoader.displayImage(url, titlePic, options, new RVAnimateFirstDisplayListener(mContext), pb, true);
		} else {
			TextView title = (TextView) view.findViewById(R.id.name);
			if (index == postion && mContext.isScroll) {
				mContext.isScroll = false;
				title.setSelected(true);
			} else {
				title.setSelected(false);
			}
		}
		return view;
	}

	class ViewHolder {
		TextView title;
		ImageView titlePic;
		ProgressBar pb;
		RelativeLayout item;
	}
}

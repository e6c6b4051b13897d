/*
 * Turns a list of Sub_data into grid cells, each showing the recipe picture through the image
 * loader and the recipe title. The title of the cell at index is marked selected. Subclasses
 * change only the listener that the picture load reports to, by overriding listener(), as
 * EveryDayGridAdapter does.
 */
package com.zenrilor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrilor.R;
import com.zenrilor.adapter.dao.Sub_data;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Recipe cells of the older search screen: picture and title, the cell at index selected.
 */
public class SearchResultGridAdapter extends BaseAdapter {
	private List<Sub_data> lists;
	protected Activity mContext;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * The selected position; it starts at 0, so the first cell is selected until setIndex is
	 * called.
	 */
	int index;

	public SearchResultGridAdapter(Activity context, List<Sub_data> list) {
		mContext = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		lists = list == null ? new ArrayList<Sub_data>() : list;
		// The nopic drawable shows while a picture loads, for an empty address and on failure;
		// loaded pictures are cached in memory and on disc.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.nopic)
				.showImageOnFail(R.drawable.nopic).showStubImage(R.drawable.nopic).cacheInMemory().cacheOnDisc()
				.build();
	}

	/**
	 * Only cells built after this call show the change; the adapter does not redraw by itself.
	 */
	public void setIndex(int position) {
		index = position;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The listener that the cell's picture reports to. */
	protected SimpleImageLoadingListener listener() {
		return new SimpleImageLoadingListener();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.everyday_youce, null);
		TextView title = (TextView) view.findViewById(R.id.name);
		Sub_data data = lists.get(position);
		title.setText(data.getTitle());
		// Only the title is marked selected, not the whole cell.
		title.setSelected(position == index);
		imageLoader.displayImage(data.getTitlepic(), (ImageView) view.findViewById(R.id.img), options, listener(),
				(ProgressBar) view.findViewById(R.id.pb), true);
		return view;
	}
}

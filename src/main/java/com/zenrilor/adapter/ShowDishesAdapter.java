/*
 * Fills a grid with Dishes entries, each cell a square showing the dish photo and, when a user
 * name exists, a bottom bar with that name and an avatar. Built cells are kept per position in a
 * map of soft references. A later getView returns the same view unless the garbage collector
 * reclaimed it, in which case the cell is rebuilt and reloaded; convertView is never used. Cell
 * width is a fifth of the activity's gridviewWidth minus space.
 */
package com.zenrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilor.R;
import com.zenrilor.activity.ShowDishes;
import com.zenrilor.adapter.dao.Dishes;
import com.zenrilor.listener.SDAnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：list列表适配器
 */
public class ShowDishesAdapter extends BaseAdapter {
	private static final String TAG = "adapter";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ShowDishes mDishes;
	/**
	 * Soft references let cached cells be reclaimed under memory pressure, and getView then
	 * rebuilds them.
	 */
	private Map<Integer, SoftReference<View>> viewMap = new HashMap<Integer, SoftReference<View>>();
	private List<Dishes> list = null;
	private DisplayImageOptions options;
	int space;

	public ShowDishesAdapter(List<Dishes> dataList, ShowDishes dishes) {
		this.list = dataList;
		if (list == null) {
			// A null list is treated as empty.
			list = new ArrayList<Dishes>();
		}
		mDishes = dishes;
		// ContentPicAdapter sets the same static value.
		StorageUtils.childImgName = "imgs";
		space = mDishes.px2dip(mDishes, 8);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View itemView = null;
		// A missing map entry means the cell was never built; a null from get() means it was
		// reclaimed.
		if (viewMap.get(position) != null) {
			itemView = viewMap.get(position).get();
		}
		if (position < list.size() && itemView == null) {
			itemView = LayoutInflater.from(mDishes).inflate(R.layout.dishes_item, null);
			RelativeLayout item = (RelativeLayout) itemView.findViewById(R.id.item);
			LinearLayout linear = (LinearLayout) itemView.findViewById(R.id.bot);
			TextView name = (TextView) itemView.findViewById(R.id.name);
			ProgressBar pb = (ProgressBar) itemView.findViewById(R.id.pb);
			ProgressBar pb_content = (ProgressBar) itemView.findViewById(R.id.pic_pb);
			ImageView head = (ImageView) itemView.findViewById(R.id.head);
			String username = list.get(position).getUserName();
			ImageView dish = (ImageView) itemView.findViewById(R.id.pic);
			// With gridviewWidth 1000 and space 8, each cell is 1000 / 5 - 8 = 192 square.
			int width = mDishes.gridviewWidth / 5 - space;
			AbsListView.LayoutParams itemViewparams = new AbsListView.LayoutParams(width, width);
			item.setLayoutParams(itemViewparams);

			// Rebuilt for each newly built cell; the dish photo uses content_nopic for stub,
			// failure and empty URL.
			options = new DisplayImageOptions.Builder().showStubImage(R.drawable.content_nopic)
					.showImageOnFail(R.drawable.content_nopic).showImageForEmptyUri(R.drawable.content_nopic)
					.cacheInMemory().cacheOnDisc().build();
			String url = list.get(position).getPhoto();
			imageLoader.displayImage(url, dish, options, new SDAnimateFirstDisplayListener(mDishes, 1), pb_content,
					true);
			// A null or empty user name hides the bottom bar, and no avatar is loaded.
			if (username != null && !"".equals(username)) {
				name.setText(username);
				url = list.get(position).getUserPhoto();
				// Unlike the dish photo, the avatar call passes no DisplayImageOptions.
				imageLoader.displayImage(url, head, new SDAnimateFirstDisplayListener(mDishes, 2), pb, true);
				linear.setVisibility(View.VISIBLE);
			} else {
				linear.setVisibility(View.GONE);
			}
			// Stored so later calls for this position return this view while it is still
			// reachable.
			viewMap.put(position, new SoftReference<View>(itemView));
		}
		return itemView;
	}
}

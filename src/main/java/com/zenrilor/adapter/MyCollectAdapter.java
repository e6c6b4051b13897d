/*
 * Backs a list or grid of saved Fav entries, one square cell per entry, showing the title and a
 * rounded, centre-cropped picture loaded through Glide. The constructor works out the cell side
 * length once from the screen width and two dimension resources, and getView applies that same
 * size to every cell it binds. Cells are recycled: child views are looked up once and kept in a
 * ViewHolder set as the cell's tag. Tapping a cell starts RecipeDetailActivity with the entry's
 * cId and title as extras.
 */
package com.zenrilor.adapter;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenrilor.R;
import com.zenrilor.activity.MyCollectActivity;
import com.zenrilor.activity.RecipeDetailActivity;
import com.zenrilor.adapter.dao.Fav;
import com.zenrilor.util.DeviceHelper;
import com.zenrilor.util.RoundGlideHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends BaseAdapter {

	private MyCollectActivity mContext;
	private List<Fav> lists;
	private DisplayImageOptions options;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	int space = 0;
	int width = 0;

	public MyCollectAdapter(MyCollectActivity context, List<Fav> lists) {
		mContext = context;
		// A null list becomes an empty one, so getCount returns 0 and getView is never asked for a
		// row instead of failing on a null list.
		this.lists = lists == null ? new ArrayList<Fav>() : lists;

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.nopic)
				.showImageOnFail(R.drawable.nopic).showStubImage(R.drawable.nopic)
				.cacheInMemory().cacheOnDisc().build();

		space = mContext.dip2px(context, 8.0f);
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// Side length of a square cell: screen width minus four size_15 offsets and two size_75
		// offsets, split five ways with integer division. For example, with a 1080px screen,
		// size_15 = 45px and size_75 = 225px, this gives (1080 - 180 - 450) / 5 = 90px.
		width = (width - mContext.getResources().getDimensionPixelOffset(R.dimen.size_15) * 4 - mContext.getResources().getDimensionPixelOffset(R.dimen.size_75) * 2)
				/ 5;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	int index;
	public void setIndex(int index) {
		this.index = index;
	}
	
	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.li_search, parent, false);
			mHolder = new ViewHolder();
		
			mHolder.title = (TextView) convertView.findViewById(R.id.name);
			mHolder.titlePic = (ImageView) convertView.findViewById(R.id.img);
			mHolder.pb = (ProgressBar) convertView.findViewById(R.id.pb);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		AbsListView.LayoutParams params;
		// A recycled cell keeps its existing params, which are cast to AbsListView.LayoutParams.
		// Both branches then force width by width, so every cell ends up square whatever its
		// layout declares.
		if (convertView.getLayoutParams() != null) {
			params = (AbsListView.LayoutParams) convertView.getLayoutParams();
		} else {
			params = new AbsListView.LayoutParams(width, width);
		}
		params.width = width;
		params.height = width;
		convertView.setLayoutParams(params);

		final Fav fav = lists.get(position);
		mHolder.title.setText(fav.getTitle());
		
		// Glide decodes the picture at a fifth of the screen width on each side, then centre-crops
		// it and rounds it. This decode size is separate from the cell size computed in the
		// constructor.
		Glide.with(convertView.getContext()).load(fav.getTitlePic())
		.bitmapTransform(new CenterCrop(mContext), RoundGlideHelper.createRound(mContext))
		.override(DeviceHelper.getScreenWidth(mContext) / 5,  DeviceHelper.getScreenWidth(mContext) / 5)
		.into(mHolder.titlePic);
		
		// The listener is set again on every bind so that a recycled cell opens the entry it
		// currently shows. The final fav is what the anonymous class captures.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, RecipeDetailActivity.class);
				intent.putExtra("id", fav.getcId());
				intent.putExtra("title", fav.getTitle());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		RelativeLayout item;
		ImageView titlePic;
		TextView title;
		ProgressBar pb;
	}

}

/*
 * Lists sub-category entries by title and highlights the one that matches the activity's current
 * big title or current category id. The match is a side effect: it writes the entry's title and id
 * back into the EveryDay activity.
 */
package com.zenrilor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrilor.R;
import com.zenrilor.activity.EveryDay;
import com.zenrilor.adapter.dao.Sub_List;

import java.util.ArrayList;
import java.util.List;

public class EveryDayListAdapter extends BaseAdapter {
	private List<Sub_List> lists;
	private EveryDay mContext;

	public EveryDayListAdapter(EveryDay context, List<Sub_List> list) {
		mContext = context;
		lists = list;
		// A null list is treated as empty, so getCount returns 0.
		if (lists == null) {
			lists = new ArrayList<Sub_List>();
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row gets a holder stored as its tag; a recycled row reuses its holder, so no
		// lookup is repeated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.everyday_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.everyday_list_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Sub_List LeftListDao = lists.get(position);
		// highlight the entry matching the current title or category id
		if (LeftListDao.getTitle().equals(mContext.bigTitle.getText())
				|| LeftListDao.getId().equals(String.valueOf(mContext.subDao.getCurrent_cid()))) {
			// This runs again on every render. A row matched by category id rewrites bigTitle, and
			// later rows are then compared against that new title.
			mContext.bigTitle.setText(LeftListDao.getTitle());
			mContext.cid = LeftListDao.getId();
			convertView.setBackgroundResource(R.drawable.pagehorver);
		} else {
			convertView.setBackgroundResource(R.drawable.list_itemxml);
		}
		// The trimmed title is only for display; the comparison above uses the untrimmed title.
		holder.title.setText(LeftListDao.getTitle().trim());
		return convertView;
	}

	class ViewHolder {
		TextView title;
	}
}

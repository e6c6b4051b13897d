package com.zenrilor.adapter;

import com.zenrilor.activity.EveryDay;
import com.zenrilor.adapter.dao.Sub_data;
import com.zenrilor.listener.EDGAnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

/**
 * Recipe cells of the older list screen, sized beside its menu by EDGAnimateFirstDisplayListener.
 */
public class EveryDayGridAdapter extends SearchResultGridAdapter {
	public EveryDayGridAdapter(EveryDay context, List<Sub_data> list) {
		super(context, list);
	}

	@Override
	protected SimpleImageLoadingListener listener() {
		return new EDGAnimateFirstDisplayListener(mContext);
	}
}

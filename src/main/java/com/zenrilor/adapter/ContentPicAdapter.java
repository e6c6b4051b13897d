/*
 * Builds one ViewPager page per Image entry, each with an optional numbered icon, a
 * "position/total" counter, a description, and a LinearLayout filled with one ImageView per usable
 * image URL. Images load asynchronously through the shared ImageLoader, and the stub, empty-URI
 * and failure placeholders are all content_nopic. instantiateItem inflates a page, adds it to the
 * pager and returns the page view itself as the key object. isViewFromObject matches on that
 * identity, and destroyItem releases the page's bitmaps before removing it.
 */
package com.zenrilor.adapter;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrilor.R;
import com.zenrilor.activity.ContentPic;
import com.zenrilor.adapter.dao.Image;
import com.zenrilor.listener.CPAnimateFirstDisplayListener;
import com.zenrilor.util.Consts;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.List;

public class ContentPicAdapter extends PagerAdapter {
	private List<Image> list;
	private ContentPic mPic;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ContentPicAdapter(ContentPic mPic, List<Image> list) {
		super();
		this.mPic = mPic;
		this.list = list;
		// Built once here and reused for every image on every page, cached in memory and on disc.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.content_nopic)
				.showImageForEmptyUri(R.drawable.content_nopic).showImageOnFail(R.drawable.content_nopic).cacheInMemory()
				.cacheOnDisc().build();
		// Writes a static field on StorageUtils; ShowDishesAdapter assigns the same "imgs" value.
		StorageUtils.childImgName = "imgs";
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The object is the page view that instantiateItem returned, so this cast holds.
		View view = (View) object;
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.img);
		// instantiateItem adds only ImageViews to this layout, so every cast succeeds; clearing
		// each bitmap first drops the page's references to loaded images.
		for (int i = 0; i < layout.getChildCount(); i++) {
			ImageView iv = (ImageView) layout.getChildAt(i);
			iv.setImageBitmap(null);
		}
		layout.removeAllViews();
		System.gc();
		((ViewPager) container).removeView(view);
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// The list is used as given, so it must not be null.
		return list.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Inflated with no parent; it is attached to the pager only at the end of this method.
		View view = LayoutInflater.from(mPic).inflate(R.layout.content_pic_item, null);
		TextView desc = (TextView) view.findViewById(R.id.desc);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.img);
		// num stays 0 when there is no '@' after the first character or the prefix is not numeric,
		// which selects the no-icon branch; a leading '@' at index 0 is not treated as a prefix.
		int num = 0;
		String oldtitle = list.get(position).getTitle();
		Drawable drawable = null;
		String title = "";
		// a title of the form "<n>@<text>" gets the numbered icon n
		if (oldtitle.indexOf("@") > 0) {
			String nums = oldtitle.substring(0, oldtitle.indexOf("@"));
			try {
				// On a parse failure the trace is printed and num keeps 0.
				num = Integer.parseInt(nums);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		int len = Consts.NUM_PIC.length;
		// Example: "3@Stir" gives num 3, icon NUM_PIC[2] and text "Stir". The number comes from
		// the first '@' but the text from the last, so "2@a@b" shows "b". A num of 0 or more
		// than len keeps the whole title and no icon.
		if (num <= len && num > 0) {

			title = oldtitle.substring(oldtitle.lastIndexOf("@") + 1);
			// NUM_PIC is indexed from 1, which is why num must be at least 1.
			drawable = mPic.getResources().getDrawable(Consts.NUM_PIC[num - 1]);
		} else {
			title = oldtitle;
		}
		ImageView iamge = (ImageView) view.findViewById(R.id.icon);
		// With no number the drawable is null, which leaves the icon empty.
		iamge.setImageDrawable(drawable);
		TextView tv = (TextView) view.findViewById(R.id.title);
		// The total comes from mPic.allNum, not the list size; position 0 with allNum 5 shows
		// "1/5".
		tv.setText(String.valueOf(position + 1) + "/" + String.valueOf(mPic.allNum));
		desc.setText(title);
		List<String> str = list.get(position).getImages();
		layout.removeAllViews();
		for (int i = 0; i < str.size(); i++) {
			ImageView img = new ImageView(mPic);
			img.setAlpha(255);
			img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			String pic = str.get(i);
			String n = "";
			// n is the part after the last '/', so "a/b.jpg" gives "b.jpg"; a null URL, an empty
			// URL or one ending in '/' gives "" and no ImageView is added for that entry.
			if (pic != null && !("").equals(pic)) {
				n = pic.substring(pic.lastIndexOf("/") + 1);
			}

			if (("").equals(n)) {
				continue;
			}
			// The constructor always sets options, so this only rebuilds the same settings if it
			// was cleared.
			if (options == null) {
				options = new DisplayImageOptions.Builder().showStubImage(R.drawable.content_nopic)
						.showImageForEmptyUri(R.drawable.content_nopic).showImageOnFail(R.drawable.content_nopic)
						.cacheInMemory().cacheOnDisc().build();
			}
			// Each image gets its own listener and a new ProgressBar.
			imageLoader.displayImage(pic, img, options, new CPAnimateFirstDisplayListener(mPic), new ProgressBar(mPic),
					true);
			layout.addView(img);
		}

		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores what it receives.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	class ViewHolder {
		TextView desc;
		LinearLayout imgLayout;
	}
}

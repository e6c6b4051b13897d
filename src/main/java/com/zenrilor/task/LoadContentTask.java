/*
 * A Task that builds the recipe screen from XML: getURL builds the request address, start copies
 * the root element's fields into the NewsContent held by Content, and end turns that object into
 * views on the Content screen. start only fills data and end only builds views, so end depends on
 * start having set the title. A missing title or a result other than SUCCESS shows a failure
 * dialog instead. Steps are split with the same markers that parseSteps uses but without its
 * filtering.
 */
package com.zenrilor.task;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrilor.R;
import com.zenrilor.activity.Content;
import com.zenrilor.adapter.dao.NewsContent;
import com.zenrilor.listener.CAnimateFirstDisplayListener;
import com.zenrilor.listener.CBigPicListener;
import com.zenrilor.util.MyUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.dom4j.Element;

import java.util.Iterator;

/**
 * Loads the recipe Content.meishi_id from news_detail.php (XML) into mContent.content, then shows
 * its picture, title, ingredients and steps; a step opens the step pictures at that step.
 */
public class LoadContentTask extends Task {
	private static final String LINESUFFIXBYTEXT = "word@#@";
	private static final String IMAGEPRE = "@@##@@img@#@";
	private Content mContent;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.content_nopic)
			.showImageForEmptyUri(R.drawable.content_nopic).showImageOnFail(R.drawable.content_nopic).build();

	public LoadContentTask(Content mContent) {
		super(mContent);
		this.mContent = mContent;
	}

	@Override
	public String getURL() {
		// Adds id and source as query parameters through MyUtils.setUrlParam; Content.meishi_id is
		// static, so it must be set before the task runs.
		String url = "http://api.foodsite.example/tv/news_detail.php";
		url = MyUtils.setUrlParam(url, "id", Content.meishi_id);
		url = MyUtils.setUrlParam(url, "source", "tv");
		return url;
	}

	/**
	 * Empty, so this task shows no progress while loading.
	 */
	@Override
	public void progressbarShow() {
	}

	@Override
	public void start(Element root) {
		NewsContent content = mContent.content;
		// If there is no NewsContent to fill, or the response has no title element, nothing is
		// copied; end then finds no title and shows the failure dialog.
		if (content == null || root.element("title") == null) {
			return;
		}
		// The id must be numeric, because Integer.parseInt throws on anything else.
		content.setId(Integer.parseInt(root.elementText("id")));
		content.setTitle(root.elementText("title"));
		content.setUserName(root.elementText("writer"));
		content.setUserPhoto(root.elementText("writer_p"));
		// titlepic fills both the title picture and the news photo.
		content.setTitlePic(root.elementText("titlepic"));
		content.setNewsPhoto(root.elementText("titlepic"));
		content.setSmallText(root.elementText("smalltext"));
		content.setGongyi(root.elementText("gongyi"));
		content.setKouwei(root.elementText("kouwei"));
		content.setMakeDiff(root.elementText("make_diff"));
		content.setMakeTime(root.elementText("make_time"));
		content.setMake_pretime(root.elementText("make_pretime"));
		content.setMakeAmount(root.elementText("make_amount"));
		content.setFuliao(root.elementText("fuliao"));
		content.setTiaoliao(root.elementText("tiaoliao"));
		content.setContent(root.elementText("content"));
		StringBuilder zhuliao = new StringBuilder();
		for (Iterator<?> i = root.elementIterator("zhuliao"); i.hasNext();) {
			Element e = (Element) i.next();
			// Ingredients are joined with 、, and the first one has no separator before it: two
			// zhuliao elements give "A 1、B 2".
			zhuliao.append(zhuliao.length() == 0 ? "" : "、").append(e.elementText("title")).append(" ")
					.append(e.elementText("amount"));
		}
		content.setZhuliao(zhuliao.toString());
	}

	@Override
	public void end(String s) {
		NewsContent content = mContent.content;
		if (content == null) {
			return;
		}
		// end receives the outcome string; anything other than SUCCESS, or a title that start
		// never set, shows the failure dialog instead of building views.
		if (!SUCCESS.equals(s) || content.getTitle() == null) {
			mContent.ShowDialog("菜谱加载失败，请稍后再试");
			return;
		}
		mContent.bigTitle.setText(content.getTitle());
		ImageView pic = new ImageView(mContent);
		// The title picture goes in at position 0 of picWidth, so it stays ahead of the step views
		// added below.
		mContent.picWidth.addView(pic, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		imageLoader.displayImage(content.getTitlePic(), pic, options, new CAnimateFirstDisplayListener(mContent, 1, pic),
				new ProgressBar(mContent), true);
		addText(mContent.shicaiItem, content.getSmallText());
		addText(mContent.shicaiItem, "主料: " + content.getZhuliao());
		addText(mContent.shicaiItem, "辅料: " + content.getFuliao());
		addText(mContent.shicaiItem, "调料: " + content.getTiaoliao());
		addText(mContent.shicaiItem, "工艺: " + content.getGongyi() + "  口味: " + content.getKouwei() + "  难度: "
				+ content.getMakeDiff() + "  时间: " + content.getMakeTime());
		// Null content gives no steps; otherwise each "word@#@" piece becomes one step view, empty
		// pieces included.
		String[] steps = content.getContent() == null ? new String[0] : content.getContent().split(LINESUFFIXBYTEXT);
		for (int i = 0; i < steps.length; i++) {
			LinearLayout step = new LinearLayout(mContent);
			step.setOrientation(LinearLayout.VERTICAL);
			step.setBackgroundResource(R.drawable.bg_button);
			step.setFocusable(true);
			// Each step carries the whole content string as its tag, and CBigPicListener gets the
			// step's position i among the split pieces.
			step.setTag(content.getContent());
			step.setOnClickListener(new CBigPicListener(mContent, i));
			String[] parts = steps[i].split(IMAGEPRE);
			// Turns a leading number marker into a list number, so "3@Stir" shows as "3. Stir";
			// text without the marker shows unchanged.
			addText(step, parts[0].replaceFirst("^(\\d+)@", "$1. "));
			// Every piece after the first is used as a picture address.
			for (int j = 1; j < parts.length; j++) {
				ImageView img = new ImageView(mContent);
				step.addView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				imageLoader.displayImage(parts[j], img, options, new CAnimateFirstDisplayListener(mContent, 2, img),
						new ProgressBar(mContent), true);
			}
			mContent.picWidth.addView(step);
		}
		// Reached only on success, after every step view has been added.
		mContent.Execute();
	}

	/**
	 * Appends a white TextView of size 18 to the given layout.
	 */
	private void addText(LinearLayout layout, String text) {
		TextView tv = new TextView(mContent);
		tv.setText(text);
		tv.setTextColor(0xffffffff);
		tv.setTextSize(18);
		layout.addView(tv);
	}
}

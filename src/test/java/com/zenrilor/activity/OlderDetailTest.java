/*
 * Tests of the older recipe screen Content for recipe 101 from the recipe server: its ingredient
 * line and rows of pictures, the recently viewed row it writes, collecting and uncollecting
 * through a list dialog, and the step picture, comment and dish screens its views start.
 * ContentPic and CommentList are then started from the very intents Content sent, so each is
 * checked with the extras it really gets, and database rows are polled because they are written in
 * the background.
 */
package com.zenrilor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilor.AppTest;
import com.zenrilor.R;
import com.zenrilor.UILApplication;
import com.zenrilor.util.DBHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** The older recipe detail and the step pictures and comments it opens. */
public class OlderDetailTest extends AppTest {
	static Callable<Boolean> rows(final String where, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// A where clause with no ? marks passes no args.
				return DBHelper.queryFavCount(UILApplication.sQLiteDatabase, where) == count;
			}
		};
	}

	static Content open101() throws Exception {
		Content content = start(Content.class, intent(Content.class).putExtra("meishi_id", "101"));
		// The big title is set only once the recipe has loaded, so later checks wait for it.
		waitFor(shows(content.bigTitle, "番茄炒蛋"));
		return content;
	}

	@Test
	public void olderDetailShowsTheRecipeCollectsAndOpensItsScreens() throws Exception {
		Content content = open101();
		// Child 1 of the ingredient group holds the main ingredient line.
		assertEquals("主料: 番茄 2个、鸡蛋 3个", ((TextView) content.shicaiItem.getChildAt(1)).getText().toString());
		// the picture, the ingredients, then the three steps
		assertEquals(5, content.picWidth.getChildCount());
		// Opening the recipe writes one flag 2 row for it, the recently viewed entry.
		waitFor(rows("contentid='101' and flag=2", 1));
		final Content shown = content;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The collect view's tag holds its current label; the click below waits for it so
				// it acts on the loaded state.
				return "加入收藏".equals(shown.collects.getTag());
			}
		});

		click(content.collects);
		// Item 0 of the dialog collects on the first click and removes the favourite on the
		// second, moving the flag 1 count from 1 to 0.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		waitForToast("收藏成功");
		assertEquals(1, DBHelper.queryFavCount(UILApplication.sQLiteDatabase, "contentid='101' and flag=1"));
		click(content.collects);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		waitForToast("取消成功");
		assertEquals(0, DBHelper.queryFavCount(UILApplication.sQLiteDatabase, "contentid='101' and flag=1"));

		click(content.picWidth.getChildAt(4));
		Intent steps = nextStarted();
		assertEquals(ContentPic.class.getName(), steps.getComponent().getClassName());
		// Child 4 is the third step, so ContentPic gets index 2, counted from 0.
		assertEquals(2, steps.getIntExtra("index", -1));
		click(content.toComment);
		Intent comments = nextStarted();
		assertEquals(CommentList.class.getName(), comments.getComponent().getClassName());
		assertEquals("101", comments.getStringExtra("id"));
		click(content.toDishes);
		Intent dishes = nextStarted();
		assertEquals(DishListActivity.class.getName(), dishes.getComponent().getClassName());
		assertEquals("101", dishes.getStringExtra("id"));
		assertEquals("番茄炒蛋", dishes.getStringExtra("title"));
	}

	@Test
	public void unknownRecipeShowsTheDialog() throws Exception {
		// Recipe 999 is not on the server, so the screen shows a dialog instead of a recipe.
		start(Content.class, intent(Content.class).putExtra("meishi_id", "999"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
	}

	@Test
	public void stepPicturesStartAtTheStepAndToastAtTheEnds() throws Exception {
		Content content = open101();
		click(content.picWidth.getChildAt(4));
		ContentPic pic = start(ContentPic.class, nextStarted());
		ViewPager pager = (ViewPager) pic.findViewById(R.id.view_pager);
		// The pager opens at index 2, the last of three steps, so paging right only toasts.
		assertEquals(2, pager.getCurrentItem());
		click(pic.toRight);
		waitForToast("已经是最后一页");
		click(pic.toLeft);
		click(pic.toLeft);
		assertEquals(0, pager.getCurrentItem());
		// Two lefts reach page 0; a third toasts and stays there.
		click(pic.toLeft);
		waitForToast("已经是第一页");
		assertEquals(0, pager.getCurrentItem());

		// A make extra holding a single step gives a one-page pager, where paging right at once
		// toasts and stays on page 0.
		ContentPic one = start(ContentPic.class, intent(ContentPic.class).putExtra("make", "1@只有一步word@#@"));
		click(one.toRight);
		waitForToast("已经是最后一页");
		assertEquals(0, ((ViewPager) one.findViewById(R.id.view_pager)).getCurrentItem());
	}

	@Test
	public void commentsLoadTenAPageFromTheFooter() throws Exception {
		Content content = open101();
		click(content.toComment);
		final CommentList comments = start(CommentList.class, nextStarted());
		final ListView list = (ListView) comments.findViewById(R.id.listview);
		waitFor(count(comments, 10));
		assertEquals(1, list.getFooterViewsCount());
		// The footer is clicked at the list's current length, its own position, to load the next
		// ten.
		list.performItemClick(comments.footView, 10, 10);
		waitFor(count(comments, 20));
		list.performItemClick(comments.footView, 20, 20);
		waitFor(count(comments, 23));
		// After the partial last page, 23 in all, the footer is removed.
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("番茄炒蛋的评论", ((TextView) comments.findViewById(R.id.big_title)).getText().toString());
	}

	static Callable<Boolean> count(final CommentList comments, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is null until the first page lands.
				return comments.adapter != null && comments.adapter.getCount() == count;
			}
		};
	}
}

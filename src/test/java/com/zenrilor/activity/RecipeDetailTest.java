/*
 * Drives the recipe detail screen against the recipe server and the app's SQLite table of saved
 * rows. open starts the screen for an id, then waits until the recipe is loaded and the newest
 * recently-viewed row is that id. The tests then check the shown fields, the intents its parts
 * start, the collect toggle, the cap on recently viewed rows, the failure dialog and the step
 * parser. Rows are read back through DBHelper. The assertions show flag 1 holding favourites and
 * flag 2 holding visits.
 */
package com.zenrilor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilor.AppTest;
import com.zenrilor.R;
import com.zenrilor.UILApplication;
import com.zenrilor.adapter.dao.Fav;
import com.zenrilor.entity.Recipe;
import com.zenrilor.entity.RecipeStep;
import com.zenrilor.util.DBHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class RecipeDetailTest extends AppTest {
	/**
	 * Waiting on the newest flag-2 row as well as mRecipe lets callers read rows("2") at once and
	 * see this visit. The title extra 标题 differs from the served title, so the toolbar check in
	 * the first test shows that the loaded title is the one displayed.
	 */
	static RecipeDetailActivity open(final String id) throws Exception {
		final RecipeDetailActivity detail = start(RecipeDetailActivity.class,
				intent(RecipeDetailActivity.class).putExtra("id", id).putExtra("title", "标题"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<Fav> recent = rows("2");
				return detail.mRecipe != null && !recent.isEmpty() && id.equals(recent.get(0).getcId());
			}
		});
		return detail;
	}

	/**
	 * The newest row comes first: after opening 101, index 0 is 101.
	 */
	static List<Fav> rows(String flag) {
		return DBHelper.queryFav(UILApplication.sQLiteDatabase, "0,100", flag);
	}

	@Test
	public void showsRecipeAndOpensItsScreens() throws Exception {
		RecipeDetailActivity detail = open("101");
		assertEquals("番茄炒蛋", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
		assertEquals("小厨娘", ((TextView) detail.findViewById(R.id.recipe_detail_author)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.recipe_detail_zhuliao)).getText().toString().startsWith("番茄 2个\n鸡蛋 3个"));
		assertEquals("评论(23)", ((TextView) detail.findViewById(R.id.recipe_detail_comment)).getText().toString());
		LinearLayout steps = (LinearLayout) detail.findViewById(R.id.recipe_detail_steps);
		// There is one child per parsed step, and the served recipe 101 has three.
		assertEquals(3, steps.getChildCount());

		// Tapping the second step hands the step screen the whole list with index 1, so that
		// screen can page to the others.
		click(steps.getChildAt(1));
		Intent next = nextStarted();
		assertEquals(RecipeStepDetailActivity.class.getName(), next.getComponent().getClassName());
		ArrayList<RecipeStep> sent = next.getParcelableArrayListExtra(RecipeStepDetailActivity.EXTRA_STEPS);
		assertEquals(3, sent.size());
		assertEquals(1, next.getIntExtra(RecipeStepDetailActivity.EXTRA_STEPS_INDEX, -1));
		assertEquals("番茄炒蛋", next.getStringExtra(RecipeStepDetailActivity.EXTRA_TITLE));

		click(detail.findViewById(R.id.recipe_detail_comment));
		Recipe recipe = nextStarted().getParcelableExtra(RecipeCommentActivity.EXTRA_RECIPE);
		assertEquals("101", recipe.getId());
		click(detail.findViewById(R.id.recipe_detail_dish));
		next = nextStarted();
		assertEquals(DishListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra(DishListActivity.EXTRA_ID));
		assertEquals("番茄炒蛋", next.getStringExtra(DishListActivity.EXTRA_TITLE));

		// Opening the step, comment and dish screens adds no rows. One visit to 101 gives exactly
		// one recently-viewed row, carrying the served title.
		List<Fav> recent = rows("2");
		assertEquals(1, recent.size());
		assertEquals("101", recent.get(0).getcId());
		assertEquals("番茄炒蛋", recent.get(0).getTitle());
	}

	@Test
	public void collectAddsAndRemovesTheFavourite() throws Exception {
		final RecipeDetailActivity detail = open("102");
		final TextView collect = (TextView) detail.findViewById(R.id.recipe_detail_collect);
		click(collect);
		waitForToast("收藏成功");
		assertEquals("取消收藏", collect.getText().toString());
		assertEquals("青椒土豆丝", rows("1").get(0).getTitle());

		// The second tap deletes the flag-1 row and restores the label. The flag-2 visit row
		// stays.
		click(collect);
		waitForToast("取消成功");
		assertEquals("加入收藏", collect.getText().toString());
		assertTrue(rows("1").isEmpty());
		assertEquals(1, rows("2").size());
	}

	@Test
	public void recentlyViewedKeepsOneRowPerRecipeAndAtMost50() throws Exception {
		List<Fav> old = new ArrayList<Fav>();
		for (int i = 0; i < 50; i++) {
			Fav fav = new Fav();
			fav.setcId("old" + i);
			fav.setTitle("old" + i);
			fav.setFlag("2");
			old.add(fav);
		}
		// Fifty rows fill the list, with old0 inserted first and so the oldest.
		DBHelper.insertFav(UILApplication.sQLiteDatabase, old);
		// The first visit pushes old0 out to stay at 50. The second visit adds no duplicate, so
		// the count stays 50 with 101 on top and old1 last.
		open("101");
		open("101");
		List<Fav> recent = rows("2");
		assertEquals(50, recent.size());
		assertEquals("101", recent.get(0).getcId());
		assertEquals("old1", recent.get(49).getcId());
		// old0 is gone from the table itself, not just from the query's result.
		assertFalse(DBHelper.queryFavId(UILApplication.sQLiteDatabase, "contentid=?", "old0"));
	}

	@Test
	public void failedLoadShowsErrorDialog() throws Exception {
		// For an id it can't find, RecipeServer.detail answers an empty object. The screen is
		// expected to toast, show the dialog and record no visit.
		start(RecipeDetailActivity.class, intent(RecipeDetailActivity.class).putExtra("id", "9999"));
		waitForToast("网络出错");
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(rows("2").isEmpty());
	}

	@Test
	public void stepsAreParsedFromContent() {
		List<RecipeStep> steps = RecipeDetailActivity.parseSteps(
				"1@洗净@@##@@img@#@http://p/a.png@@##@@img@#@http://p/b.pngword@#@null@@##@@img@#@http://p/c.png"
						+ "word@#@word@#@切块word@#@");
		assertEquals(3, steps.size());
		assertEquals(1, steps.get(0).getIndex());
		assertEquals("洗净", steps.get(0).getContent());
		assertEquals(Arrays.asList("http://p/a.png", "http://p/b.png"), steps.get(0).getImages());
		assertEquals(null, steps.get(1).getContent());
		assertEquals(Arrays.asList("http://p/c.png"), steps.get(1).getImages());
		assertEquals(3, steps.get(2).getIndex());
		assertEquals("切块", steps.get(2).getContent());
	}
}

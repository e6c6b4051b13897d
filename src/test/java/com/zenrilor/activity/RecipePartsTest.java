/*
 * Checks the screens the detail screen hands off to, each started directly with the extras it
 * reads. These are the step pager opened at an index, the comment list that loads more through its
 * footer, and the dish grid. recipe builds the Recipe parcel the comment screen takes. One comment
 * test stops the shared RecipeServer to force a failure and starts it again before returning.
 */
package com.zenrilor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilor.AppTest;
import com.zenrilor.R;
import com.zenrilor.entity.Recipe;
import com.zenrilor.entity.RecipeStep;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import recipeserver.RecipeServer;

/** The screens the recipe detail opens: steps, comments and dishes. */
public class RecipePartsTest extends AppTest {
	/**
	 * Only id, title and writer are set. The comment screen shows the writer and builds its
	 * toolbar title from the title.
	 */
	static Recipe recipe(String id) {
		Recipe recipe = new Recipe();
		recipe.setId(id);
		recipe.setTitle("番茄炒蛋");
		recipe.setWriter("小厨娘");
		return recipe;
	}

	@Test
	public void stepsShowOnePagePerStepFromTheIndex() throws Exception {
		ArrayList<RecipeStep> steps = new ArrayList<RecipeStep>(Arrays.asList(
				new RecipeStep(1, "洗净", Collections.<String>emptyList()),
				new RecipeStep(2, "切块", Arrays.asList("http://api.foodsite.example/tv/pic/s1.png"))));
		// EXTRA_STEPS_INDEX 1 opens on the second step, so getCurrentItem is 1.
		RecipeStepDetailActivity activity = start(RecipeStepDetailActivity.class, intent(RecipeStepDetailActivity.class)
				.putParcelableArrayListExtra(RecipeStepDetailActivity.EXTRA_STEPS, steps)
				.putExtra(RecipeStepDetailActivity.EXTRA_STEPS_INDEX, 1)
				.putExtra(RecipeStepDetailActivity.EXTRA_TITLE, "番茄炒蛋"));
		ViewPager pager = (ViewPager) activity.findViewById(R.id.recipe_detail_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The pager holds more than one page as children, so step 2's page is found by its index
		// text rather than by child position.
		View page = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if ("2".contentEquals(((TextView) child.findViewById(R.id.li_recipe_detail_zf_index)).getText()))
				page = child;
		}
		assertEquals("2", ((TextView) page.findViewById(R.id.li_recipe_detail_zf_index)).getText().toString());
		assertEquals("切块", ((TextView) page.findViewById(R.id.li_recipe_detail_zf_content)).getText().toString());
		// The step has one image address, so it gets one image view.
		assertEquals(1, ((LinearLayout) page.findViewById(R.id.li_recipe_stpe_image_layout)).getChildCount());
	}

	@Test
	public void commentsLoadTenAPageUntilAShortPage() throws Exception {
		RecipeCommentActivity activity = start(RecipeCommentActivity.class,
				intent(RecipeCommentActivity.class).putExtra(RecipeCommentActivity.EXTRA_RECIPE, recipe("101")));
		final ListView list = (ListView) activity.findViewById(R.id.recipe_comment_list);
		final View footer = activity.findViewById(R.id.recipe_comment_footer_hint);
		// 23 comments at 10 a page (RecipeServer.PL_PAGE) arrive as 10, 20, then 23 rows. The
		// third page is short, which ends loading. After each count the footer sits at position
		// count, just past the last row, and it is tapped only while count is below 23.
		for (final int count : new int[]{10, 20, 23}) {
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// The footer is counted by the adapter, so it is subtracted.
					return list.getAdapter().getCount() - list.getFooterViewsCount() == count;
				}
			});
			// a second tap on the footer while its page loads asks for nothing more
			for (int tap = 0; count < 23 && tap < 2; tap++)
				list.performItemClick(list.getAdapter().getView(count, null, list), count, count);
		}
		// It is the footer's parent that is hidden once the short page arrives.
		assertEquals(View.GONE, ((View) footer.getParent()).getVisibility());
		assertEquals("小厨娘", ((TextView) activity.findViewById(R.id.recipe_detail_author)).getText().toString());
		assertEquals("番茄炒蛋的评论", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
	}

	@Test
	public void commentsShowNoneOrTheError() throws Exception {
		RecipeCommentActivity none = start(RecipeCommentActivity.class,
				intent(RecipeCommentActivity.class).putExtra(RecipeCommentActivity.EXTRA_RECIPE, recipe("103")));
		// Recipe 103 is expected to have no comments, so the none view shows.
		waitFor(visible(none.findViewById(R.id.recipe_comment_none)));

		// With the server stopped, the load fails. stop clears the handle, so start in the finally
		// block binds port 80 again and rereads recipes.json, and later tests still have a server.
		RecipeServer.stop();
		try {
			start(RecipeCommentActivity.class,
					intent(RecipeCommentActivity.class).putExtra(RecipeCommentActivity.EXTRA_RECIPE, recipe("101")));
			waitForToast("网络出错");
			assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			RecipeServer.start();
		}
	}

	@Test
	public void dishesLoadEveryPageOrShowNone() throws Exception {
		Intent intent = intent(DishListActivity.class).putExtra(DishListActivity.EXTRA_ID, "101")
				.putExtra(DishListActivity.EXTRA_TITLE, "番茄炒蛋");
		DishListActivity dishes = start(DishListActivity.class, intent);
		final GridView grid = (GridView) dishes.findViewById(R.id.dish_grid);
		// 25 dishes at 10 a request (RecipeServer.dishes pages by PL_PAGE) take three requests:
		// 10, 10 and 5. Reaching 25 with no tap shows that the screen fetches every page by
		// itself.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == 25;
			}
		});
		assertEquals("番茄炒蛋的作品", ((TextView) dishes.findViewById(R.id.toolbar_title)).getText().toString());
		assertEquals(View.GONE, dishes.findViewById(R.id.dish_none).getVisibility());

		// No EXTRA_TITLE is given here. Recipe 102 is expected to have no dishes.
		DishListActivity none = start(DishListActivity.class, intent(DishListActivity.class).putExtra(DishListActivity.EXTRA_ID, "102"));
		waitFor(visible(none.findViewById(R.id.dish_none)));
	}
}

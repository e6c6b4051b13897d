/*
 * Tests of the favourites and recently viewed screens over rows that store writes straight into
 * the app database. They cover ten cells a page, page buttons that toast at either end, the
 * empty-list views, and the id and title a clicked cell passes to the detail screen. Rows are
 * mapped from Recipe through RecipeMapper, and the flag string, "1" or "2", keeps the two lists
 * apart in the one table.
 */
package com.zenrilor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.zenrilor.AppTest;
import com.zenrilor.R;
import com.zenrilor.UILApplication;
import com.zenrilor.entity.Recipe;
import com.zenrilor.entity.mapper.RecipeMapper;
import com.zenrilor.adapter.dao.Fav;
import com.zenrilor.util.DBHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FavouritesAndRecentTest extends AppTest {
	/** Rows as the recipe detail writes them, recipe "r0" first, so newest last. */
	static void store(int count, String flag) {
		List<Fav> favs = new ArrayList<Fav>();
		// With count 12, r0 to r11 get rising ids in that order, so with "id desc" the second
		// page, offset 10, holds r1 and then r0.
		for (int i = 0; i < count; i++) {
			Recipe recipe = new Recipe();
			recipe.setId("r" + i);
			recipe.setTitle("菜" + i);
			Fav fav = RecipeMapper.getInstance().transfromTo(recipe);
			fav.setFlag(flag);
			favs.add(fav);
		}
		DBHelper.insertFav(UILApplication.sQLiteDatabase, favs);
	}

	static Callable<Boolean> cells(final GridView grid, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is set only when the load lands, so a null adapter counts as not yet
				// shown.
				return grid.getAdapter() != null && grid.getAdapter().getCount() == count;
			}
		};
	}

	@Test
	public void favouritesPageAndOpenTheRecipe() throws Exception {
		store(12, "1");
		// Three recently viewed rows sit beside the twelve favourites; the pages of 10 and 2 show
		// they are left out.
		store(3, "2");
		MyCollectActivity collect = start(MyCollectActivity.class, intent(MyCollectActivity.class));
		GridView grid = (GridView) collect.findViewById(R.id.zuiijnliulan_grid);
		waitFor(cells(grid, 10));
		click(collect.findViewById(R.id.zuijin_pageup_btn));
		// Paging up from the first page only toasts and keeps the grid as it is.
		waitForToast("已经是第一页");
		click(collect.findViewById(R.id.zuijin_pagedown_btn));
		waitFor(cells(grid, 2));
		click(collect.findViewById(R.id.zuijin_pagedown_btn));
		waitForToast("已经是最后一页");

		// On the second page cell 0 is r1, and the click is made on the cell's own view, which
		// starts the detail screen with its id and title.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent next = nextStarted();
		assertEquals(RecipeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("r1", next.getStringExtra("id"));
		assertEquals("菜1", next.getStringExtra("title"));
	}

	@Test
	public void noFavouritesShowsTheMessage() throws Exception {
		MyCollectActivity collect = start(MyCollectActivity.class, intent(MyCollectActivity.class));
		TextView none = (TextView) collect.findViewById(R.id.null_list);
		waitFor(visible(none));
		assertEquals("暂无收藏记录。", none.getText().toString());
	}

	@Test
	public void recentPagesAndOpensTheRecipe() throws Exception {
		store(12, "2");
		RecentBrowseActivity recent = start(RecentBrowseActivity.class, intent(RecentBrowseActivity.class));
		GridView grid = (GridView) recent.findViewById(R.id.dish_grid);
		waitFor(cells(grid, 10));
		assertEquals("1", ((TextView) recent.findViewById(R.id.recipe_list_page_position)).getText().toString());
		// 12 rows at 10 a page give a total of 2 pages.
		assertEquals("2", ((TextView) recent.findViewById(R.id.recipe_list_page_total)).getText().toString());
		click(recent.findViewById(R.id.recipe_list_page_right));
		waitFor(cells(grid, 2));
		assertEquals("2", ((TextView) recent.findViewById(R.id.recipe_list_page_position)).getText().toString());
		click(recent.findViewById(R.id.recipe_list_page_right));
		waitForToast("已经是最后一页");

		// Item 1 of the second page is r0, the first row stored.
		grid.performItemClick(null, 1, 1);
		assertEquals("r0", nextStarted().getStringExtra("id"));
	}

	@Test
	public void noRecentShowsNone() throws Exception {
		RecentBrowseActivity recent = start(RecentBrowseActivity.class, intent(RecentBrowseActivity.class));
		// With no flag 2 rows, the list's empty view is shown.
		waitFor(visible(recent.findViewById(R.id.dish_none)));
	}
}

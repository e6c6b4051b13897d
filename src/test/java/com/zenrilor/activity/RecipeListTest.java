/*
 * Drives the category list screen. loaded builds a condition on the page label and the grid's cell
 * count. The tests start the screen for a category id, page through it and switch sub-menu while a
 * load is held back. They also check where a cell leads and what a failed load shows.
 */
package com.zenrilor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilor.AppTest;
import com.zenrilor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class RecipeListTest extends AppTest {
	/**
	 * The condition holds only when the label reads page and the grid holds cells items, e.g. page
	 * "2" with 6 cells.
	 */
	static Callable<Boolean> loaded(final RecipeListActivity list, final String page, final int cells) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return page.contentEquals(((TextView) list.findViewById(R.id.recipe_list_page_position)).getText())
						&& ((GridView) list.findViewById(R.id.recipe_list_grid)).getAdapter().getCount() == cells;
			}
		};
	}

	static String text(RecipeListActivity list, int id) {
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	@Test
	public void categoryShowsMenuGridAndPages() throws Exception {
		RecipeListActivity list = start(RecipeListActivity.class, intent(RecipeListActivity.class).putExtra("id", "2"));
		// Category 2 has 14 items at 8 a page (RecipeServer.LIST_PAGE). That gives page 1 eight
		// cells and page 2 the other 6, and a total page count of 2.
		waitFor(loaded(list, "1", 8));
		ListView menu = (ListView) list.findViewById(R.id.recipe_list_menu);
		assertEquals(3, menu.getAdapter().getCount());
		assertEquals("家常热菜", text(list, R.id.toolbar_title));
		assertEquals("14条", text(list, R.id.recipe_list_count));
		assertEquals("2", text(list, R.id.recipe_list_page_total));

		// Each edge press, left on page 1 and right on the last page, is expected to toast rather
		// than move the page.
		click(list.findViewById(R.id.recipe_list_page_left));
		waitForToast("已经是第一页");
		click(list.findViewById(R.id.recipe_list_page_right));
		waitFor(loaded(list, "2", 6));
		click(list.findViewById(R.id.recipe_list_page_right));
		waitForToast("已经是最后一页");
		click(list.findViewById(R.id.recipe_list_page_left));
		waitFor(loaded(list, "1", 8));

		// With background work held until countDown, the row's load is still pending when the page
		// press arrives.
		CountDownLatch held = holdBackground();
		menu.performItemClick(null, 1, 1);
		// a page press while the row's load runs is ignored
		click(list.findViewById(R.id.recipe_list_page_right));
		held.countDown();
		settle();
		// Row 1's sub-menu has 2 items, so only one page. The toolbar takes that row's title.
		waitFor(loaded(list, "1", 2));
		assertEquals("家常凉菜", text(list, R.id.toolbar_title));
		((GridView) list.findViewById(R.id.recipe_list_grid)).performItemClick(null, 0, 0);
		Intent next = nextStarted();
		assertEquals(RecipeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("拍黄瓜", next.getStringExtra("title"));
	}

	@Test
	public void seasonalMaterialSearchesItsTitle() throws Exception {
		// In category 8 a cell opens SearchActivity with the cell's title as serchname, not the
		// detail screen.
		RecipeListActivity list = start(RecipeListActivity.class, intent(RecipeListActivity.class).putExtra("id", "8"));
		waitFor(loaded(list, "1", 3));
		((GridView) list.findViewById(R.id.recipe_list_grid)).performItemClick(null, 0, 0);
		Intent next = nextStarted();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("番茄", next.getStringExtra("serchname"));
	}

	@Test
	public void failedLoadShowsErrorDialog() throws Exception {
		// If no category matches the id, RecipeServer.list returns an empty object. For 99 the
		// screen is expected to show the error toast and dialog.
		start(RecipeListActivity.class, intent(RecipeListActivity.class).putExtra("id", "99"));
		waitForToast("网络出错");
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

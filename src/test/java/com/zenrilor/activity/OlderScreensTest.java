/*
 * Tests of the older screens Main, Search, EveryDay and RecetlyViewed against the recipe server
 * and the app database. They cover rotation and buttons on the older home, the pages and summary
 * line of search results, the list screen's side menu and grid, and paging recently viewed rows.
 * Summary texts are compared character for character, the runs of spaces included, so any change
 * to how those lines are built shows up here.
 */
package com.zenrilor.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrilor.AppTest;
import com.zenrilor.Main;
import com.zenrilor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older home, search, list and recently viewed screens. */
public class OlderScreensTest extends AppTest {
	/**
	 * Reads a TextView's text by id as a plain String.
	 */
	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void olderHomeRotatesAndOpensItsScreens() throws Exception {
		Main main = start(Main.class, intent(Main.class));
		waitFor(shows(main.findViewById(R.id.home_tuiian_text), "今日推荐"));
		assertEquals("番茄炒蛋", text(main, R.id.title));
		waitFor(shows(main.findViewById(R.id.title), "青椒土豆丝"));
		waitFor(shows(main.findViewById(R.id.title), "红烧肉"));
		// Three recommendations rotate and the fourth turn starts again at the first.
		waitFor(shows(main.findViewById(R.id.title), "番茄炒蛋"));

		click(main.findViewById(R.id.home_search_btn));
		// An empty box only toasts; the search starts after text is typed.
		waitForToast("请输入查询条件");
		((EditText) main.findViewById(R.id.home_search_input)).setText("鸡");
		click(main.findViewById(R.id.home_search_btn));
		Intent next = nextStarted();
		assertEquals(Search.class.getName(), next.getComponent().getClassName());
		assertEquals("鸡", next.getStringExtra("serchname"));
		click(main.findViewById(R.id.home_tuijian_layout));
		// The recommendation layout opens the list with id "0".
		assertEquals("0", nextStarted().getStringExtra("id"));
		click(main.findViewById(R.id.home_jiachang_btn));
		next = nextStarted();
		assertEquals(RecipeListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("id"));
		click(main.findViewById(R.id.home_soucang_btn));
		assertEquals(MyCollectActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(main.findViewById(R.id.home_guanyu_btn));
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.finish();
		// As in HomeTest, the latest dialog's neutral button is pressed after finish().
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
	}

	@Test
	public void olderSearchPagesAndOpensContent() throws Exception {
		Search search = start(Search.class, intent(Search.class).putExtra("serchname", "鸡"));
		// 11 results at 10 a page give 2 pages: 10 cells on the first and 1 on the second.
		waitFor(shows(search.findViewById(R.id.serchresult_page), "共11条     当前第1/2页"));
		GridView grid = (GridView) search.findViewById(R.id.gridview);
		assertEquals(10, grid.getAdapter().getCount());
		click(search.findViewById(R.id.serchresult_pagedown_btn));
		waitFor(shows(search.findViewById(R.id.serchresult_page), "共11条     当前第2/2页"));
		assertEquals(1, grid.getAdapter().getCount());
		click(search.findViewById(R.id.serchresult_pagedown_btn));
		waitForToast("已经是最后一页");
		((EditText) search.findViewById(R.id.serchresult_search_input)).setText(" ");
		// A lone space counts as no text and only toasts.
		click(search.findViewById(R.id.serchresult_search_btn));
		waitForToast("请输入查询条件");

		// The grid still shows page 2, so item 0 is that page's only result, id 131, opened in
		// Content.
		grid.performItemClick(null, 0, 0);
		Intent next = nextStarted();
		assertEquals(Content.class.getName(), next.getComponent().getClassName());
		assertEquals("131", next.getStringExtra("meishi_id"));

		// opened with no name, the page buttons are at the first and last page
		Search empty = start(Search.class, intent(Search.class));
		// With no name there are no pages, so both buttons toast at once.
		click(empty.findViewById(R.id.serchresult_pageup_btn));
		waitForToast("已经是第一页");
		click(empty.findViewById(R.id.serchresult_pagedown_btn));
		waitForToast("已经是最后一页");
	}

	@Test
	public void olderListShowsMenuGridAndPages() throws Exception {
		EveryDay list = start(EveryDay.class, intent(EveryDay.class).putExtra("id", "2"));
		// For id 2, 14 recipes show as 2 pages with 8 cells on the first.
		waitFor(shows(list.findViewById(R.id.every_grid_name), "共14条         当前1/2页"));
		ListView menu = (ListView) list.findViewById(R.id.everyday_list);
		GridView grid = (GridView) list.findViewById(R.id.everday_grid_id);
		assertEquals(3, menu.getAdapter().getCount());
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("家常热菜", text(list, R.id.big_title));
		// Menu item 2 switches the category: the title changes and the grid reloads with 3 recipes
		// on one page.
		menu.performItemClick(null, 2, 2);
		waitFor(shows(list.findViewById(R.id.every_grid_name), "共3条         当前1/1页"));
		assertEquals("家常汤羹", text(list, R.id.big_title));
		grid.performItemClick(null, 1, 1);
		// Item 1 of the new grid opens Content for recipe 118.
		assertEquals("118", nextStarted().getStringExtra("meishi_id"));

		EveryDay season = start(EveryDay.class, intent(EveryDay.class).putExtra("id", "8"));
		waitFor(shows(season.findViewById(R.id.every_grid_name), "共3条         当前1/1页"));
		((GridView) season.findViewById(R.id.everday_grid_id)).performItemClick(null, 0, 0);
		Intent next = nextStarted();
		assertEquals(Search.class.getName(), next.getComponent().getClassName());
		// In the id 8 list a cell starts Search with a name instead of opening Content.
		assertEquals("番茄", next.getStringExtra("serchname"));

		start(EveryDay.class, intent(EveryDay.class).putExtra("id", "99"));
		// An id the server does not know gives the failed-request toast.
		waitForToast("后台请求失败，请检查您的网络连接");
	}

	@Test
	public void olderRecentPagesAndOpensContent() throws Exception {
		// The same 12 flag 2 rows as FavouritesAndRecentTest give 10 cells on page 1 and 2 on page
		// 2, where item 1 is r0.
		FavouritesAndRecentTest.store(12, "2");
		RecetlyViewed recent = start(RecetlyViewed.class, intent(RecetlyViewed.class));
		GridView grid = (GridView) recent.findViewById(R.id.zuiijnliulan_grid);
		waitFor(shows(recent.findViewById(R.id.zuijin_page), "1/2"));
		assertEquals(10, grid.getAdapter().getCount());
		click(recent.findViewById(R.id.zuijin_pagedown_btn));
		waitFor(shows(recent.findViewById(R.id.zuijin_page), "2/2"));
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		Intent next = nextStarted();
		assertEquals(Content.class.getName(), next.getComponent().getClassName());
		assertEquals("r0", next.getStringExtra("meishi_id"));
	}
}

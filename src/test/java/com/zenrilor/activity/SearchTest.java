/*
 * Checks the search result screen started with a query in the serchname extra. It covers the total
 * and page labels, paging with its edge toasts, where a cell leads, and the screen's own search
 * box, which refuses blank text.
 */
package com.zenrilor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenrilor.AppTest;
import com.zenrilor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class SearchTest extends AppTest {
	@Test
	public void searchShowsResultsPageByPage() throws Exception {
		SearchActivity search = start(SearchActivity.class, intent(SearchActivity.class).putExtra("serchname", "鸡"));
		// 鸡 matches 11 titles. At 10 a page (RecipeServer.SEARCH_PAGE) that is a page of 10 and a
		// page of 1, so the page total reads 2.
		waitFor(shows(search.findViewById(R.id.tv_position), "1"));
		GridView grid = (GridView) search.findViewById(R.id.gridview);
		assertEquals("共11条", ((TextView) search.findViewById(R.id.tv_total)).getText().toString());
		assertEquals("2", ((TextView) search.findViewById(R.id.recipe_list_page_total)).getText().toString());
		assertEquals(10, grid.getAdapter().getCount());

		click(search.findViewById(R.id.serchresult_pageup_btn));
		waitForToast("已经是第一页");
		click(search.findViewById(R.id.serchresult_pagedown_btn));
		waitFor(shows(search.findViewById(R.id.tv_position), "2"));
		assertEquals(1, grid.getAdapter().getCount());
		click(search.findViewById(R.id.serchresult_pagedown_btn));
		waitForToast("已经是最后一页");

		// Cell 0 of page 2 is the eleventh match.
		grid.performItemClick(null, 0, 0);
		Intent next = nextStarted();
		assertEquals(RecipeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("盐焗鸡", next.getStringExtra("title"));
	}

	@Test
	public void ownBoxSearchesAgainAndRefusesEmptyText() throws Exception {
		SearchActivity search = start(SearchActivity.class, intent(SearchActivity.class).putExtra("serchname", "鸡"));
		waitFor(shows(search.findViewById(R.id.tv_position), "1"));
		EditText input = (EditText) search.findViewById(R.id.serchresult_search_input);
		// Focusing the input marks the surrounding layout selected.
		input.requestFocus();
		assertTrue(search.findViewById(R.id.main_search_layout).isSelected());
		// A lone space counts as empty and is refused with a toast.
		input.setText(" ");
		click(search.findViewById(R.id.serchresult_search_btn));
		waitForToast("请输入查询条件");
		// RecipeServer.search matches the whole query, space included, as a substring of each
		// title, so 番茄 炒蛋 finds nothing. The 共0条 label shows that the search ran.
		input.setText("番茄 炒蛋");
		click(search.findViewById(R.id.serchresult_search_btn));
		waitFor(shows(search.findViewById(R.id.tv_total), "共0条"));
		assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
	}
}

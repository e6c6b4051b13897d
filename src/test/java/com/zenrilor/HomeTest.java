/*
 * Robolectric tests of the home screen MainActivity against the recipe server that AppTest starts.
 * They cover the rotating daily recommendation, reloading after a failed request, the id each
 * button passes to the list screen, the search box's checks of text and network, and the dialog on
 * back. Screens are started through AppTest.start, so the first load runs only after layout, and
 * each started screen is read and removed with nextStarted.
 */
package com.zenrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrilor.activity.AboutActivity;
import com.zenrilor.activity.MyCollectActivity;
import com.zenrilor.activity.RecentBrowseActivity;
import com.zenrilor.activity.RecipeListActivity;
import com.zenrilor.activity.SearchActivity;
import com.zenrilor.adapter.dao.Tj_data;
import com.zenrilor.util.MyDB_Search;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import recipeserver.RecipeServer;

public class HomeTest extends AppTest {
	@Test
	public void homeShowsServerDataAndRotates() throws Exception {
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		// The recommendation arrives from background work, so the header text is polled on the
		// main looper instead of read at once.
		waitFor(shows(main.findViewById(R.id.home_tuiian_text), "今日推荐"));
		assertEquals("番茄炒蛋", ((TextView) main.findViewById(R.id.title)).getText().toString());
		TextView virtue = (TextView) main.findViewById(R.id.virtue);
		assertEquals("开胃下饭", virtue.getText().toString());
		// the timer moves on to the next recommendation, whose empty gongxiao line is hidden
		waitFor(shows(main.findViewById(R.id.title), "青椒土豆丝"));
		assertEquals(View.GONE, virtue.getVisibility());
		// after the last of the three it starts again at the first
		waitFor(shows(main.findViewById(R.id.title), "红烧肉"));
		waitFor(shows(main.findViewById(R.id.title), "番茄炒蛋"));
		// an empty recommendation list shows nothing instead of failing
		main.tj_data = new ArrayList<Tj_data>();
		main.buildTuijian(0);
		// After finish() the latest dialog's neutral button is pressed, the button that ends the
		// screen in backAsksBeforeExit.
		main.finish();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
	}

	@Test
	public void failedLoadToastsAndResumeLoadsAgain() throws Exception {
		// With the server stopped before setup the first load fails and toasts; the finally
		// restarts it even when the wait times out, so later tests find it running.
		RecipeServer.stop();
		ActivityController<MainActivity> controller;
		try {
			// The controller is kept so the same screen can be paused and resumed below.
			controller = Robolectric.buildActivity(MainActivity.class).setup();
			waitForToast("后台请求失败，请检查您的网络连接");
		} finally {
			RecipeServer.start();
		}
		// Resuming with the server back must load again, which the header text shows.
		controller.pause().resume();
		waitFor(shows(controller.get().findViewById(R.id.home_tuiian_text), "今日推荐"));
		// a malformed picture address gives no picture
		assertNull(MyDB_Search.returnBitMap("no address"));
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception {
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		int[] buttons = {R.id.home_news_btn, R.id.home_benyuesc_btn, R.id.home_jiachang_btn, R.id.home_china_btn,
				R.id.home_gedi_btn, R.id.home_hongbei_btn, R.id.home_tuijian_layout};
		// ids[i] is the id extra that buttons[i] sends: for example the fourth button,
		// home_china_btn, sends "3", and the recommendation layout sends "0".
		String[] ids = {"1", "8", "2", "3", "4", "7", "0"};
		for (int i = 0; i < buttons.length; i++) {
			click(main.findViewById(buttons[i]));
			// nextStarted removes the intent it returns, so each pass checks only its own click's
			// screen.
			Intent next = nextStarted();
			assertEquals(RecipeListActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(ids[i], next.getStringExtra("id"));
		}
		click(main.findViewById(R.id.home_zuijin_btn));
		assertEquals(RecentBrowseActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(main.findViewById(R.id.home_soucang_btn));
		assertEquals(MyCollectActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(main.findViewById(R.id.home_guanyu_btn));
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Focusing the about button shows its arrow and selects the bottom line.
		main.findViewById(R.id.home_guanyu_btn).requestFocus();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_arrow_guanyu).getVisibility());
		assertTrue(main.findViewById(R.id.main_bottom_line).isSelected());
	}

	@Test
	public void searchBoxChecksTextAndNetwork() throws Exception {
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		EditText input = (EditText) main.findViewById(R.id.home_search_input);
		// The input is still empty here, so the button only toasts.
		click(main.findViewById(R.id.home_search_btn));
		waitForToast("请输入查询条件");

		input.setText("鸡");
		// Pressing Enter in the box starts the search as the button does, with the typed text as
		// the serchname extra.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Intent next = nextStarted();
		assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("鸡", next.getStringExtra("serchname"));

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the search toasts instead of starting a screen, and the list
		// button starts nothing, so nextStarted gives null.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(main.findViewById(R.id.home_search_btn));
		waitForToast("网络不可用，请检查您的网络连接");
		click(main.findViewById(R.id.home_news_btn));
		assertNull(nextStarted());
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		// onKeyDown is called directly; the screen stays open until the dialog's neutral button is
		// clicked.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出程序？", shadowOf(dialog).getMessage().toString());
		assertTrue(!main.isFinishing());
		click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
		assertTrue(main.isFinishing());
	}
}

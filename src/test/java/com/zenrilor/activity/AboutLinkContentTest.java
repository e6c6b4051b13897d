/*
 * Tests of the about screen, the link screen, the older content screen and Explain. The about
 * screen's two image buttons each start a browser view of the same site, and a recipe link
 * resolves to UriActivity, which starts the home screen and then Content with the recipe id.
 * ContentActivity puts a ProgressLine and a text view in its gongxiao group and scrolls that text
 * into sight, and Explain prints one line to standard output.
 */
package com.zenrilor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrilor.AppTest;
import com.zenrilor.Explain;
import com.zenrilor.Main;
import com.zenrilor.ProgressLine;
import com.zenrilor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

public class AboutLinkContentTest extends AppTest {
	@Test
	public void aboutOpensTheSite() {
		AboutActivity about = start(AboutActivity.class, intent(AboutActivity.class));
		assertEquals("关于味道家", ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
		// Both buttons must start the same ACTION_VIEW intent with the same address.
		for (int button : new int[]{R.id.iv_relative_apps, R.id.iv_scan}) {
			click(about.findViewById(button));
			Intent next = nextStarted();
			assertEquals(Intent.ACTION_VIEW, next.getAction());
			assertEquals("http://sj.foodsite.example", next.getDataString());
		}
	}

	@Test
	public void linkOpensHomeAndTheRecipe() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zenrilor://recipe/101"));
		// resolveActivity checks that the manifest sends this link scheme to UriActivity.
		assertEquals(UriActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
		Robolectric.buildActivity(UriActivity.class, link).create();
		// the latest started screen comes first: the recipe above the home screen
		Intent recipe = nextStarted();
		assertEquals(Content.class.getName(), recipe.getComponent().getClassName());
		// The 101 of the link reaches Content as a string extra named meishi_id.
		assertEquals("101", recipe.getStringExtra("meishi_id"));
		assertEquals(Main.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void contentShowsItsLineAndText() throws Exception {
		// Built with no intent extras, it still fills the gongxiao group with the line and the
		// text below.
		ContentActivity content = Robolectric.buildActivity(ContentActivity.class).setup().get();
		idle();
		ViewGroup gongxiao = (ViewGroup) content.findViewById(R.id.gongxiao);
		assertTrue(gongxiao.getChildAt(0) instanceof ProgressLine);
		TextView text = (TextView) gongxiao.getChildAt(1);
		assertEquals("paiduyangyan", text.getText().toString());
		// On a device the posted scroll runs after the first layout; Robolectric runs it before, so
		// it runs once more here, laid out: the text stays in sight.
		Field scroll = ContentActivity.class.getDeclaredField("mScrollToButton");
		// The field is read by reflection, which needs setAccessible to pass its access check.
		scroll.setAccessible(true);
		((Runnable) scroll.get(content)).run();
		ScrollView view = (ScrollView) content.findViewById(R.id.content_scrollview);
		// The text's bottom, less the scroll offset, must not pass the scroll view's height, that
		// is, it lies within the visible area.
		assertTrue(text.getBottom() - view.getScrollY() <= view.getHeight());
	}

	@Test
	public void explainPrintsItsGreeting() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is swapped for a buffer and put back in the finally, so later tests
		// print normally even if main throws.
		System.setOut(new PrintStream(printed));
		try {
			Explain.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// trim drops the line end that println adds.
		assertEquals("hello world", printed.toString().trim());
	}

}

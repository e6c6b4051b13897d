package com.zenrilor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import recipeserver.RecipeServer;

/**
 * Shared by the tests: the recipe server replacement, screens started as the app starts them, and
 * waiting on the main looper for background work to land.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@BeforeClass
	public static void startServer() throws Exception {
		RecipeServer.start();
	}

	static final Executor BACKGROUND = Executors.newSingleThreadExecutor();

	/**
	 * Starts the screen as the system does; its background work runs one task at a time, as
	 * AsyncTask.execute does, and waits until the screen is laid out, as on a device, where the
	 * first frame comes before the network answers.
	 */
	public static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
		final CountDownLatch laidOut = new CountDownLatch(1);
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(final Runnable work) {
				BACKGROUND.execute(new Runnable() {
					public void run() {
						try {
							laidOut.await();
						} catch (InterruptedException e) {
							throw new IllegalStateException(e);
						}
						work.run();
					}
				});
			}
		});
		try {
			T activity = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return activity;
		} finally {
			laidOut.countDown();
			idle();
		}
	}

	/** Holds the background work queued after this call until the returned latch is counted down. */
	public static CountDownLatch holdBackground() {
		final CountDownLatch held = new CountDownLatch(1);
		BACKGROUND.execute(new Runnable() {
			public void run() {
				try {
					held.await();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		return held;
	}

	/** Waits until the background work queued so far has run, then lands its results. */
	public static void settle() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		BACKGROUND.execute(new Runnable() {
			public void run() {
				done.countDown();
			}
		});
		assertTrue("timed out", done.await(10, TimeUnit.SECONDS));
		idle();
	}

	public static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for up to 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.call())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	public static Callable<Boolean> shows(final View view, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.contentEquals(((TextView) view).getText());
			}
		};
	}

	public static Callable<Boolean> visible(final View view) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return view.getVisibility() == View.VISIBLE;
			}
		};
	}

	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static void click(View view) {
		view.performClick();
		idle();
	}
}

/*
 * Robolectric base for screen tests on an 800x480 landscape mdpi screen. Before each test it
 * resets the static state, and helpers can write a saved game to the preferences. Tests start an
 * activity, follow the intent it fires into the next one, and find views by resource name or by
 * the text they show. Each click runs the main looper so posted work completes, and waitFor keeps
 * driving the looper until a condition holds.
 */
package com.lanleria.castlesiegebase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.domain.GameSettings;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screens as a user reaches them: the app's static state starts clean in each test, as in a new
 * process, and views are found by their layout names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class ScreenTest {

	@Before
	public void newProcess() {
		// Static fields outlive a test in the same JVM, so each one the app reads at start goes
		// back to its launch value; otherwise one test's settings, mode or online flag would leak
		// into the next.
		CSContext.settings = null;
		CSContext.gameMode = 0;
		CSContext.isOnLine = false;
		// Clear does not touch isVictory, so it is reset on the next line.
		CSGameContext.Clear();
		CSGameContext.isVictory = false;
	}

	/**
	 * Writes a story save at the given level and difficulty to the preferences and also installs
	 * it in CSContext, as if the app had loaded it at start.
	 */
	protected static GameSettings savedGame(int level, int difficulty) {
		GameSettings settings = GameSettings.load(RuntimeEnvironment.getApplication());
		settings.ResetGameStats(RuntimeEnvironment.getApplication());
		settings.gameStats.level = level;
		settings.gameStats.difficulty = difficulty;
		settings.gameStats.Save(RuntimeEnvironment.getApplication());
		CSContext.settings = settings;
		return settings;
	}

	/**
	 * The lines of the chapter's story text (title first), read straight from the assets.
	 */
	protected static String[] chapterText(Activity activity, int chapter) throws Exception {
		// Splitting on "\n" alone leaves a trailing "\r" on each line if the asset uses CRLF line
		// ends.
		return new String(activity.getAssets().open("level" + chapter + ".txt").readAllBytes(), "UTF-8").split("\n");
	}

	protected static <T extends Activity> T start(Class<T> type) {
		// setup runs the activity through create, start and resume, so its views exist and are
		// shown.
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * Starts the activity the given one opened last, checking its type.
	 */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so a second follow gets the
		// activity started after it; it returns null when nothing was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Building from the intent gives the new activity the extras the old one passed.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	protected static View view(Activity activity, String idName) {
		// getIdentifier returns 0 for an unknown name, and findViewById then finds nothing, so a
		// misspelt id fails the assert that names it.
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		View view = activity.findViewById(id);
		assertNotNull(idName, view);
		return view;
	}

	protected static void click(Activity activity, String idName) {
		// performClick returns false when the view has no click listener; idle then runs whatever
		// the click posted.
		assertTrue(idName + " is not clickable", view(activity, idName).performClick());
		idle();
	}

	/**
	 * Clicks the visible view that shows the given text, as a user finds a button.
	 */
	protected static void clickText(Activity activity, String text) {
		View view = withText(activity.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		assertTrue(text + " is not clickable", view.performClick());
		idle();
	}

	protected static boolean showsText(Activity activity, String text) {
		return withText(activity.getWindow().getDecorView(), text) != null;
	}

	/**
	 * Searches depth first and returns the first match in child order; a parent that is not
	 * visible hides its whole subtree, even if a child is visible.
	 */
	private static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static boolean shown(Activity activity, String idName) {
		return view(activity, idName).getVisibility() == View.VISIBLE;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper, in real time, until the condition holds.
	 */
	protected static void waitFor(String what, long timeoutMs, Callable<Boolean> condition) throws Exception {
		// The deadline is in wall-clock time. Each round sleeps 20 ms so work on other threads can
		// run, then moves the looper clock on 20 ms so delayed posts fire. For example, a 1000 ms
		// timeout allows about 50 rounds.
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.call()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		}
	}
}

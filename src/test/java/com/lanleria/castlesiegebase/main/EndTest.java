/*
 * Drives the end-of-level, end-of-game and licence screens through ScreenTest's helpers and checks
 * what each one saves, shows and opens next. Most tests first set CSGameContext and the saved
 * GameSettings as a finished level leaves them, start EndLevelActivity or EndGameActivity, then
 * click by label and follow the activity each click starts. Submitting a score opens two screens
 * for a result, one after the other. returnFrom runs each of them and feeds its result code back,
 * so the caller goes on as after a real round trip.
 */
package com.lanleria.castlesiegebase.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.ScreenTest;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.domain.GameSettings;
import com.lanleria.castlesiegebase.domain.stats.GameStats;
import com.lanleria.castlesiegebase.game.GameActivity;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class EndTest extends ScreenTest {

	/**
	 * The end of a story level as GameActivity leaves it: the played level's stats, copied from
	 * the save by the engine, with what was earned and bought during play.
	 */
	private static void playedStoryLevel(int savedLevel, boolean victory, int goldEarned) {
		// The save holds the level before the one played. The victory test expects it to move from
		// 3 to 4, and the defeat test expects it to stay at 3.
		savedGame(savedLevel, 0);
		CSGameContext.InitNewLevel(savedLevel + 1, 0);
		// Gold and castle level gained in play live only in CSGameContext until the end screen
		// decides whether to keep them.
		CSGameContext.gameStats.GainGold(goldEarned);
		CSGameContext.gameStats.castleLevel = 1;
		CSGameContext.isVictory = victory;
	}

	@Test
	public void storyVictorySavesProgressAndContinuesWithTheNextChapter() throws Exception {
		// Saved level 3 means level 4 was played. Winning writes level 4 to the save, together
		// with the 300 gold and castle level 1 from play.
		playedStoryLevel(3, true, 300);
		EndLevelActivity end = start(EndLevelActivity.class);
		GameStats saved = GameSettings.load(end).gameStats;
		assertEquals(4, saved.level);
		assertEquals(300, saved.gold);
		assertEquals(1, saved.castleLevel);
		assertEquals("300", ((TextView) view(end, "endLevelTotalScoreValue")).getText().toString());
		assertTrue("the interstitial after an even level", showsText(end, "Ad"));

		// The save now says 4, so Continue must open the story of chapter 5.
		clickText(end, "Continue");
		GameStoryActivity story = follow(end, GameStoryActivity.class);
		String title = chapterText(story, 5)[0].trim();
		assertEquals(title, ((TextView) view(story, "storyLblTitle")).getText().toString());
	}

	@Test
	public void storyDefeatKeepsTheSaveAndTriesAgain() {
		// A defeat drops what play gained: the save keeps level 3, no gold and castle level 0.
		playedStoryLevel(3, false, 300);
		EndLevelActivity end = start(EndLevelActivity.class);
		GameStats saved = GameSettings.load(end).gameStats;
		assertEquals(3, saved.level);
		assertEquals(0, saved.gold);
		assertEquals(0, saved.castleLevel);
		assertFalse(shown(end, "endLevelBtnContinue"));
		assertFalse(showsText(end, "Ad"));

		// Without a Continue button, the only way forward is to replay the level in GameActivity.
		clickText(end, "Try again");
		follow(end, GameActivity.class);
	}

	@Test
	public void submittedLevelScoreIsOnTheHighScores() throws Exception {
		playedStoryLevel(2, true, 700);
		EndLevelActivity end = start(EndLevelActivity.class);
		// The button is disabled as soon as it is pressed and is hidden once both result screens
		// have returned.
		clickText(end, "Submit score");
		assertFalse(view(end, "endLevelBtnSubmitScore").isEnabled());
		returnFrom(end, "ShowResultOverlayActivity");
		returnFrom(end, "PostScoreOverlayActivity");
		assertFalse(shown(end, "endLevelBtnSubmitScore"));
		clickText(end, "High scores");
		// The only score submitted so far, so it ranks first.
		assertTrue(showsText(follow(end, LeaderboardsScreenActivity.class), "1.  700"));

		// Leaving clears the in-memory stats, but the score must survive, because the main menu's
		// high scores show it too.
		clickText(end, "Back to menu");
		assertTrue(end.isFinishing());
		assertNull(CSGameContext.gameStats);
		MainActivity main = start(MainActivity.class);
		clickText(main, "High scores");
		assertTrue(showsText(follow(main, LeaderboardsScreenActivity.class), "1.  700"));
	}

	@Test
	public void scoresAreSubmittedWhenANewProcessKeptOnlyTheSave() throws Exception {
		// The save is written to storage before newProcess, so only what Save wrote is expected to
		// remain. Both end screens must then find the 900 there.
		GameSettings saved = savedGame(20, 0);
		saved.gameStats.GainGold(900);
		saved.gameStats.Save(RuntimeEnvironment.getApplication());
		newProcess();

		EndLevelActivity end = start(EndLevelActivity.class);
		clickText(end, "Submit score");
		returnFrom(end, "ShowResultOverlayActivity");
		returnFrom(end, "PostScoreOverlayActivity");
		// The same save is submitted a second time from the end-game screen, and the test expects
		// the 900 at rank 2.
		EndGameActivity game = start(EndGameActivity.class);
		click(game, "endGameBtnSubmitScore");
		returnFrom(game, "ShowResultOverlayActivity");
		returnFrom(game, "PostScoreOverlayActivity");
		clickText(end, "High scores");
		assertTrue(showsText(follow(end, LeaderboardsScreenActivity.class), "2.  900"));
	}

	@Test
	public void winningLevelTwentyEndsTheGame() throws Exception {
		// Saved level 19 means level 20 is played, so winning it leads to the end-game screen
		// instead of the next story.
		playedStoryLevel(19, true, 500);
		EndLevelActivity end = start(EndLevelActivity.class);
		clickText(end, "Continue");
		final EndGameActivity game = follow(end, EndGameActivity.class);
		assertFalse(shown(game, "gameEndScoresPanel"));
		final ImageView image = (ImageView) view(game, "endGameMainImage");
		assertEquals(R.drawable.menugamecomplete1, shadowOf(image.getDrawable()).getCreatedFromResId());
		// The scores panel stays hidden until the three images have been shown in turn. A click
		// may not advance at once, so each click is retried for up to 5 s.
		for (final int next : new int[] { R.drawable.menugamecomplete2, R.drawable.menugamecomplete3 }) {
			waitFor("the next image", 5000, () -> {
				image.performClick();
				return shadowOf(image.getDrawable()).getCreatedFromResId() == next;
			});
		}
		waitFor("the scores", 5000, () -> shown(game, "gameEndScoresPanel"));
		assertEquals("500", ((TextView) view(game, "endGameTotalScoreValue")).getText().toString());

		clickText(game, "Submit score");
		returnFrom(game, "ShowResultOverlayActivity");
		returnFrom(game, "PostScoreOverlayActivity");
		clickText(game, "High scores");
		assertTrue(showsText(follow(game, LeaderboardsScreenActivity.class), "1.  500"));
		clickText(game, "Rate");
		// Rate opens the store through a market: URI.
		assertEquals("market", shadowOf(game).getNextStartedActivity().getData().getScheme());
		clickText(game, "Back to menu");
		assertTrue(game.isFinishing());
	}

	@Test
	public void paidEditionIsRefusedWithoutALicence() {
		// The paid flag makes the main menu check the licence. LicenseChecker posts its
		// NOT_LICENSED refusal to the main looper, so the dialog only exists after idle() runs.
		CSContext.isPaidAppVersion = true;
		MainActivity main = start(MainActivity.class);
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("This application is not licensed. Please purchase it from Android Market.",
				shadowOf(dialog).getMessage().toString());

		assertEquals("Buy App", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
		// Declining finishes the menu and records the refusal in the save.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
		assertFalse(GameSettings.load(main).isLicenseOk);
	}

	/**
	 * Runs the screen the given one opened for a result until it finishes, and hands the result
	 * back.
	 */
	private static void returnFrom(Activity caller, String screen) throws Exception {
		idle();
		// The caller must have started this screen for a result and not with plain startActivity.
		ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
		assertNotNull(screen + " was not opened", opened);
		// The package is stripped from the short class name, for example
		// ".ui.PostScoreOverlayActivity" becomes "PostScoreOverlayActivity".
		assertEquals(screen, opened.intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		Class<? extends Activity> type = Class.forName(opened.intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The screen is built from the caller's own intent so that it sees the same extras.
		Activity overlay = Robolectric.buildActivity(type, opened.intent).setup().get();
		// Each such screen is expected to finish itself during setup, without any input.
		assertTrue(overlay.isFinishing());
		// The result carries only the code and no data intent.
		shadowOf(caller).receiveResult(opened.intent, shadowOf(overlay).getResultCode(), null);
		// Lets the caller run what its result handler posts. After the first result screen
		// returns, that opens the second one.
		idle();
	}
}

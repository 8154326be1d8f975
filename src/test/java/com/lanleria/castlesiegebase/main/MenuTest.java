/*
 * Walks the menu screens, from the splash through the main menu, help, credits and the new-game
 * choices, checking what each button opens, what it writes to GameSettings and which buttons the
 * lite edition shows. Each test starts a screen through ScreenTest's helpers, clicks by label or
 * by view-id name, and follows the activity the click starts. Timed screens are polled with
 * waitFor in real time, so the splash and story checks take seconds. A save made with savedGame
 * before a screen starts decides what that screen offers, such as the Continue button or the
 * chapter told.
 */
package com.lanleria.castlesiegebase.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.ScreenTest;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.domain.GameSettings;
import com.lanleria.castlesiegebase.game.GameActivity;
import com.lanleria.common.common.DeviceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends ScreenTest {

	@Test
	public void splashHandsOverToTheMainMenuAfterThreeSecondsAndSaysWhenOffline() throws Exception {
		// Real time is measured, so the check below proves the splash waits at least 3 s before
		// handing over.
		long started = System.currentTimeMillis();
		final SplashActivity splash = start(SplashActivity.class);
		// The network is up, so the probe decides; it points at this machine, where nothing listens.
		assertTrue(DeviceHelper.isNetworkAvailable(splash));

		// The notice must come within 2.5 s, well before the 3 s handover.
		waitFor("the offline notice", 2500, () -> "You are offline. High scores will be stored locally.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(CSContext.isOnLine);

		// peek leaves the intent in place, so follow can still find it afterwards.
		waitFor("the main menu", 5000, () -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(System.currentTimeMillis() - started >= 3000);
		assertTrue(splash.isFinishing());
		follow(splash, MainActivity.class);
	}

	@Test
	public void mainMenuTogglesSoundShowsContinueOnlyWithASaveAndAsksBeforeExit() {
		MainActivity main = start(MainActivity.class);
		// There is no save yet, so the menu offers no way to continue.
		assertFalse(shown(main, "mainBtnLoad"));
		ImageView toggle = (ImageView) view(main, "mainBtnToggleSound");
		assertEquals(R.drawable.soundmusic_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());

		// One toggle switches both music and sound off, and both settings are saved.
		click(main, "mainBtnToggleSound");
		assertEquals(R.drawable.soundmusic_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		GameSettings saved = GameSettings.load(main);
		assertFalse(saved.isMusicOn);
		assertFalse(saved.isSoundOn);

		// The menu decides on Continue when it starts, so it is started again after the save is
		// written.
		savedGame(3, 0);
		main = start(MainActivity.class);
		assertTrue(shown(main, "mainBtnLoad"));

		main.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("Exit the game?", ((TextView) exit.findViewById(R.id.cdLabelTitle)).getText().toString());
		// Cancel only closes the exit dialog, and the menu stays open.
		exit.findViewById(R.id.cdButtonCancel).performClick();
		idle();
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.cdButtonOk).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void mainMenuLinksAndTheAppWall() {
		MainActivity main = start(MainActivity.class);
		clickText(main, "Top apps");
		assertTrue(showsText(main, "Ad"));
		// Back closes the app wall without finishing the menu and without opening the exit dialog.
		main.onBackPressed();
		assertFalse("Back closes the app wall first", showsText(main, "Ad"));
		assertFalse(main.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());

		clickText(main, "Rate");
		assertEquals(CSContext.rateUrl, shadowOf(main).getNextStartedActivity().getDataString());
		clickText(main, "Get full version");
		assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
		clickText(main, "Share");
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(CSContext.shareAppMessage, share.getStringExtra(Intent.EXTRA_TEXT));
		clickText(main, "Info");
		follow(main, CreditsActivity.class);
	}

	@Test
	public void helpWalksItsPagesAndTheFirstNewGameGoesThroughTheTutorial() {
		HelpActivity help = start(HelpActivity.class);
		// Help opened on its own begins at step 2, with no way back.
		assertTrue(shown(help, "hlStep2"));
		assertFalse(shown(help, "hlBtnPrevious"));
		clickText(help, "Next");
		assertTrue(shown(help, "hlStep3"));
		assertFalse(shown(help, "hlStep2"));
		clickText(help, "Previous");
		assertTrue(shown(help, "hlStep2"));

		MainActivity main = start(MainActivity.class);
		clickText(main, "New game");
		// New game marks the tutorial as shown before the tutorial opens, so only the first new
		// game shows it.
		assertTrue(GameSettings.load(main).isTutorialShown);
		help = follow(main, HelpActivity.class);
		assertTrue(shown(help, "hlStep1"));
		// Steps 2 to 6 follow in order, and one more Next leaves the tutorial for game selection.
		for (int step = 2; step <= 6; step++) {
			clickText(help, "Next");
			assertTrue(shown(help, "hlStep" + step));
		}
		clickText(help, "Next");
		follow(help, GameSelectionActivity.class);
	}

	@Test
	public void creditsLinksOpenTheBrowser() {
		CreditsActivity credits = start(CreditsActivity.class);
		for (String link : new String[] { "Facebook", "Twitter", "Web site" }) {
			clickText(credits, link);
			Intent browse = shadowOf(credits).getNextStartedActivity();
			assertEquals(link, Intent.ACTION_VIEW, browse.getAction());
			assertTrue(link, browse.getData().getScheme().startsWith("http"));
		}
	}

	@Test
	public void newStoryGameGoesThroughDifficultyAndStoryToTheGame() throws Exception {
		// The tutorial is marked as shown first, so New game goes straight to the game selection.
		GameSettings.load(RuntimeEnvironment.getApplication()).setTutorialShown(RuntimeEnvironment.getApplication());
		MainActivity main = start(MainActivity.class);
		clickText(main, "New game");
		GameSelectionActivity selection = follow(main, GameSelectionActivity.class);

		clickText(selection, "Waves");
		// In the lite edition, Waves only opens the store and starts nothing else.
		Intent store = shadowOf(selection).getNextStartedActivity();
		assertEquals("market", store.getData().getScheme());
		assertNull(shadowOf(selection).getNextStartedActivity());

		clickText(selection, "Story");
		DifficultySelectionActivity difficulty = follow(selection, DifficultySelectionActivity.class);
		// Hard and Extreme are locked in the lite edition, with a label pointing to the full
		// version.
		assertFalse(view(difficulty, "dsButtonHard").isEnabled());
		assertFalse(view(difficulty, "dsButtonExtreme").isEnabled());
		assertTrue(shown(difficulty, "dsLblFullVersion"));

		clickText(difficulty, "Normal");
		// Normal is stored as difficulty 1.
		assertEquals(1, GameSettings.load(difficulty).gameStats.difficulty);
		final GameStoryActivity story = follow(difficulty, GameStoryActivity.class);
		String[] chapter1 = chapterText(story, 1);
		assertEquals(chapter1[0].trim(), ((TextView) view(story, "storyLblTitle")).getText().toString());
		assertTrue(((TextView) view(story, "storyLblDesc")).getText().toString().contains(chapter1[1].trim()));

		// The story's buttons appear only after a delay.
		waitFor("the story's buttons", 5000, () -> shown(story, "storyBtnContinue"));
		assertFalse(shown(story, "storyBtnBuyPro"));
		clickText(story, "Continue");
		follow(story, GameActivity.class);
	}

	@Test
	public void startingAStoryOverASaveAsksFirst() {
		savedGame(5, 1);
		GameSelectionActivity selection = start(GameSelectionActivity.class);
		clickText(selection, "Story");
		// Cancel leaves the level 5 save untouched, while OK below resets the level to 0 before
		// difficulty selection.
		ShadowDialog.getLatestDialog().findViewById(R.id.cdButtonCancel).performClick();
		idle();
		assertNull(shadowOf(selection).getNextStartedActivity());
		assertEquals(5, GameSettings.load(selection).gameStats.level);

		clickText(selection, "Story");
		ShadowDialog.getLatestDialog().findViewById(R.id.cdButtonOk).performClick();
		idle();
		follow(selection, DifficultySelectionActivity.class);
		assertEquals(0, GameSettings.load(selection).gameStats.level);
	}

	@Test
	public void continueOpensTheNextLevelsStory() throws Exception {
		// A save at level 3 means Continue plays in story mode, 0, and tells chapter 4.
		savedGame(3, 1);
		MainActivity main = start(MainActivity.class);
		clickText(main, "Continue");
		assertEquals(0, CSContext.gameMode);
		GameStoryActivity story = follow(main, GameStoryActivity.class);
		String title = chapterText(story, 4)[0].trim();
		assertEquals(title, ((TextView) view(story, "storyLblTitle")).getText().toString());
	}

	@Test
	public void liteEditionOffersTheFullVersionPastChapterEight() throws Exception {
		// A save at level 8 means chapter 9 comes next. There the lite edition shows the buy
		// button instead of Continue.
		savedGame(8, 0);
		final GameStoryActivity story = start(GameStoryActivity.class);
		waitFor("the story's buttons", 5000, () -> shown(story, "storyBtnBuyPro"));
		assertFalse(shown(story, "storyBtnContinue"));
	}
}

/*
 * Difficulty picker shown before a new game. Each button maps to a number from 0 for easy to 3 for
 * extreme. startGame stores that number in the shared game stats, opens the story screen and
 * closes this one. Hard and extreme depend on CSContext.isPaidAppVersion. Without it, the view
 * disables them and shows a full-version label. Their handlers also check the flag and call
 * AndHelper.OpenUltimate instead of starting a game.
 */
package com.lanleria.castlesiegebase.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.AndHelper;
import com.lanleria.castlesiegebase.common.BaseActivity;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.MusicManager;

public class DifficultySelectionActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.difficulty_selection);
			initView();
		} catch (Exception ex) {
			handleError(ex, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MusicManager.start(this, MusicManager.MUSIC_MENU);
	}

	private void initView() {
		initAllFonts();
		// Without the paid flag, both upper difficulty buttons are disabled and the full-version
		// label is shown instead.
		setViewEnabled(R.id.dsButtonHard, CSContext.isPaidAppVersion);
		setViewEnabled(R.id.dsButtonExtreme, CSContext.isPaidAppVersion);
		setViewVisibile(R.id.dsLblFullVersion, !CSContext.isPaidAppVersion);
	}

	public void diffSelEasy(View v) {
		try {
			startGame(0);
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	public void diffSelNormal(View v) {
		try {
			startGame(1);
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	public void diffSelHard(View v) {
		try {
			// The flag is checked again here, so the handler never starts a paid difficulty even
			// if it is reached while the button is disabled.
			if (CSContext.isPaidAppVersion)
				startGame(2);
			else
				AndHelper.OpenUltimate(this);
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	public void diffSelExtreme(View v) {
		try {
			if (CSContext.isPaidAppVersion)
				startGame(3);
			else
				AndHelper.OpenUltimate(this);
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	private void startGame(int gameDifficulty) {
		try {
			// Stored before the next activity starts, so the story screen and later game see the
			// chosen difficulty.
			CSContext.settings.gameStats.SetGameDifficulty(this, gameDifficulty);
			Intent i = new Intent(this, GameStoryActivity.class);
			startActivity(i);
			// Finishing removes this picker from the back stack, so Back from the story does not
			// return here.
			finish();
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}
}

/*
 * End-of-game screen that plays a three-image sequence and then reveals a score panel with submit,
 * rate, high-score and menu actions. Each tap advances step and fades the main image out. The
 * fade-out end loads the next image and fades it in, and the fade-in end unlocks the next tap.
 * inProgress stops taps from overlapping an animation. Score submission goes through the Scoreloop
 * singleton. A progress dialog stays up until onScoreSubmit opens the result overlay, then
 * onActivityResult may chain to the post overlay. Returning from the post overlay swaps the submit
 * button for the high-score button.
 */
package com.lanleria.castlesiegebase.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.BaseActivity;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.common.MusicManager;
import com.lanleria.castlesiegebase.controls.MenuButtonView;
import com.lanleria.castlesiegebase.domain.GameSettings;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

public class EndGameActivity extends BaseActivity implements OnScoreSubmitObserver {
	/**
	 * True from an accepted tap until the fade-in of the new image ends.
	 */
	private boolean inProgress;
	private Animation animationFadeIn, animationFadeOut;
	/**
	 * step indexes the image, from 0 to 2. submitStatus holds the status from onScoreSubmit until
	 * the result overlay returns.
	 */
	private int step, submitStatus;
	/**
	 * Request codes for the two overlay activities, matched in onActivityResult.
	 */
	static final private int POST_SCORE = 1;
	private static final int SHOW_RESULT = 0;
	private static final int DIALOG_PROGRESS = 12;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.end_game);
			// Must run before initView, which reads the score from the shared game stats.
			loadSettings();
			initView();
			// Needs the animations created in initView. With step 0 it shows the first image.
			showCurrentStep();
		} catch (Exception ex) {
			handleError(ex, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while resumed and cleared in onPause, so submit callbacks only reach a
		// visible activity.
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
		MusicManager.start(this, MusicManager.MUSIC_END_LEVEL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(null);
	}

	private void initView() {
		initAllFontsMain();
		setupAnimations();
		// The high-scores button stays hidden until a score post returns.
		setViewVisibile(R.id.endGameBtnHighScores, false);
		if (CSContext.settings.gameStats != null)
			this.setTextViewValue(R.id.endGameTotalScoreValue, String.valueOf(CSContext.settings.gameStats.score));
	}

	private void loadSettings() {
		if (CSContext.settings == null || CSContext.settings.gameStats == null)
			CSContext.settings = GameSettings.load(this);
	}

	@Override
	public void onBackPressed() {
		try {
			CSGameContext.Clear();
			super.onBackPressed();
		} catch (Exception ex) {
			handleError(ex, true);
		}
	}

	public void endGameSubmitScore(View v) {
		try {
			int scoreToSubmit = 0;
			// Only game mode 0 submits the real score; any other mode submits 0.
			if (CSGameContext.gameMode == 0 && CSContext.settings != null && CSContext.settings.gameStats != null)
				scoreToSubmit = CSContext.settings.gameStats.score;
			// Disabled so the submission cannot be started twice while it runs.
			setViewEnabled(R.id.endGameBtnSubmitScore, false);
			showDialog(DIALOG_PROGRESS);
			Score score = new Score(Double.valueOf(scoreToSubmit), null);
			score.setMode(CSHelper.GetScoreGameMode(CSGameContext.gameMode, CSContext.settings.gameStats.difficulty));
			ScoreloopManagerSingleton.get().onGamePlayEnded(score, Boolean.valueOf(!CSContext.isOnLine));
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	public void endGameRateGame(View v) {
		launchRate();
	}

	public void endGameHighScores(View v) {
		int gameMode = 0;
		try {
			// If this lookup throws, gameMode stays 0 and the high scores still open.
			gameMode = CSHelper.GetScoreGameMode(CSGameContext.gameMode, CSGameContext.gameStats.difficulty);
		} catch (Exception ex) {

		}
		showHighScores(gameMode);		
	}

	public void endGameBackToMenu(View v) {
		CSGameContext.Clear();
		this.finish();
	}

	public void endGameNextStep(View v) {
		try {
			// Ignores taps during an animation and stops at step 2. A tap at step 1 sets step to 2
			// and fades out. Its end then shows the third image and hides the tap prompt.
			if (!inProgress && step < 2) {
				step++;
				inProgress = true;
				ImageView mainImg = (ImageView) EndGameActivity.this.findViewById(R.id.endGameMainImage);
				mainImg.startAnimation(animationFadeOut);
			}
		} catch (Exception ex) {
			handleError(ex, false);
			// Clears the lock so later taps still work after a failure.
			inProgress = false;
		}
	}

	private void showCurrentStep() {
		try {
			ImageView mainImg = (ImageView) EndGameActivity.this.findViewById(R.id.endGameMainImage);
			if (step == 0)
				mainImg.setImageResource(R.drawable.menugamecomplete1);
			else if (step == 1)
				mainImg.setImageResource(R.drawable.menugamecomplete2);
			else if (step == 2) {
				mainImg.setImageResource(R.drawable.menugamecomplete3);
				setViewVisibile(R.id.endGameLblTapContinue, false);
			}
			mainImg.startAnimation(animationFadeIn);
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	/**
	 * Called when a fade-in ends. On the last step it reveals the score panel.
	 */
	private void currentStepShown() {
		try {
			if (step == 2) {
				setViewVisibile(R.id.endGameLblTapContinue, false);
				setViewVisibile(R.id.gameEndScoresPanel, true);
			}
		} catch (Exception ex) {
			handleError(ex, false);
		} finally {
			// Runs in finally so the tap lock is always released, even after an error.
			inProgress = false;
		}
	}

	private void setupAnimations() {
		animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				currentStepShown();
			}
		});
		animationFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				EndGameActivity.this.showCurrentStep();
			}
		});
	}

	@Override
	public void onScoreSubmit(final int status, final Exception error) {
		this.dismissDialog(DIALOG_PROGRESS);
		submitStatus = status;
		// The status is saved because the next decision is made only after the result overlay
		// returns.
		this.startActivityForResult(new Intent(this, ShowResultOverlayActivity.class), SHOW_RESULT);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog;
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = createProgressDialog();
			break;

		default:
			// Unknown dialog ids get no dialog.
			dialog = null;
		}
		return dialog;
	}

	private Dialog createProgressDialog() {
		final ProgressDialog dialog = new ProgressDialog(this);
		// Not cancelable, so it stays up until onScoreSubmit dismisses it.
		dialog.setCancelable(false);
		dialog.setMessage("Please wait...");
		return dialog;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		switch (requestCode) {
		case SHOW_RESULT:
			// status 4: the score needs no posting
			if (submitStatus != 4)
				this.startActivityForResult(new Intent(this, PostScoreOverlayActivity.class), POST_SCORE);
			break;
		case POST_SCORE:
			// Once posting returns, the submit button is hidden and the high-scores button is
			// shown in its place.
			MenuButtonView submitScoreButton = (MenuButtonView) findViewById(R.id.endGameBtnSubmitScore);
			MenuButtonView viewScoreButton = (MenuButtonView) findViewById(R.id.endGameBtnHighScores);
			submitScoreButton.setVisibility(View.GONE);
			viewScoreButton.setVisibility(View.VISIBLE);
			break;
		}
	}
}

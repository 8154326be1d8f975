/*
 * Shows the result screen after a level: it offers continue or try again, saves story progress
 * after a win, shows the score and submits it to Scoreloop on request. Shared state lives in the
 * static CSContext (saved settings) and CSGameContext (the game just played). Score submission is
 * a chain: endLevelSubmitScore shows a progress dialog, and the observer registered in onResume
 * receives onScoreSubmit, which opens the result overlay. onActivityResult then opens the post
 * overlay and finally swaps the submit button for the high scores button.
 */
package com.lanleria.castlesiegebase.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.AndHelper;
import com.lanleria.castlesiegebase.common.BaseActivity;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.common.MusicManager;
import com.lanleria.castlesiegebase.controls.MenuButtonView;
import com.lanleria.castlesiegebase.domain.GameSettings;
import com.lanleria.castlesiegebase.game.GameActivity;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

public class EndLevelActivity extends BaseActivity  implements OnScoreSubmitObserver {
	/**
	 * Id for showDialog and onCreateDialog; the two constants below are request codes that
	 * onActivityResult uses to tell which overlay returned.
	 */
	private static final int DIALOG_PROGRESS = 12;
	private static final int SHOW_RESULT = 0;
	private static final int POST_SCORE = 1;

	private int totalScore;
	/**
	 * Status from the last onScoreSubmit, kept so onActivityResult can decide whether to open the
	 * post overlay.
	 */
	private int submitStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        	setContentView(R.layout.end_level);
		
			// Must run before initView, which reads CSContext.settings.gameStats without a null
			// check.
			loadSettings();
			initView();
            showAds();
        }catch(Exception ex){
        	handleError(ex, true);
        }    	
    }

    private void showAds()
    {
        // Runs after initView, so after a story win it checks the level just saved: saving level 4
        // shows the interstitial, level 3 does not.
        if(!CSContext.isPaidAppVersion && CSGameContext.isVictory) {
            if (CSContext.settings != null && CSContext.settings.gameStats != null) {
                if ( CSContext.settings.gameStats.level % 2 == 0) {
                    leadBoltCreateInterstitial(false);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is set here and cleared in onPause, so onScoreSubmit only arrives while
        // this screen is in front.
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

		//Show or hide the pro button
		setViewVisibile(R.id.endLevelBtnGetPro, !CSContext.isPaidAppVersion);

		setViewVisibile(R.id.endLevelBtnHighScores, false);
		setViewVisibile(R.id.endLevelBtnContinue, false);
		setViewVisibile(R.id.endLevelBtnTryAgain, false);
		if (CSGameContext.gameMode == 0){
			//Set the continue button if we won the match in the story mode
			//or try again if not
			if (CSGameContext.isVictory){
				setViewVisibile(R.id.endLevelBtnContinue, true);
			}
			else{
				setViewVisibile(R.id.endLevelBtnTryAgain, true);
			}
		}
		else{
			//Wave mode - only try again
			setViewVisibile(R.id.endLevelBtnTryAgain, true);
		}
		
		//Setup the total score
		if (CSGameContext.gameMode == 0){
			// Story mode starts from the saved score, which a win below replaces with the score of
			// the game just played; a loss keeps the saved one.
			totalScore = CSContext.settings.gameStats.score;
		}
		
		if (CSGameContext.gameStats != null){
			
			updateVictoryImage();
			
			if (CSGameContext.gameMode == 0){
				// Progress only moves forward: saved level 5 with played level 6 saves, while
				// saved level 6 with played level 6 leaves it unchanged.
				if (CSGameContext.isVictory){
					//Increase the level
					if (CSContext.settings.gameStats.level < CSGameContext.gameStats.level)
						increaseLevel();
	                			
					//Save the score
					totalScore = CSGameContext.gameStats.score;
				}
			}
			else
				totalScore = CSGameContext.gameStats.score;
		}
		
		
        setTextViewValue(R.id.endLevelTotalScoreValue, String.valueOf(totalScore));
	}

    private void updateVictoryImage()
    {
        if(CSGameContext.isVictory)
        {
        	View mainPanel = findViewById(R.id.endLevelMainPanel);
            mainPanel.setBackgroundResource(R.drawable.bg_main_victory);   
        }
    }

    private void increaseLevel() {
        // Stores the result of Clone() rather than the live game object, then persists it.
        CSContext.settings.gameStats = CSGameContext.gameStats.Clone();
        CSContext.settings.gameStats.Save(this);            			
	}

    private void loadSettings() {
        //Load the settings - or create new ones
        if (CSContext.settings == null || CSContext.settings.gameStats == null){
            CSContext.settings = GameSettings.load(this);
        }
    }

    @Override
    public void onBackPressed() {
        try{
			if (CSGameContext.gameMode == 0){
				// At level 20 or above the story is over, so back leads to the end game screen
				// instead.
				if (CSContext.settings.gameStats.level >= 20)
					endGame();
				else{
					
	        		//Destroy the current game
					CSGameContext.Clear();
					
					super.onBackPressed();
				}
			}
			else{
				//Destroy the current game
				CSGameContext.Clear();
				
				super.onBackPressed();
			}
        }catch(Exception ex){
        	handleError(ex, true);
        }
    }

    private void endGame() {
        try{
        	continueMusic = true;
        	
        	Intent i = new Intent(this, EndGameActivity.class);
			startActivity(i);
			finish();
        }catch(Exception ex){
        	handleError(ex, false);
        } 
	}
    



    public void endLevelContinue(View v){
		try{
			// For example saved level 19 opens the story screen for chapter 20, while level 20
			// ends the game.
			if (CSContext.settings.gameStats.level < 20){
				Intent i = new Intent(this, GameStoryActivity.class);
				startActivity(i);
				finish();
			}
			else{
				//The player has finished the story mode
				endGame();
			}
        }catch(Exception ex){
        	handleError(ex, false);
        }
	}

    public void endLevelTryAgain(View v){
		try{
    		//Start the game activity again
    		Intent i = new Intent(this, GameActivity.class);
			startActivity(i);
			finish();
        }catch(Exception ex){
        	handleError(ex, false);
        }
	}
    
    public void endLevelSubmitScore(View v){
		try{
			//Get the score from the game stats
			int scoreToSubmit = 0;
			// Story mode submits the saved total score and wave mode the score of the current
			// game; missing stats submit 0.
			if (CSGameContext.gameMode == 0){
				if (CSContext.settings != null && CSContext.settings.gameStats != null){
					scoreToSubmit = CSContext.settings.gameStats.score;
				}
			}
			else{
				if (CSGameContext.gameStats != null){
					scoreToSubmit = CSGameContext.gameStats.score;
				}
			}

			// start score submission
			setViewEnabled(R.id.endLevelBtnSubmitScore, false);
			// The button stays disabled and the dialog stays open until onScoreSubmit dismisses
			// it.
			showDialog(DIALOG_PROGRESS);
			
			// The mode set below combines game mode with the saved difficulty, so story and wave
			// scores are ranked separately.
			final Score score = new Score(Double.valueOf(scoreToSubmit), null);
			//Set the mode as well (so that we filter between wave/story modes as well
			score.setMode(CSHelper.GetScoreGameMode(CSGameContext.gameMode, CSContext.settings.gameStats.difficulty));
			
			// Passes the inverse of CSContext.isOnLine as the second argument; the result comes
			// back through onScoreSubmit.
			ScoreloopManagerSingleton.get().onGamePlayEnded(score, Boolean.valueOf(!CSContext.isOnLine));
        }catch(Exception ex){
        	handleError(ex, false);
        }
	}

    public void endLevelHighScores(View v){
		int gameMode = 0;
		try{
			// If this throws, for example when there are no current game stats, the board for mode
			// 0 is shown.
			gameMode = CSHelper.GetScoreGameMode(CSGameContext.gameMode,CSGameContext.gameStats.difficulty);
		}catch(Exception ex){
        }
		showHighScores(gameMode);
	}
    
    public void endLevelBackToMenu(View v){
		CSGameContext.Clear();
        finish();
	}
    
    public void endLevelOpenPro(View v){
		AndHelper.OpenUltimate(this);
	}

	/**
	 * Overrides
	 */

	@Override
	public void onScoreSubmit(final int status, final Exception error) {
		// Closes the dialog opened in endLevelSubmitScore and keeps the status for
		// onActivityResult before showing the result overlay.
		dismissDialog(DIALOG_PROGRESS);
		submitStatus = status;
		startActivityForResult(new Intent(this, ShowResultOverlayActivity.class), SHOW_RESULT);
	}

	/*
	 * Dialog related methods
	 */


	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog;

		// Only the progress dialog is known; any other id yields null.
		switch (id) {
			case DIALOG_PROGRESS:
				dialog = createProgressDialog();
				break;

			default:
				dialog = null;
		}

		return dialog;
	}

	private Dialog createProgressDialog() {
        final ProgressDialog dialog = new ProgressDialog(this);
		// Not cancelable, so it only closes through onScoreSubmit.
		dialog.setCancelable(false);
		dialog.setMessage("Please wait...");

		return dialog;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)  {
		// Runs the overlays in order: result overlay, then post score overlay, then the button
		// swap.
		switch (requestCode) {
			case SHOW_RESULT:
				//Status 4 means no post score overlay is shown
				if (submitStatus != 4) {
					startActivityForResult(new Intent(this, PostScoreOverlayActivity.class), POST_SCORE);
				}
				break;

			case POST_SCORE:
				// Once the post overlay returns the score has been submitted, so the submit button
				// is removed and the high scores button shown.
				final MenuButtonView submitScoreButton = (MenuButtonView) findViewById(R.id.endLevelBtnSubmitScore);
				final MenuButtonView viewScoreButton = (MenuButtonView) findViewById(R.id.endLevelBtnHighScores);
				submitScoreButton.setVisibility(View.GONE);
				viewScoreButton.setVisibility(View.VISIBLE);
				break;
		}
	}
}

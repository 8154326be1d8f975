/*
 * Hosts the game's view and sits between Android's lifecycle and the game. The Back key and
 * leaving the app both pause the view and open a game menu. Closing the menu by a choice exits or
 * restarts the game, and cancelling it resumes the game. A game over or a finished level records
 * the result in the shared CSGameContext, then hands over to EndLevelActivity and closes this
 * activity.
 */
package com.lanleria.castlesiegebase.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.BaseActivity;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.common.CSHelper;
import com.lanleria.castlesiegebase.controls.GameMenuDialog;
import com.lanleria.castlesiegebase.domain.GameSettings;
import com.lanleria.castlesiegebase.main.EndLevelActivity;

public class GameActivity extends BaseActivity {
	private GameView gameView;
	private GameMenuDialog menuDialog;
	/**
	 * Set only when this activity is leaving on its own, so the onPause that follows does not open
	 * the menu.
	 */
	private boolean disablePauseListener;
	/**
	 * Written by the cancel listener so the dismiss listener, which also runs after a cancel,
	 * takes neither exit nor restart.
	 */
	private boolean dialogCancelled;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
		
			CSHelper.init(this);
			setContentView(R.layout.game);
			setKeepScreenOn();
	
			gameView = (GameView) findViewById(R.id.gameView);
		
		} catch (Exception ex) {
			handleError(ex, true);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches on the activity are passed to the view; before the view is found, or if it
		// throws, the event counts as unhandled.
		try {
			if (gameView != null)
				return gameView.onTouchEvent(event);
		} catch (Exception ex) {}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try { if (gameView != null) gameView.dispose();	} catch (Exception ex) {}
	}
	
	@Override 
	protected void onRestoreInstanceState(android.os.Bundle savedInstanceState) {
		// Android calls this only when it rebuilds the activity from saved state; the game is not
		// resumed, the settings are reloaded into CSContext and the activity closes.
		try { Toast.makeText(this, "The game has been destroyed.", Toast.LENGTH_LONG).show(); } catch (Exception ex) {}
		try { if (gameView != null) gameView.dispose(); } catch (Exception ex) {}
		try { CSContext.settings = GameSettings.load(this); } catch (Exception ex) {}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back opens the menu instead of leaving.
		openGameMenu();
	}

	private void resumeGame() {
		gameView.resume();
	}
	
	private void openGameMenu() {
		try {
			// A menu already showing (Back, then leaving the app) stays the only one.
			if (menuDialog != null && menuDialog.isShowing())
				return;
			
			// Reset for each new menu, so a cancel of an earlier menu does not block this menu's
			// choice.
			dialogCancelled = false;
			
			menuDialog = new GameMenuDialog(this);
			menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (!dialogCancelled) {
						if (menuDialog.isExitChoosen())
							exitGame();
						else if (menuDialog.isRestartChoosen())
							restartGame();
					}
					menuDialog = null;
				}
			});
			
			menuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					dialogCancelled = true;
					menuDialog = null;
					resumeGame();
				}
			});
			
			// The game is frozen before the menu appears, so nothing moves behind it.
			gameView.pause();		
	        menuDialog.show();
			
		} catch (Exception ex) {
			Toast.makeText(this, "Error opening menu...", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			
			// Leaving the app pauses the game behind the menu, so the player comes back to the
			// menu.
			if (!disablePauseListener) {
				openGameMenu();
			}

		} catch (Exception ex) {}
	}

	protected void restartGame() {
		gameView.restartGame();
	}

	protected void exitGame() {
		gameView.stop();
		finish();
	}

	public void showGameOver() {
		try {
			disablePauseListener = true;
			// The result goes through the shared context, not the Intent.
			CSGameContext.isVictory = false;
			Intent i = new Intent(this, EndLevelActivity.class);
			startActivity(i);
			// Closing here keeps Back on the end screen from returning to a finished game.
			finish();
		} catch (Exception ex) {
			handleError(ex, true);
		}
	}
	
	public void showLevelComplete() {
		try {
			disablePauseListener = true;
			CSGameContext.isVictory = true;
			Intent i = new Intent(this, EndLevelActivity.class);
			startActivity(i);
			finish();
		} catch (Exception ex) {
			handleError(ex, true);
		}
	}
	
	public void handleGameError() {
		try {
			Toast.makeText(this, "An error has occured. Please try again.\nIf the error persists, please contact support@studio.example", Toast.LENGTH_LONG).show();
			finish();
		} catch (Exception ex) {
			handleError(ex, true);
		}
	}
	
	/**
	 * Setting the flag first stops the onPause that follows finishing from reopening the menu;
	 * cancelling a menu still showing sets dialogCancelled, so its dismiss listener takes neither
	 * exit nor restart. A menu whose exit choice called this is already closed and not cancelled.
	 */
	@Override
	public void finish() {
		disablePauseListener = true;
		try { 
			if (menuDialog != null && menuDialog.isShowing())
			{
				menuDialog.cancel();
				menuDialog = null;
			}
		} catch (Exception ex) {}
		super.finish();
	}
}

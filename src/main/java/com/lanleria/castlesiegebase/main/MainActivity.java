/*
 * Main menu screen: on creation it loads settings, wires the menu buttons and, for a paid build
 * whose license is not yet confirmed, starts a license check. The license check shares mHandler,
 * progressClosed and the not-licensed dialog. checkLicense schedules a delayed progress box, then
 * displayResult or displayDialog, posted through mHandler, close it and may show the dialog, whose
 * buttons retry, open the rate page or finish. Each resume restarts menu music, clears
 * CSGameContext and refreshes the Continue button. Back opens an exit confirmation unless an ad
 * was closed instead.
 */
package com.lanleria.castlesiegebase.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.AndHelper;
import com.lanleria.castlesiegebase.common.BaseActivity;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.CSGameContext;
import com.lanleria.castlesiegebase.common.MusicManager;
import com.lanleria.castlesiegebase.common.StackExceptionParser;
import com.lanleria.castlesiegebase.common.UELicenseHelper;
import com.lanleria.castlesiegebase.controls.OkCancelDialog;
import com.lanleria.castlesiegebase.domain.GameSettings;

public class MainActivity extends BaseActivity {

	// license check
	private Handler mHandler;
	/**
	 * Created lazily by checkLicense and reused across retries; onDestroy destroys it only if it
	 * was created.
	 */
	private UELicenseHelper licenseHelper;
	/**
	 * Set true once a license result arrives, so the progress box scheduled one second earlier is
	 * not opened after the check has already finished.
	 */
	private boolean progressClosed;
	/**
	 * Set by the exit dialog's cancel listener, which Android runs before the dismiss listener, so
	 * a cancel keeps the activity open while any other dismissal finishes it.
	 */
	private boolean dialogCancelled;

	public MainActivity() {
		super(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Setup failures reach handleError with true as the second argument, while the button
		// handlers below pass false.
		try {
			setContentView(R.layout.main);

			setupCrashReporting();
			
			initSettings();
			initView();

			cleanupContext();

			// Free builds skip the check entirely, and once settings flag the license as OK it is
			// not rechecked on later launches.
			if (CSContext.isPaidAppVersion && !CSContext.settings.isLicenseOk) {
				checkLicense();
			}

		} catch (Exception ex) {
			handleError(ex, true);
		}

	}
	
	/**
	 * Errors while installing the exception parser are ignored, so analytics trouble does not stop
	 * the menu from opening.
	 */
	private void setupCrashReporting() {
		try {
		      Tracker tracker = EasyTracker.getTracker();
		      if (tracker!=null) tracker.setExceptionParser(new StackExceptionParser());
		} catch (Exception ex) {
			 
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MusicManager.start(this, MusicManager.MUSIC_MENU);
		// Runs on every return to the menu, for example after backing out of a game, so no game
		// state from an earlier session survives. The Continue button is re-evaluated for the same
		// reason, since a save may have appeared or gone.
		cleanupContext();
		checkContinueEnabled();
	}

	private void cleanupContext() {
		// cleanup
		CSGameContext.Clear();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		MusicManager.release();

		if (licenseHelper != null)
			licenseHelper.destroy();
	}

	private void initSettings() {
		// Settings are reloaded on each creation and published through the shared CSContext for
		// the other screens.
		CSContext.settings = GameSettings.load(this);

		// mute if other music is already playing
		AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Muting here only changes the in-memory settings; nothing in this method saves them.
		if (manager.isMusicActive()) {
			CSContext.settings.isMusicOn = false;
			CSContext.settings.isSoundOn = false;
		}
	}

	private void initView() {

		initAllFontsMain();

		hideIfProVersion(R.id.mainBtnGetPro);

		// info
		View info = findViewById(R.id.mainBtnInfo);
		info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCredits();
			}
		});

		// music and sound
		View sound = findViewById(R.id.mainBtnToggleSound);
		sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggleMusicAndSound();
			}
		});

		// rate link
		View rate = findViewById(R.id.mainBtnRate);
		rate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchRate();
			}
		});

		// share link
		View share = findViewById(R.id.mainBtnShare);
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchShare();
			}
		});

		// facebook link
		Button fb = (Button) findViewById(R.id.mainBtnFacebook);
		fb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchFacebook();
			}
		});

		setTextViewValue(R.id.mainLabelVersion, CSContext.appVersion);

		// show sound indicator
		updateButtonIcons();
	}

	private void checkContinueEnabled() {
		// Continue (mainBtnLoad) is visible only when the settings report a saved game.
		setViewVisibile(R.id.mainBtnLoad, CSContext.settings.HasSavedGame());
	}
	
	public void mainHighScore(View view) {
		showHighScores(0);
	}

	public void mainHelp(View view) {
		try {
			Intent i = new Intent(this, HelpActivity.class);
			startActivity(i);
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	public void mainLoadGame(View view) {
		try {
			// gameMode is reset to 0 before the story screen opens for the saved game.
			CSContext.gameMode = 0;

			Intent i = new Intent(this, GameStoryActivity.class);
			startActivity(i);
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	public void mainNewGame(View view) {
		try {
			// On the first new game the tutorial flag is stored before help opens with the
			// tutorial extra, so later taps go straight to game selection. A failure while storing
			// is ignored, so the tutorial still opens.
			if (CSContext.settings.isTutorialShown) {
				Intent i = new Intent(this, GameSelectionActivity.class);
				startActivity(i);
			} else {
				try {
					CSContext.settings.setTutorialShown(this);
				} catch (Exception e) {

				}

				Intent i = new Intent(this, HelpActivity.class);
				i.putExtra(HelpActivity.EXTRA_FROM_TUTORIAL, true);
				startActivity(i);
			}

		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	public void mainTopApps(View view) {
		try {
			leadBoltCreateAppWall(false, true);
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	public void mainOpenPro(View view) {
		AndHelper.OpenUltimate(this);
	}

	protected void showCredits() {

		try {
			Intent i = new Intent(this, CreditsActivity.class);
			startActivity(i);
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	protected void exitGame() {

		dialogCancelled = false;

		OkCancelDialog dlg = new OkCancelDialog(this, null, true);
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			public void onDismiss(DialogInterface dialog) {
				if (dialogCancelled == false)
					finish();
			}
		});

		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				dialogCancelled = true;

			}
		});

		dlg.show();
	}

	@Override
	public void onBackPressed() {

		// check lead bolt ad
		if (leadBoltDestroyIfLoaded() == false) {
			exitGame();
		}

	}

	protected void toggleMusicAndSound() {

		try {
			// Sound always follows music, so both switch together: music on with sound off becomes
			// both off.
			CSContext.settings.isMusicOn = CSContext.settings.isMusicOn ? false
					: true;
			CSContext.settings.isSoundOn = CSContext.settings.isMusicOn;

			// Saved before the icon and music change, so the choice persists even if a later step
			// throws; such errors are silently ignored.
			CSContext.settings.save(this);

			// update indicator
			updateButtonIcons();

			if (CSContext.settings.isMusicOn)
				MusicManager.start(this, MusicManager.MUSIC_MENU);
			else
				MusicManager.release();
		} catch (Exception ex) {

		}
	}

	private void updateButtonIcons() {
		try {

			ImageView btn = (ImageView) findViewById(R.id.mainBtnToggleSound);
			btn.setImageResource(CSContext.settings.isMusicOn ? R.drawable.soundmusic_on
					: R.drawable.soundmusic_off);

		} catch (Exception ex) {

		}
	}

	private void checkLicense() {
		progressClosed = false;

		// The Handler binds to the calling thread, which is the UI thread both from onCreate and
		// from the Retry button, so the runnables posted later run there.
		if (mHandler == null)
			mHandler = new Handler();

		if (licenseHelper == null) {
			licenseHelper = new UELicenseHelper(this);
		}

		// Example: if the result arrives 400 ms after the call, progressClosed is already true
		// when this runs at 1000 ms and no progress box appears. A slower check shows the box
		// until displayResult or displayDialog closes it.
		mHandler.postDelayed(new Runnable() {

			public void run() {
				if (progressClosed == false) {
					openProgress("Checking license...");
				}
			}

		}, 1000);

		licenseHelper.checkLicense();
	}

	public void setLicenseOk() {
		CSContext.settings.setLicenseOk(this);
	}

	/**
	 * The result text is not used; the call only closes the progress box on mHandler's thread.
	 */
	public void displayResult(String result) {

		mHandler.post(new Runnable() {
			public void run() {
				progressClosed = true;
				closeProgress();
			}
		});
	}

	/**
	 * showRetry true maps to dialog id 1 (network problem, Retry button) and false maps to id 0
	 * (not licensed, Buy App button, which calls launchRate).
	 */
	public void displayDialog(boolean showRetry) {
		final boolean bRetry = showRetry;
		mHandler.post(new Runnable() {
			public void run() {
				progressClosed = true;
				closeProgress();
				showDialog(bRetry ? 1 : 0);
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than 1 gives the not-licensed variant. setCancelable(false) stops back from
		// dismissing the dialog, so the user must retry, buy or exit.
		final boolean bRetry = id == 1;
		return new AlertDialog.Builder(MainActivity.this)
				.setTitle("Application not licensed")
				.setCancelable(false)
				.setMessage(
						bRetry ? "Unable to validate license. Check to see if a network connection is available."
								: "This application is not licensed. Please purchase it from Android Market.")
				.setPositiveButton(bRetry ? "Retry" : "Buy App",
						new DialogInterface.OnClickListener() {

							boolean mRetry;

							{
								mRetry = bRetry;
							}

							public void onClick(DialogInterface dialog,
									int which) {
								if (mRetry) {
									checkLicense();
								} else {
									launchRate();
								}
							}
						})
				.setNegativeButton("Exit", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
	}
}

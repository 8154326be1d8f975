/*
 * Provides a base activity that the game's screens extend to share setup and helpers. onCreate
 * sets fullscreen mode, routes volume keys to the music stream and loads the shared settings once;
 * the setContentView override then adds a banner ad to the layout's ad container in the free
 * version, and onDestroy tears down both kinds of ad. A continueMusic flag, set by startActivity,
 * startActivityForResult and finish and cleared in onResume, decides in onPause whether the menu
 * music pauses, so music keeps playing across screen changes. It also offers view helpers, a
 * progress dialog driven through a Handler, link launchers, a full-screen ad controller and the
 * high-score screen.
 */
package com.lanleria.castlesiegebase.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.TrackedActivity;
import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.controls.OkDialog;
import com.lanleria.castlesiegebase.domain.GameSettings;
import com.lanleria.common.ui.ActivityHelper;
import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.youcxqdlpq.AdController;
import com.youcxqdlpq.AdListener;

public class BaseActivity extends TrackedActivity {
	/**
	 * When true, the next onResume leaves continueMusic as it is and clears this flag instead, so
	 * it suppresses just one reset.
	 */
	protected boolean skipResetContinueMusic;
	/**
	 * Read in onPause: true means another screen of the app is taking over, so the music is not
	 * paused.
	 */
	protected boolean continueMusic;
	protected AdView adView;
	/**
	 * Spinner dialog opened by openProgress; null when none is showing.
	 */
	protected ProgressDialog progressDlg;
	/**
	 * Created on the first openProgress and kept afterward; updateProgress and closeProgress post
	 * to it, so the dialog is only touched on the thread that opened it.
	 */
	protected Handler progressHandler;
	/**
	 * Current full-screen ad; leadBoltDestroy and the close and failure callbacks set it back to
	 * null.
	 */
	protected AdController adController;
	/**
	 * A main activity never sets continueMusic on back or finish, so leaving it lets onPause pause
	 * the music.
	 */
	protected boolean isMainActivity;
	
	// ctor
	public BaseActivity() {
	}
	
	public BaseActivity(boolean isMainActivity) {
		this.isMainActivity = isMainActivity;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Volume keys adjust the music stream even when no sound is playing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// load settings once
        if (CSContext.settings == null) {
        	// CSContext.settings is static, so whichever activity is created first loads it and
        	// the others reuse that instance.
        	CSContext.settings = GameSettings.load(this);
        }
	}
	
	/**
	 * Ads are set up here rather than in onCreate because the ad container can only be found after
	 * the layout is inflated; subclasses must call this overload with a layout id for banners to
	 * appear.
	 */
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		
		initAds();
	}
	
	protected void setKeepScreenOn() {
		try {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception ex) {
		}
	}
	
	public void handleError(Exception ex, boolean finish) {
		handleError(ex, finish, "An error has occured. Please try again.\nIf the error persists, please contact support@studio.example");
	}
	
	/**
	 * Each step is guarded so failures in logging, reporting or the toast never escape; finishing
	 * is guarded separately so it still happens if reporting fails.
	 */
	public void handleError(Exception ex, boolean finish, String msg) {
		try {
	    	Log.e("===ACTIVITY===", "An error has occurred.", ex);
	    	LogHelper.sendException(ex);
	    	Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} catch (Exception err) {
		}
    	if (finish) {
    		try {
        		finish();
    		} catch (Exception err) {
    		}
    	}
	}
	
	/**
	 * Adds a banner only in the free version and only when the layout has a viewAdContainer;
	 * otherwise nothing happens. The emulator is registered as a test device. Any exception is
	 * logged and the screen carries on without an ad.
	 */
	private void initAds() {
		try {
			if (!CSContext.isPaidAppVersion) {
				ViewGroup layout = (ViewGroup)findViewById(R.id.viewAdContainer);
				if (layout != null) {
					adView = new AdView(this, AdSize.SMART_BANNER, "a151be91f16b152");
					layout.addView(adView);
					AdRequest request = new AdRequest();
					request.addTestDevice(AdRequest.TEST_EMULATOR);
					adView.loadAd(request);
				}
			}
		} catch (Exception ex) {
			Log.e("ADS", "Error loading ADS.", ex);
		}
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Pauses music unless a start or finish call since the last onResume marked that the app's
	 * next screen keeps it playing.
	 */
	protected void onPause() {
		super.onPause();
		
		if (!this.continueMusic) {
			MusicManager.pause(true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Normally continueMusic is cleared on each resume; a subclass can set
		// skipResetContinueMusic to keep its value for one resume.
		if (!skipResetContinueMusic) {
			this.continueMusic = false;
		} else {
			this.skipResetContinueMusic = false;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		if (!this.isMainActivity) {
			this.continueMusic = true;
		}
	}
	
	@Override
	public void finish() {
		// Only non-main screens keep the music on finish, so finishing the main screen lets
		// onPause pause it.
		if (!this.isMainActivity) {
			this.continueMusic = true;
		}
		super.finish();
	}
	
	@Override
	// keep the menu music playing while moving to another activity
	public void startActivity(Intent intent) {
		this.continueMusic = true;
		super.startActivity(intent);
	}
	
	@Override
	// keep the menu music playing while moving to another activity
	public void startActivityForResult(Intent intent, int requestCode) {
		this.continueMusic = true;
		super.startActivityForResult(intent, requestCode);
	}
	
	protected void onDestroy() {
		
        // Removal and destroy sit in separate try blocks so a failure removing the view still lets
        // the ad be destroyed; Throwable is caught so no error stops onDestroy from reaching
        // super.
        try {
    		if (adView != null) {
    			ViewGroup layout = (ViewGroup)findViewById(R.id.viewAdContainer);
    			if (layout != null) {
        			layout.removeView(adView);
    			}
    		}
        } catch (Throwable ex) {
        }
        
		try {
		    if (adView != null) {
		    	adView.destroy();
		    }
		} catch (Throwable ex) {
		}
        
        // Also releases any full-screen ad controller before the activity goes away.
        leadBoltDestroy();
        
        super.onDestroy();
    }


	/**
	 * Ignores ids not present in the current layout.
	 */
	protected void initFont(Typeface tf, int id) {
		View view = findViewById(id);
		if (view != null) {
			if (view instanceof TextView) {
				TextView txt = (TextView)view;
				txt.setTypeface(tf);
			} else if (view instanceof RadioButton) {
				RadioButton txt = (RadioButton)view;
				txt.setTypeface(tf);
			}
		}
	}
	
	/**
	 * Loads a new Typeface from the asset on every call; callers wanting one font for many views
	 * should keep the result.
	 */
	protected Typeface getDefaultFont() {
		return Typeface.createFromAsset(getAssets(), "el.ttf");
	}
	
	protected Typeface getDefaultFontMain() {
		return Typeface.createFromAsset(getAssets(), "el_main.ttf");
	}
	
	/**
	 * Applies the main font to every view under the content root; any error, such as a missing
	 * asset, is swallowed and leaves the default fonts.
	 */
	protected void initAllFontsMain() {
		try {
			Typeface tf = getDefaultFontMain();
			View v = findViewById(android.R.id.content);
			initAllFonts(v, tf);
		} catch (Exception ex) {
		}
	}
	
	protected void initAllFonts() {
		try {
			Typeface tf = getDefaultFont();
			View v = findViewById(android.R.id.content);
			initAllFonts(v, tf);
		} catch (Exception ex) {
		}
	}
	
	protected void initAllFonts(View v, Typeface tf) {
		ActivityHelper.initAllFonts(v, tf);
	}
	
	/**
	 * Converting with String.valueOf, e.g. 42 to "42", shows the number as text; passing an int
	 * straight to TextView.setText would look it up as a string resource id.
	 */
	protected void setTextViewValue(int id, int v) {
		setTextViewValue(id, String.valueOf(v));
	}
	
	protected void setTextViewValue(int id, String v) {
		TextView txt = (TextView)findViewById(id);
		if (txt != null) {
			txt.setText(v);
		}
	}
	
	protected void setViewEnabled(int id, boolean enabled) {
		View v = findViewById(id);
		if (v != null) {
			v.setEnabled(enabled);
		}
	}
	
	/**
	 * false uses GONE, so the view also stops taking layout space.
	 */
	protected void setViewVisibile(int id, boolean visible) {
		View v = findViewById(id);
		if (v != null) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	protected void setCheckboxChecked(int id, boolean checked) {
		CheckBox chk = (CheckBox)findViewById(id);
		if (chk != null) {
			chk.setChecked(checked);
		}
	}
	
	protected void setRadioChecked(int id, boolean checked) {
		RadioButton rad = (RadioButton)findViewById(id);
		if (rad != null) {
			rad.setChecked(checked);
		}
	}
	
	/**
	 * Hides the view only in the paid version; free builds leave it as is.
	 */
	protected void hideIfProVersion(int id) {
		try {
			if (CSContext.isPaidAppVersion) {
				this.setViewVisibile(id, false);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Going through the overridden startActivity sets continueMusic, so onPause leaves the music
	 * playing; if no app can open the link the exception is swallowed.
	 */
	protected void launchTwitter() {
		try {
	    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleStudio"));
	    	startActivity(browserIntent);
		} catch (Exception ex) {
		}
	}
	
	protected void launchWebSite() {
		try {
	    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
	    	startActivity(browserIntent);
		} catch (Exception ex) {
		}
	}
	
	protected void launchFacebook() {
		try {
	    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/Example-Page/000000000000000"));
	    	startActivity(browserIntent);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Sends plain text through whichever app handles ACTION_SEND; errors such as no matching app
	 * are swallowed.
	 */
	protected void launchShare() {
		try {
	        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	        emailIntent.setType("text/plain");
	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "I Like playing Castle Siege on my Android Phone!");
	        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, CSContext.shareAppMessage);
	        startActivity(emailIntent);
		} catch (Exception ex) {
		}
	}
	
	protected void launchRate() {
		try {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse(CSContext.rateUrl));
		    startActivity(intent);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Shows a non-cancelable spinner with the message. The Handler is bound to the calling
	 * thread's looper when first created, so this should run on the UI thread; later
	 * updateProgress and closeProgress calls may then come from any thread.
	 */
	protected void openProgress(final String msg) {
		try {
			if (this.progressHandler == null) {
				// A bundle holding the key stop dismisses the dialog; otherwise its msg string
				// replaces the text. Messages arriving after the dialog is gone are ignored, and
				// any error dismisses it.
				this.progressHandler = new Handler() {
					public void handleMessage(Message msg) {
						try {
							if (progressDlg != null) {
					        	if (msg.getData().containsKey("stop")) {
									progressDlg.dismiss();
									progressDlg = null;
					        	} else {
						        	progressDlg.setMessage(msg.getData().getString("msg"));
					        	}
							}
						} catch (Exception ex) {
							if (progressDlg != null) {
								progressDlg.dismiss();
								progressDlg = null;
							}
						}
					}
				};
			}
			
	        // A new dialog replaces the field on each call; the handler only acts on the latest
	        // one.
	        progressDlg = new ProgressDialog(this);
	        progressDlg.setCancelable(false);
	        progressDlg.setMessage(msg);
	        progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        progressDlg.show();
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Does nothing before the first openProgress, because there is no handler yet.
	 */
	protected void updateProgress(String msg) {
		try {
			if (this.progressHandler != null) {
		        Message message = new Message();
		        Bundle b = new Bundle();
		        b.putString("msg", msg);
		        message.setData(b);
		        this.progressHandler.sendMessage(message);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Only the presence of the stop key matters to the handler, not its value.
	 */
	protected void closeProgress() {
		try {
			if (this.progressHandler != null) {
		        Message message = new Message();
		        Bundle b = new Bundle();
		        b.putString("stop", "yes");
		        message.setData(b);
		        this.progressHandler.sendMessage(message);
			}
		} catch (Exception ex) {
		}
	}

	protected void showAlert(int stringId) {
		showAlert(getString(stringId));
	}

	protected void showAlert(String msg) {
		OkDialog dlg = new OkDialog(this, msg);
		dlg.show();
	}

	/**
	 * Opens the app wall without finishing on close and with a toast on failure.
	 */
	protected void openTopApps() {
		leadBoltCreateAppWall(false, true);
	}
	
	/**
	 * Reads the loaded flag before destroying the controller, so it returns true only when an ad
	 * had loaded; no controller or any error gives false.
	 */
	protected boolean leadBoltDestroyIfLoaded() {
		try {
			if (this.adController != null) {
				boolean loaded = this.adController.getAdLoaded();
				this.leadBoltDestroy();
				
				if (loaded) {
					return true;
				}
			}
		} catch (Throwable ex) {
		}
		return false;
	}
	
	/**
	 * The finally block clears the field even if destroyAd throws, so a later create starts from a
	 * clean state.
	 */
	protected void leadBoltDestroy() {

		try {
			if (this.adController != null) {
				this.adController.destroyAd();
			}
		} catch (Throwable ex) {
			Log.e("===AD===", "Error on create leadbolt.", ex);
		} finally {
			this.adController = null;
		}
	}
		
	protected boolean leadBoltCreateAppWall(boolean finishOnCloseAd, boolean notifyOnError) {
		return leadBoltCreate(finishOnCloseAd, notifyOnError, "684692653");
	}
	
	protected boolean leadBoltCreateInterstitial(boolean finishOnCloseAd) {
		return leadBoltCreate(finishOnCloseAd, false, "799895822");
	}
	
	/**
	 * Destroys any existing controller first so at most one is held, then starts loading. Returns
	 * true once loadAd is called without error, not when the ad has loaded. With finishOnCloseAd
	 * set, the activity finishes when the ad completes, closes, was already completed, pauses or
	 * fails.
	 */
	private boolean leadBoltCreate(boolean finishOnCloseAd, boolean notifyOnError, String sectionId) {

		try {
			this.leadBoltDestroy();
			
			final BaseActivity activity = this;
			this.adController = new AdController(this, sectionId, new AdListener() {

				public void onAdCompleted() {
					if (finishOnCloseAd) {
						activity.finish();
					}
				}

				public void onAdFailed() {
					try {
						// Dropping the reference means onDestroy will not try to destroy a failed
						// ad.
						adController = null;
	
						if (finishOnCloseAd) {
							activity.finish();
						} else if (notifyOnError) {
							// runOnUiThread shows the toast on the UI thread whichever thread
							// delivers the callback.
							activity.runOnUiThread(new Runnable() {
							    public void run() {
							    	try {
						    			Toast.makeText(activity, "Error loading the App Wall. Please try again.", Toast.LENGTH_LONG).show();
							    	} catch (Throwable ex) {
							    	}
							    }
							});
						}
					} catch (Exception ex) {
					}
				}

				public void onAdLoaded() {
				}

				public void onAdClicked() {
				}

				public void onAdClosed() {
					adController = null;
					
					if (finishOnCloseAd) {
						activity.finish();
					}
				}

				public void onAdProgress() {
				}

				public void onAdAlreadyCompleted() {
					if (finishOnCloseAd) {
						activity.finish();
					}
				}

				public void onAdPaused() {
					if (finishOnCloseAd) {
						activity.finish();
					}
				}

				public void onAdResumed() {
				}
			});
			
			this.adController.loadAd();
		} catch (Throwable ex) {
			Log.e("===AD===", "Error on exit leadbolt.", ex);
			return false;
		}
		return true;
	}

	/**
	 * Online, it first asks the score service whether the user rejected the terms; offline, the
	 * terms count as accepted. Without acceptance it asks the user, and each acceptance callback
	 * calls this method again so the check repeats before the leaderboard opens. Errors go to
	 * handleError without finishing.
	 */
	protected void showHighScores(final int gameMode) {
		try {
			boolean isTermsAccepted = false;
			
			if (CSContext.isOnLine) {
				boolean rejected = ScoreloopManagerSingleton.get().userRejectedTermsOfService(new Continuation<Boolean>() {
					
					@Override
					public void withValue(Boolean accepted, Exception exception) {
						if (accepted != null && accepted) {
							showHighScores(gameMode);
						}
					}
				});
				
				isTermsAccepted = !rejected;
			} else {
				isTermsAccepted = true;
			}
			
			if (!isTermsAccepted) {
				ScoreloopManagerSingleton.get().askUserToAcceptTermsOfService(this, new Continuation<Boolean>() {
					@Override
					public void withValue(Boolean accepted, Exception exception) {
						if (accepted != null && accepted) {
							showHighScores(gameMode);
						}
					}
				});
			} else {
		    	Intent next = new Intent(this, LeaderboardsScreenActivity.class);
		    	// Offline play adds a fixed leaderboard extra; the game mode is always passed.
		    	if (!CSContext.isOnLine) {
		    		next.putExtra("leaderboard",  3);
		    	}
		    	next.putExtra("mode",  gameMode);
				startActivity(next);
			}
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}
}

/*
 * Credits screen that loads its layout with fonts and plays menu music on each resume. Three click
 * handlers open the social pages and website through BaseActivity helpers.
 */
package com.lanleria.castlesiegebase.main;

import android.os.Bundle;
import android.view.View;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.BaseActivity;
import com.lanleria.castlesiegebase.common.MusicManager;

public class CreditsActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.credits);
			initView();
		} catch (Exception ex) {
			// Setup failures pass true to handleError, while click-handler failures below pass
			// false.
			handleError(ex, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Started in onResume rather than onCreate, so the music also starts again when returning
		// from another activity.
		MusicManager.start(this, MusicManager.MUSIC_MENU);
	}

	private void initView() {
		initAllFonts();
	}

	public void creditsFacebook(View v) {
		try {
			launchFacebook();
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	public void creditsTwitter(View v) {
		try {
			launchTwitter();
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}

	public void creditsWebSite(View v) {
		try {
			launchWebSite();
		} catch (Exception ex) {
			handleError(ex, false);
		}
	}
}

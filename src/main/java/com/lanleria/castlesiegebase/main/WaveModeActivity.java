/*
 * Wave-mode screen that restarts menu music on each resume and, on the continue action, starts the
 * game screen.
 */
package com.lanleria.castlesiegebase.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.BaseActivity;
import com.lanleria.castlesiegebase.common.MusicManager;
import com.lanleria.castlesiegebase.game.GameActivity;

public class WaveModeActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.wave_mode);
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
	}
	
	public void waveContinue(View v) {
		try {
			Intent i = new Intent(this, GameActivity.class);
			startActivity(i);
			// Finishing here takes this screen off the back stack, so leaving the game does not
			// return to it.
			finish();
		} catch (Exception ex) { 
			handleError(ex, false); 
		}
	}
	
}

package com.lanleria.castlesiegebase.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.AndHelper;
import com.lanleria.castlesiegebase.common.BaseActivity;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.MusicManager;
import com.lanleria.castlesiegebase.controls.OkCancelDialog;

/**
 * Menu for choosing story or wave mode. Story mode asks before it overwrites saved progress.
 */
public class GameSelectionActivity extends BaseActivity {
	private boolean dialogCancelled;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        	setContentView(R.layout.game_selection);
        	
        	initView();
        }catch(Exception ex){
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

		//Set the image on the full version button
		boolean showPro = !CSContext.isPaidAppVersion;
		setViewVisibile(R.id.gsImageFullVersion, showPro);
	}

    /*
     * Button actions
     */

    public void gameSelStory(View v){
		try{
    		startGame(0);
        }catch(Exception ex){
        	handleError(ex, false);
        }
	}
    
    public void gameSelWave(View v){
		try{
			// Wave mode is only playable in the paid version; the free version opens the upgrade
			// instead.
			if (CSContext.isPaidAppVersion)
				startGame(1);
			else
				//Buy the paid version (full version)
				AndHelper.OpenUltimate(this);
        }catch(Exception ex){
        	handleError(ex, false);
        }
	}
    
    /*
	 * Start a new game
	 */
	public void startGame(int gameMode){
		try{
			//Set the game mode
			CSContext.gameMode = gameMode;
			
			if (gameMode == 0){
				//Reset the progress only if we have started a new game on top of an existing save	        		
	    		dialogCancelled = false;
				if (CSContext.settings.HasSavedGame()){
					OkCancelDialog dialog = new OkCancelDialog(this, "Start a new game?\nCurrent progress will be lost.", false);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {						
						@Override
						public void onDismiss(DialogInterface dialog) {
							//If the dialog was canceled then don't call
							if (!dialogCancelled)
								doStartGame();
						}
					});
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {						
						@Override
						public void onCancel(DialogInterface dialog) {
							dialogCancelled = true;
						}
					});
					dialog.show();
				}
				else{
					doStartGame();
				}
				
			}
			else{
				//We're starting a wave
				continueMusic = true;
				
	        	Intent i = new Intent(this, WaveModeActivity.class);
				startActivity(i);
				finish();
			}
			
			
        }catch(Exception ex){
        	handleError(ex, false);
        }    
	}
	
	/**
	 * Clears the saved story progress before difficulty selection, so this must only run after the
	 * user has confirmed or when there is no save.
	 */
	private void doStartGame(){
		try{
			//Reset the game stats
    		CSContext.settings.ResetGameStats(this);
        	
        	//Continue the music to the next menu
        	continueMusic = true;
        	
        	//First show the difficulty menu
        	Intent i = new Intent(this, DifficultySelectionActivity.class);
			startActivity(i);
			finish();
        }catch(Exception ex){
        	handleError(ex, false);
        }      
	}
    
    
}

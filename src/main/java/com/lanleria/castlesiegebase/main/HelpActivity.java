/*
 * Pages through six help steps, showing one step view at a time. Opened from the tutorial, it
 * starts at the introduction, step 0, and exits to the game selection screen. Otherwise it starts
 * at step 1 and simply closes.
 */
package com.lanleria.castlesiegebase.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.BaseActivity;
import com.lanleria.castlesiegebase.common.MusicManager;

public class HelpActivity extends BaseActivity {
	/**
	 * Only the presence of this extra key is checked, not its value.
	 */
	public final static String EXTRA_FROM_TUTORIAL = "etut";
	
	private int currentStep;
	/**
	 * Lowest step reachable: 0 from the tutorial, 1 otherwise.
	 */
	private int minStep;
	private boolean fromTutorial;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        	setContentView(R.layout.help);
			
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
    
    @Override
    public void onBackPressed() {
		if (fromTutorial) {
			//We will go to the game selection screen instead of back
			startGame();
		}
		else {
			super.onBackPressed();
		}
    }

    private void initView()
    {
    	initAllFonts();

    	//See if we call from the tutorial
    	fromTutorial = getIntent() != null && getIntent().getExtras() != null && 
    		getIntent().getExtras().containsKey(EXTRA_FROM_TUTORIAL);

    	if (fromTutorial)
    		//Show the introduction
    		minStep = 0;
    	else
    		//Don't show introduction
    		minStep = 1;
    	
    	currentStep = minStep;
    	
    	showCurrentStep();
    }
    
    public void helpNext(View v){
		try{
			// 5 is the last step; outside the tutorial the pages are steps 1 to 5, so four taps of
			// next reach the end.
			if (currentStep < 5){
				currentStep ++;
				
				showCurrentStep();
	        }
			else{
				// Past the last step the tutorial flow continues to game selection instead of
				// returning.
				if (fromTutorial)
					startGame();
				else
					finish();
			}
				
        }catch(Exception ex){
        	handleError(ex, true);
        }   
	}
    
    public void helpPrevious(View v){
		try{
			// Never moves below minStep, so a visit from outside the tutorial cannot reach the
			// introduction.
			if (currentStep > minStep){
				currentStep --;
				
				showCurrentStep();
	        }
        }catch(Exception ex){
        	handleError(ex, true);
        }   
	}
    
    private void startGame()
    {
    	try{
    		//Go to the game selection
    		Intent i = new Intent(this, GameSelectionActivity.class);
			startActivity(i);
			finish();
    		
        }catch(Exception ex){
        	handleError(ex, true);
        }    
    }
    
    private void showCurrentStep(){
    	try{
    		//Hide all the steps and show only the current one
        	setViewVisibile(R.id.hlBtnPrevious,currentStep > minStep);
        	setViewVisibile(R.id.hlStep1,currentStep == 0);
        	setViewVisibile(R.id.hlStep2,currentStep == 1);
        	setViewVisibile(R.id.hlStep3,currentStep == 2);
        	setViewVisibile(R.id.hlStep4,currentStep == 3);
        	setViewVisibile(R.id.hlStep5,currentStep == 4);
        	setViewVisibile(R.id.hlStep6,currentStep == 5);
        	
        }catch(Exception ex){
        	handleError(ex, true);
        }   
    }
}

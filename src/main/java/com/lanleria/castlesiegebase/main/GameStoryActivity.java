package com.lanleria.castlesiegebase.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanleria.castlesiegebase.R;
import com.lanleria.castlesiegebase.common.AndHelper;
import com.lanleria.castlesiegebase.common.BaseActivity;
import com.lanleria.castlesiegebase.common.CSContext;
import com.lanleria.castlesiegebase.common.MusicManager;
import com.lanleria.castlesiegebase.domain.lvl.LevelHelper;
import com.lanleria.castlesiegebase.game.GameActivity;

/**
 * Intro shown before each story level. The map fades in, then the story panel, then the buttons.
 */
public class GameStoryActivity extends BaseActivity {


	//Animations
	private Animation animOpacityFadeIn;
	private Animation animStoryFadeIn;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        	setContentView(R.layout.game_story);
		
			initView();
        }catch(Exception ex){
        	handleError(ex, true);
        }       
    }
    @Override
    protected void onResume() {
    	super.onResume(); 
        
        MusicManager.start(this, MusicManager.MUSIC_STORY);
    }
    
 
    private void initView() {
    	initAllFonts();
    	
    	setViewVisibile(R.id.storyMainOpacityImage, false);
    	setViewVisibile(R.id.storyStoryPanel,false);
    	setViewVisibile(R.id.storyButtonsPanel, false);
    	
    	//Hide the continue buttons - can't be clicked until the story of the level is fully displayed
    	setViewVisibile(R.id.storyBtnContinue, false);
    	setViewVisibile(R.id.storyBtnBuyPro, false);
    	setViewVisibile(R.id.storyBtnHideMap,false);
    	setViewVisibile(R.id.storyBtnShowMap, true);
    	
    	//Load the chapter image based on the current chapter        
        try{
			// The saved level counts completed levels, so the next chapter is one more: saved
			// level 0 shows chapter 1. Outside chapters 1 to 20 no image or text is set.
			int currentChapter = CSContext.settings.gameStats.level + 1;
        	if (currentChapter > 0 && currentChapter <= 20){

        		//Show the image with opacity 0 and show the story as soon as the opacity image is loaded
            	ImageView imgMap = (ImageView) findViewById(R.id.storyMainImage);
            	
        		// The drawable is found by name, e.g. chapter 3 uses "chapter3". If no such
        		// drawable exists, the id is 0.
        		int mapResId = getResources().getIdentifier("chapter"+currentChapter, "drawable",CSContext.packageName);
            	imgMap.setImageResource(mapResId);
            	
            	//Set the title and the description
            	String[] levelTexts = LevelHelper.GetLevelStory(this, currentChapter);
            	setTextViewValue(R.id.storyLblTitle, levelTexts[0]);
            	setTextViewValue(R.id.storyLblDesc, levelTexts[1]);
        	}
        	
        }catch(Exception ex){
			handleError(ex, false);
		}
        
        //Setup the tween animations for fading in the story
        setupAnimations();
        
        //Start with the animations - fade in the main image
        ImageView imgMap = (ImageView) findViewById(R.id.storyMainOpacityImage);          
        // Starts the chain: when this fade ends, opacityShown fades in the story panel, and when
        // that ends, storyShown reveals the buttons.
        imgMap.setAnimation(animOpacityFadeIn);        
	}
    

    public void storyContinue(View v){
		 try{
			//Start the game again
	 		Intent i = new Intent(this, GameActivity.class);
			startActivity(i);
			finish();
	 	}catch(Exception ex){
	 		handleError(ex, false);
	 	}
	}
    
    public void storyBuyPro(View v){
    	AndHelper.OpenUltimate(this);
	}
    
    public void storyShowMap(View v){
		try{
			//Hide the story panels to show the map
			showStory(false);
		}catch(Exception ex){
			handleError(ex, false);			
		}
	}
    
    public void storyHideMap(View v){
    	try{
			
			//Show the story panels over the map
    		showStory(true);
			
		}catch(Exception ex){
			handleError(ex, false);			
		}
	}
    
    
    
    /**
	 * Handle animation
	 */
	private void opacityShown(){
		try{					
			//Now show the story panel
			View v = findViewById(R.id.storyStoryPanel);
			v.setAnimation(animStoryFadeIn);
	    }catch(Exception ex){
	    	handleError(ex, false);
	    }
	}
	
	private void storyShown(){
		try{
			//Now show the bottom buttons panel
			setViewVisibile(R.id.storyButtonsPanel,true);
			
			showStory(true);
		}catch(Exception ex){
			handleError(ex, false);
		}
	}	
	private void showStory(boolean showStoryPanels){
		try{
		
			//Toggle between the map and the story panels
			setViewVisibile(R.id.storyBtnHideMap, showStoryPanels ? false : true);
			setViewVisibile(R.id.storyBtnShowMap,showStoryPanels);
			setViewVisibile(R.id.storyMainOpacityImage,showStoryPanels);
			setViewVisibile(R.id.storyScrollPanel, showStoryPanels);
			
			//Only show the buy pro button for non-paid versions and for chapters greater than 8
			int currentChapter = CSContext.settings.gameStats.level + 1;
			// Free version: from chapter 9 on, e.g. saved level 8, Continue is replaced by the buy
			// button.
			if (!CSContext.isPaidAppVersion && currentChapter > 8){
				setViewVisibile(R.id.storyBtnContinue, false);
				setViewVisibile(R.id.storyBtnBuyPro, true);
			}
			else{
				//Don't show the pro button
				setViewVisibile(R.id.storyBtnContinue, true);
				setViewVisibile(R.id.storyBtnBuyPro, false);
			}
			
		}catch(Exception ex){
			handleError(ex, false);
		}
	}
	
	
	//Define the animations and listeners
	private void setupAnimations(){
		animOpacityFadeIn = AnimationUtils.loadAnimation(this,R.anim.fade_in_story);
		animOpacityFadeIn.setAnimationListener(new Animation.AnimationListener() {			
			@Override
			public void onAnimationStart(Animation animation) {
				setViewVisibile(R.id.storyMainOpacityImage,true);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				opacityShown();				
			}
		});	
		
		// Loaded again rather than shared, so each animation keeps its own listener.
		animStoryFadeIn = AnimationUtils.loadAnimation(this,R.anim.fade_in_story);
		 animStoryFadeIn.setAnimationListener(new Animation.AnimationListener() {			
				@Override
				public void onAnimationStart(Animation animation) {
					setViewVisibile(R.id.storyStoryPanel,true);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {				
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					storyShown();			
				}
			});
	}   
}

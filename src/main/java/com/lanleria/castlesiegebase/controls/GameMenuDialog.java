/*
 * Modal in-game menu with resume, restart and exit buttons. Each button sets its own flag and then
 * closes the dialog. The owner reads the getters after the dialog closes to learn which one was
 * picked. Resume closes through cancel(), while restart and exit close through dismiss(). The
 * dialog is cancelable, so the back key also cancels it, but then no flag is set.
 */
package com.lanleria.castlesiegebase.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanleria.castlesiegebase.R;

public class GameMenuDialog extends Dialog {

	/**
	 * All three flags start false. Only the button handlers below set them, and nothing here
	 * clears them.
	 */
	private boolean restartChoosen;
	private boolean resumeChoosen;
	private boolean exitChoosen;
	
	public boolean isRestartChoosen() {
		return restartChoosen;
	}

	public boolean isResumeChoosen() {
		return resumeChoosen;
	}

	public boolean isExitChoosen() {
		return exitChoosen;
	}

	public GameMenuDialog(Context context) {
		super(context, R.style.OKCanceDialogStyle);
	}
	
	/**
	 * Loads the font from assets once and applies it to the title and every button before their
	 * click handlers are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_menu_dialog);
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "el.ttf");
		TextView tvTitle = (TextView)findViewById(R.id.gmdLabelTitle);
		tvTitle.setTypeface(tf);
		Button btnResume = (Button)findViewById(R.id.gmdButtonResume);
		btnResume.setTypeface(tf);
		btnResume.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				resumeGame();
			}
		});
		Button btnRestart = (Button)findViewById(R.id.gmdButtonRestart);
		btnRestart.setTypeface(tf);
		btnRestart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GameMenuDialog.this.restartGame();
			}
		});
		Button btnExit = (Button)findViewById(R.id.gmdButtonExit);
		btnExit.setTypeface(tf);
		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GameMenuDialog.this.exitGame();
			}
		});
		
        // dialog parameters
		setCancelable(true);
    }

	/**
	 * Uses cancel(), unlike restart and exit, so a cancel listener fires as well as any dismiss
	 * listener.
	 */
	public void resumeGame() {
		resumeChoosen = true;
		cancel();
	}
	
	public void restartGame() {
		restartChoosen = true;
		dismiss();
	}

	public void exitGame() {
		exitChoosen = true;
		dismiss();
	}

}

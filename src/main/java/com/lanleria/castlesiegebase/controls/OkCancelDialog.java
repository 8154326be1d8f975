/*
 * Confirmation dialog that reports the user's choice through the way it closes. OK calls dismiss()
 * and Cancel calls cancel(). The back key follows backSameConfirm: it dismisses when that is true
 * and cancels when it is false. A caller can therefore tell the two outcomes apart with a cancel
 * listener.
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

public class OkCancelDialog extends Dialog implements android.view.View.OnClickListener {

    private String dialogTitle;
    private boolean backSameConfirm;
    
    /**
     * @param backSameConfirm - true: back button meant to be confirm, 
     * 							false: back button meant to be cancel
     */
    public OkCancelDialog(Context context, String dialogTitle, boolean backSameConfirm)
    {
        super(context, R.style.OKCanceDialogStyle);  
        this.dialogTitle = dialogTitle;
        this.backSameConfirm = backSameConfirm;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.okcancel_dialog);
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "el.ttf");
		TextView tvTitle = (TextView)findViewById(R.id.cdLabelTitle);
		tvTitle.setTypeface(tf);
		// A null title leaves the label with whatever text the layout gives it.
		if(dialogTitle != null)
			tvTitle.setText(dialogTitle);
		Button btnOk = (Button)findViewById(R.id.cdButtonOk);
		btnOk.setTypeface(tf);
		btnOk.setOnClickListener(this);
		Button btnCancel = (Button)findViewById(R.id.cdButtonCancel);
		btnCancel.setTypeface(tf);
		btnCancel.setOnClickListener(this);
		
        // dialog parameters
		setCancelable(false);
    }

	/**
	 * One listener serves both buttons, so the view id picks the action. Any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.cdButtonOk)
		{
			dismiss();
		}
		else if(v.getId() == R.id.cdButtonCancel)
		{
			cancel();
		}
	}
	/**
	 * Replaces the default back handling, which respects cancelability. The setCancelable(false)
	 * call in onCreate therefore does not stop the back key from closing the dialog here.
	 */
	@Override
	public void onBackPressed() {
		if(backSameConfirm)
			dismiss();
		else
			cancel();			
	}
}

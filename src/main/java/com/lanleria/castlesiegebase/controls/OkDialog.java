/*
 * Single-button message dialog. It shows the given title in its label, and its OK button closes it
 * through dismiss(). The dialog is cancelable, so the back key closes it through cancel() instead,
 * which a caller can tell apart with a cancel listener.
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

public class OkDialog extends Dialog implements android.view.View.OnClickListener {

    private String dialogTitle;
    
    public OkDialog(Context context, String dialogTitle)
    {
        super(context, R.style.OKCanceDialogStyle);  
        this.dialogTitle = dialogTitle;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ok_dialog);
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "el.ttf");
		TextView tvTitle = (TextView)findViewById(R.id.odLabelTitle);
		tvTitle.setTypeface(tf);
		// Unlike OkCancelDialog, there is no null check here, so the title goes straight to
		// setText.
		tvTitle.setText(dialogTitle);
		Button btnOk = (Button)findViewById(R.id.odButtonOk);
		btnOk.setTypeface(tf);
		btnOk.setOnClickListener(this);
		// dialog parameters
		setCancelable(true);
    }

	@Override
	public void onClick(View v) {
		// Only a click whose view id matches the OK button closes the dialog. Clicks from any
		// other id are ignored.
		if(v.getId() == R.id.odButtonOk)
		{
			dismiss();
		}
	}
}

/*
 * Shows a dialog-styled screen. The title comes from the titleResId extra. The text comes from the
 * message extra, or from the msgResId string resource when that extra is empty. A close button is
 * wired to CloseDialogListener.
 */
package com.meltevel.gallerylock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.util.ImageUtils;

public class AlertDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int msgResId = 0;
		int titleResId = 0;
		String msg = "";
		
		super.onCreate(savedInstanceState);
		
		Bundle bnd = getIntent().getExtras();
		if(bnd != null) {
			titleResId = bnd.getInt("titleResId");
			msgResId = bnd.getInt("msgResId");
			// Bundle.getString returns null for a missing key, which the check below treats like
			// an empty string.
			msg = bnd.getString("message");
		}

		setTitle(getResources().getString(titleResId));
		setContentView(R.layout.alert_dialog);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.main_view);
		// The layout's minimum width comes from ImageUtils.getMinScreenDimension.
		layout.setMinimumWidth(ImageUtils.getMinScreenDimension(this));

		TextView view = (TextView) findViewById(R.id.message);
		// An empty or missing "message" extra falls back to msgResId.
		if(msg != null && !"".equals(msg)) {
			view.setText(msg);
		} else {
			view.setText(getResources().getString(msgResId));
		}
		
		findViewById(R.id.btn_close).setOnClickListener(new CloseDialogListener(this));
	}
}

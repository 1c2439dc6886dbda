/*
 * Checks a typed registration code and, if it is the right length and the network is up, registers
 * it on a background LicenseRegisterTask.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class RegCodeSubmitListener implements View.OnClickListener {
    final EditText codeInput;
    final Context context;
    final Vibrator vibrator;

    RegCodeSubmitListener(EditText etc, Context context, Vibrator vibrator) {
        this.codeInput = etc;
        this.context = context;
        this.vibrator = vibrator;
    }

	@Override
	public void onClick(View v) {
    	String regCode = codeInput.getText().toString();
    	// Only codes of exactly 10 characters pass. A wrong length shakes the field, vibrates for
    	// 50 ms and shows a toast.
    	if ("".equals(regCode) || regCode.length() != 10) {
    		Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
    		codeInput.startAnimation(shake);
    		vibrator.vibrate(50);
    		Toast.makeText(context, context.getResources().getString(R.string.msg_err_regcode_length), Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	final SettingsStore session = new SettingsStore(context);
		GalleryLockUtils.isKoreanCarrier(context);
		// The network is checked on the calling thread, so no thread is started while offline.
		if (!GalleryLockUtils.isNetworkAvailable(context)) {
    		Toast.makeText(context, context.getResources().getString(R.string.msg_err_network), Toast.LENGTH_SHORT).show();
    		return;
    	}
		// The SettingsStore built above is handed to the task together with the code.
		new Thread(new LicenseRegisterTask(context, regCode, session)).start();
	}
}

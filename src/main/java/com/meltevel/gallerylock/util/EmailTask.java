package com.meltevel.gallerylock.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.meltevel.gallerylock.R;

final class EmailTask implements Runnable
{
	final DialInvokeReceiver receiver;
	final Context context;
	
	EmailTask(DialInvokeReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}
	
	@Override
	public final void run() {
        String subject = context.getResources().getString(R.string.msg_find_pwd_email_title);
        
        String contents = FormatUtils.getFormattedString(context, R.string.msg_find_pwd_email_summary, receiver.settings.getPassword());
        
        if(GalleryLockUtils.sendMail(context, subject, contents, receiver.settings.getRecoveryEmail())) {
            showToast(FormatUtils.getFormattedString(context, R.string.msg_find_pwd_email_success, receiver.settings.getRecoveryEmail()), Toast.LENGTH_LONG);
        } 
        else {
            showToast(context.getResources().getString(R.string.msg_err_send_email_fail), Toast.LENGTH_SHORT);
        }
	}
	
	private void showToast(final String text, final int duration) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(context, text, duration);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}
}

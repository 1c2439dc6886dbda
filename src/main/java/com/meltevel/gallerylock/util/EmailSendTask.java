/*
 * Generates a random numeric code and stores it in DialogFactory.defaultText, where
 * PasswordVerifyClickListener compares it. It then mails the code to the recovery address. Through
 * the listener's Handler it posts a success or failure toast, followed by SendCompletedTask.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;

import com.meltevel.gallerylock.R;

import java.security.SecureRandom;

final class EmailSendTask implements Runnable {

	final EmailSendClickListener sender;
	
	EmailSendTask(final EmailSendClickListener sender) {
		this.sender = sender;
	}
	
	
	@Override
	public final void run() {
		SecureRandom r = new SecureRandom();
		String code = FormatUtils.padToFourDigits(String.valueOf(r.nextInt(9999)));
		// The code is stored before the mail is sent, so it is set even when sending fails.
		DialogFactory.defaultText = code;
		
		String subject = sender.context.getResources().getString(R.string.msg_valification_email_title);
		String msg = FormatUtils.getFormattedString(sender.context, R.string.msg_valification_email_summary, code);
		boolean success = GalleryLockUtils.sendMail(sender.context, subject, msg, sender.settings.getRecoveryEmail());
		Context context = sender.context;
		if(success) {
			String text = FormatUtils.getFormattedString(context, R.string.msg_send_valification_code_success, sender.settings.getRecoveryEmail());
			sender.handler.post(new CenterTextToast(context, text));
		} else {
			sender.handler.post(new CenterTextToast(context, context.getResources().getString(R.string.msg_err_send_email_fail)));
		}
		// Posted after the toast in both outcomes, so the button always ends with the completed
		// text.
		sender.handler.post(new SendCompletedTask(this));
	}
}

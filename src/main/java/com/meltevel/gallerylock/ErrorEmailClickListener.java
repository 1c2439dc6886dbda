/*
 * Click handler that lets the user send the stored error title and details by email through an app
 * chooser.
 */
package com.meltevel.gallerylock;

import android.content.Intent;
import android.view.View;

final class ErrorEmailClickListener implements View.OnClickListener {
	final MobirooActivity activity;
	final String errorTitle;
	final String errorDetails;
	
	ErrorEmailClickListener(MobirooActivity mobirooActivity, String title, String details) {
		activity = mobirooActivity;
		errorTitle = title;
		errorDetails = details;
	}
	
	@Override
	public final void onClick(View v) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("plain/text");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"moberror@mobiroo.com"});
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Initialization Error");
		// The body is the title, a newline, then the details, so "Timeout" and "read failed"
		// arrive as two lines.
		sendIntent.putExtra(Intent.EXTRA_TEXT, errorTitle+"\n"+errorDetails);
		// createChooser lets the user pick the sending app instead of using a default one.
		activity.context.startActivity(Intent.createChooser(sendIntent, "Send error details..."));
	}
}

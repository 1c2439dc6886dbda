/*
 * Click listener that opens the password hint dialog through DialogFactory, using the context
 * given at construction rather than the clicked view.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.view.View;

final class ContextClickListener implements View.OnClickListener {

	final Context context;
	
	ContextClickListener(Context context) {
		this.context = context;
	}
	
	
	@Override
	public final void onClick(View v) {
		DialogFactory.showPasswordHintDialog(context);
	}
}

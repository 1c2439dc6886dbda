/*
 * View click handler that dismisses managed dialog 1 of the given activity, leaving the dialog
 * cached for reuse.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.view.View;

final class DismissDialog1Listener implements View.OnClickListener {
	final Activity act;

	DismissDialog1Listener(Activity a) {
		this.act = a;
	}

	public final void onClick(View button) {
		act.dismissDialog(1);
	}
}

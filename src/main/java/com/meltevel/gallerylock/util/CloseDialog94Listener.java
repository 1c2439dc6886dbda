/*
 * Click listener that removes the activity's managed dialog 94, the one ShowDetailDialogListener
 * shows. The context must be an Activity.
 */
package com.meltevel.gallerylock.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class CloseDialog94Listener implements View.OnClickListener {
    final Context context;
    
    CloseDialog94Listener(Context context) {
        this.context = context;
    }

	@Override
    public void onClick(View v) {
        ((Activity)context).removeDialog(94);
    }
}

/*
 * Restarts MainActivity in password-setup mode when the button is pressed.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.meltevel.gallerylock.MainActivity;

final class StartMainListener implements DialogInterface.OnClickListener {
    final Context context;

    StartMainListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Marks the launch for MainActivity with the initPassword extra set to true.
        intent.putExtra("initPassword", true);
        context.startActivity(intent);
    }
}

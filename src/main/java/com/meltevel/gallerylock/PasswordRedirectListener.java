package com.meltevel.gallerylock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Closes the pattern screen and opens the password screen instead, passing on the package name.
 */
final class PasswordRedirectListener implements View.OnClickListener {
    final PatternPasswordActivity activity;
    final Bundle bundle;

    PasswordRedirectListener(PatternPasswordActivity patternpasswordactivity, Bundle bundle1) {
        activity = patternpasswordactivity;
        bundle = bundle1;
    }

    @Override
    public final void onClick(View view) {
        // An empty package name is passed on when there is no bundle; a bundle without the key
        // gives null instead.
        String s = "";
        if (bundle != null) {
            s = bundle.getString("package_name");
        }
        activity.finish();
        Context context = view.getContext();
        Intent intent = new Intent(context, PasswordActivity.class);
        // A new task, so the start works even when the view's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("package_name", s);
        intent.putExtra("action", "");
        context.startActivity(intent);
    }
}

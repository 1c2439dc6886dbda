/*
 * Callbacks for start, stop, text messages and activity results, where onActivityResult returns a
 * boolean.
 */
package com.meltevel.gallerylock.cloud;

import android.content.Intent;

public interface ServiceLifecycleListener {
   void onStart();

   void onMessage(String message);

   boolean onActivityResult(int requestCode, int resultCode, Intent data);

   void onStop();
}

/*
 * Two argument-free notifications, for connecting and for disconnecting.
 */
package com.meltevel.gallerylock.cloud;

public interface ConnectionListener {
   void onConnected();

   void onDisconnected();
}

/*
 * Single-method callback that takes progress as an int percentage.
 */
package com.meltevel.gallerylock.cloud;

public interface ProgressPercentListener {
   void onProgress(int percent);
}

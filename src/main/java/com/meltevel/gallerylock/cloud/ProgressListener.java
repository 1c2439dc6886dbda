/*
 * Callback that receives each ProgressItem as a transfer advances.
 */
package com.meltevel.gallerylock.cloud;

public interface ProgressListener {

	void onProgress(ProgressItem item);
	
}

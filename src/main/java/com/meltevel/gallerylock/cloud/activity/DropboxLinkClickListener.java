/*
 * Click handler for the storage screen's provider link: each click opens the Dropbox website
 * through DropboxHelper, with that screen as context.
 */
package com.meltevel.gallerylock.cloud.activity;

import android.view.View;

import com.meltevel.gallerylock.cloud.DropboxHelper;

final class DropboxLinkClickListener implements View.OnClickListener {
	DropboxLinkClickListener(CloudStorageActivity cloudstorageactivity) {
		this.activity = cloudstorageactivity;
	}

	public final void onClick(View view) {
		DropboxHelper.openDropboxWebsite(this.activity);
	}

	final CloudStorageActivity activity;
}

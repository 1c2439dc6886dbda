/*
 * Worker body that collects gallery buckets and then posts a progress of 100 to the service
 * handler, which passes it on to the callbacks.
 */
package com.meltevel.gallerylock.service;

import android.os.Message;

import com.meltevel.gallerylock.util.GalleryHelper;

final class AlbumStarter implements Runnable {

	final AlbumService service;

	AlbumStarter(AlbumService service) {
		this.service=service;
	}

	@Override
	public final void run() {
		GalleryHelper.collectBuckets(service);
		
		Message msg=new Message();
		msg.obj=100;
		service.handler.sendMessage(msg);
	}
}

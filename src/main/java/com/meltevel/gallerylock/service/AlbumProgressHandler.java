/*
 * Forwards a progress value posted to the service handler to each callback registered with the
 * service. The message object is turned into an int through its string form.
 */
package com.meltevel.gallerylock.service;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

final class AlbumProgressHandler implements Handler.Callback {

	final AlbumService service;

	AlbumProgressHandler(AlbumService service) {
		this.service = service;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		final int count = service.callbacks.beginBroadcast();
		for (int i = 0; i < count; i++) {
			try {
				service.callbacks.getBroadcastItem(i)
						.onProgressChanged(
								Integer.parseInt("" + msg.obj));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		service.callbacks.finishBroadcast();

		// Returning false makes Handler also run its own handleMessage, which does nothing for
		// this plain Handler.
		return false;
	}

}

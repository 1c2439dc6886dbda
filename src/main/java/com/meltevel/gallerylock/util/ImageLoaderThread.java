package com.meltevel.gallerylock.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Runs a Looper so that posted decode tasks execute one at a time on this thread.
 */
public class ImageLoaderThread extends Thread {
	
	private static final String logTag = ImageLoaderThread.class
			.getSimpleName();

	ImageLoadListener listener = null;

	private Handler handler;

	public ImageLoaderThread(ImageLoadListener imageLoadListener) {
		this.listener = imageLoadListener;
	}

	/**
	 * handler exists only after run has prepared the looper, so call this only after start; until
	 * then the call waits for it.
	 */
	public final synchronized void loadImage(Context context, String path, Object target, int index, Object reason) {
		while (handler == null) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		handler.post(new ImageDecodeTask(this, target, path, index, reason, context));
	}

	@Override
	public void run() {
		try {
			Looper.prepare();

			synchronized (this) {
				handler = new Handler();
				notifyAll();
			}

			Looper.loop();
		} catch (Throwable t) {
			Log.e(logTag, "ImageLoader halted due to a error: ", t);
		}
	}
}

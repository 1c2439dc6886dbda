/*
 * Decodes one image file into a Bitmap and reports it to the loader's listener; ImageLoaderThread
 * posts each task to its handler, so run executes on that thread's looper. When
 * Constants.syncEnabled is set, decoded bitmaps are shared through ImageCaches keyed by path. A
 * failure, including a file that decodes to null, sends a cached placeholder bitmap through
 * onPlaceholderLoaded instead.
 */
package com.meltevel.gallerylock.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meltevel.gallerylock.R;

import java.io.FileInputStream;
import java.io.IOException;

final class ImageDecodeTask implements Runnable {

	final Object target;
	final String path;
	final Object reason;
	final int index;
	final ImageLoaderThread loader;
	final Context context;

	ImageDecodeTask(ImageLoaderThread loader, Object target, String path, int index,
			Object reason, Context context) {
		this.loader = loader;
		this.target = target;
		this.path = path;
		this.index = index;
		this.reason = reason;
		this.context = context;
	}

	/**
	 * The stream is closed even if decoding throws; a missing file raises FileNotFoundException,
	 * which run turns into the placeholder path.
	 */
	private static Bitmap decodeFile(String path) throws IOException {
		FileInputStream in = new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	@Override
	public final void run() {
		Bitmap bitmap = null;
		try {
			// Locking on target makes tasks that share a target run one at a time.
			synchronized (target) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;

				if (Constants.syncEnabled) {
					// With syncEnabled, each path is decoded once and then served from
					// ImageCaches. trim runs before every insert.
					if (!ImageCaches.instance.contains(path)) {
						ImageCaches.instance.trimMemory();
						bitmap = decodeFile(path);
						ImageCaches.instance.put(path, bitmap);
					} else {
						bitmap = (Bitmap) ImageCaches.instance.get(path);
					}

				} else {
					bitmap = decodeFile(path);
				}

				if (bitmap == null) {
					throw new Exception("File size is zero :" + path);
				} else {
					// The listener gets a mutable ARGB_8888 copy, so it can change or recycle it
					// without touching the bitmap held in ImageCaches.
					if (loader.listener != null) {
						loader.listener.onImageLoaded(target, index, reason,
								bitmap.copy(Bitmap.Config.ARGB_8888, true));
					}
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			if (bitmap != null) {
				try {
					bitmap.recycle();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {
				Bitmap broken = null;
				String keyBroken;
				int resId;

				// The placeholder kind follows the file's base name: video names get the movie
				// placeholder, others the picture one, each decoded once and then cached under its
				// fixed key.
				if (ImageUtils.isVideoFile(FormatUtils
						.getFileBaseName(path))) {
					keyBroken = "video_broken";
					resId = R.drawable.movie_broken;
				} else {
					keyBroken = "image_broken";
					resId = R.drawable.pic_broken;
				}

				if (!ImageCaches.instance.contains(keyBroken)) {
					broken = BitmapFactory.decodeResource(context
							.getResources(), resId);
					ImageCaches.instance.put(keyBroken, broken);
				} else {
					broken = (Bitmap) ImageCaches.instance.get(keyBroken);
				}
				loader.listener.onPlaceholderLoaded(target, broken);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}

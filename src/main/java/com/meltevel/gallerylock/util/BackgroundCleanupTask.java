package com.meltevel.gallerylock.util;

import java.io.File;

/**
 * Deletes the plain copies left in the temp folder (made for sharing and viewing); .nomedia stays.
 */
final class BackgroundCleanupTask implements Runnable {

	@Override
	public final void run() {
		try {
			File[] files = new File(Constants.tempPath).listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				if (file.isFile() && !".nomedia".equals(file.getName())) {
					file.delete();
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}

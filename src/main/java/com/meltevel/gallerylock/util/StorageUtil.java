/*
 * Reports free or total external storage in bytes through StatFs, returning -1 when external
 * storage is not mounted.
 */
package com.meltevel.gallerylock.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageUtil {

	public static long getFreeSpace() {
		if( isExternalStorageMounted()) {
			File path = new File(Constants.sdRoot);
        	StatFs stat = new StatFs(path.getPath());
            // Both values are longs before multiplying, so large storage does not overflow int:
            // 4096-byte blocks × 1,000,000 blocks gives 4,096,000,000, past the int limit.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
		return -1L;
	}
	
	public static long getTotalExternalSize() {
		if( isExternalStorageMounted()) {
			File path = Environment.getExternalStorageDirectory();
        	StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        }
		return -1L;
	}
	
	public static long getFreeSpaceAt(String location) {
		// The mount check always looks at the primary external storage state, whatever location is
		// asked about.
		if( isExternalStorageMounted()) {
			File path = new File(location);
        	StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        }
		return -1L;
	}
	
    private static boolean isExternalStorageMounted() {
	    String state = Environment.getExternalStorageState();
	    return state.equals(Environment.MEDIA_MOUNTED);
	}
}

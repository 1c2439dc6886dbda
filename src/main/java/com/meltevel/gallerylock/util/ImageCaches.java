/*
 * Holds the one shared MemoryCache that MemoryCache.getInstance returns.
 */
package com.meltevel.gallerylock.util;

final class ImageCaches {

	final static MemoryCache instance = new MemoryCache();
}

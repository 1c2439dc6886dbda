/*
 * Access-ordered map that evicts its least recently used entry once it grows past its owner's
 * maxEntries.
 */
package com.meltevel.gallerylock.util;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruMap extends LinkedHashMap {
	
	final MemoryCache owner;
	
	LruMap(MemoryCache owner, int capacity) {
		super(capacity, 0.75f, true);
		this.owner = owner;
	}
	
	@Override
	protected final boolean removeEldestEntry(Map.Entry entry) {
		return size() > owner.maxEntries;
	}
}

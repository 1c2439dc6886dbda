/*
 * Synchronized key-to-object cache backed by an LRU map capped at maxEntries, with a shared
 * instance and a trim step for heap pressure.
 */
package com.meltevel.gallerylock.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public final class MemoryCache {
	
	private LinkedHashMap map;
	int maxEntries = 2000;
	
	public static MemoryCache getInstance() {
		return ImageCaches.instance;
	}
	
	public MemoryCache() {
		// maxEntries is already set when this runs, so capacity is ceil(2000 / 0.75) + 1 = 2668.
		// That keeps 2000 entries below the 0.75 load factor without a rehash.
		int capacity = (int)Math.ceil(maxEntries / 0.75f) + 1;
		
		map = new LruMap(this, capacity);
	}
	
	public synchronized Object get(String key) {
		return map.get(key);
	}
	
	public synchronized void put(String key, Object value) {
		map.put(key, value);
	}
	
	public synchronized void clear() {
		map.clear();
		System.gc();
	}
	
	public synchronized void remove(String key) {
		map.remove(key);
	}
	
	public synchronized void trimMemory() {
		/* Low memory */
		int memoryInfo = (int)((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024));
		if(memoryInfo > Constants.jpegQuality) {
			// Once used heap in MiB exceeds Constants.jpegQuality, the first third of keys in
			// access order, the least recently used, is removed; 300 entries lose 100, and under
			// three entries nothing is removed.
			int clearSize = map.size() / 3;
			if(clearSize == 0) return;
			
			String[] keys = new String[clearSize];
			Set set = map.keySet();
			Iterator iterator = set.iterator();
			
			int pos = 0;
			
			while(iterator.hasNext()) {
				keys[pos] = (String) iterator.next();
				pos++;
				if(pos == clearSize) {
					break;
				}
			}
			
			for(int i=0; i<keys.length; i++) {
				if(keys[i] == null) continue;
				try {
					map.remove(keys[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			/* Ask garbage collector together */
			System.gc();
		}
	}
	
	public synchronized boolean contains(String key) {
		return map.containsKey(key);
	}
}

package com.meltevel.gallerylock.util;

import java.util.Comparator;
import java.util.Map;

/**
 * Sorts keys by ascending mapped value. Equal values are ordered by key, and a missing key fails on
 * unboxing.
 */
public final class LongValueComparator implements Comparator {

	Map<String, Long> valueMap;

	public LongValueComparator(final Map<String, Long> valueMap) {
		
		this.valueMap = valueMap;
	}

	@Override
	public final int compare(final Object a, final Object b) {
		final String key1 = (String) a;
		final String key2 = (String) b;
		final int result;
		final long value1 = this.valueMap.get(key1);
		final long value2 = this.valueMap.get(key2);
		if (value1 > value2) {
			result = 1;
		} else if (value1 < value2) {
			result = -1;
		} else {
			result = key1.compareTo(key2);
		}
		return result;
	}

}

package com.meltevel.gallerylock.util;

import java.util.Comparator;
import java.util.Map;

/**
 * Sorts keys by descending mapped value. Equal values are ordered by key, so distinct keys never
 * give 0, and a missing key fails on unboxing.
 */
public final class IntegerValueComparator implements Comparator {

	Map<String, Integer> valueMap;

	public IntegerValueComparator(final Map<String, Integer> valueMap) {
		this.valueMap = valueMap;
	}

	@Override
	public final int compare(final Object a, final Object b) {
		final String key1 = (String) a;
		final String key2 = (String) b;
		final int result;
		if (valueMap.get(key1) > valueMap.get(key2)) {
			result = -1;
		} else if (valueMap.get(key1) < valueMap.get(key2)) {
			result = 1;
		} else {
			result = key1.compareTo(key2);
		}
		return result;
	}

}

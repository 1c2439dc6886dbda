/*
 * Orders ImagePair items by getSize, largest first: sizes 10 and 4 give -1, so 10 sorts ahead;
 * equal sizes give 0.
 */
package com.meltevel.gallerylock;

import java.util.Comparator;

import com.meltevel.gallerylock.model.ImagePair;

@SuppressWarnings("unchecked")
public final class ItemDateComparator implements Comparator {
	
    public int compare(Object o1, Object o2) {
    	ImagePair f1 = (ImagePair) o1;
    	ImagePair f2 = (ImagePair) o2;
    	return ((f1.getSize() > f2.getSize()) ? -1 : ((f1.getSize() == f2.getSize()) ? 0 : 1));
    }
}

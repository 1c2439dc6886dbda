/*
 * Orders FileRecord items by getSize, largest first, and equal sizes compare as 0. Any other
 * element type fails the cast with a ClassCastException.
 */
package com.meltevel.gallerylock.util;

import java.util.Comparator;

import com.meltevel.gallerylock.model.FileRecord;

public final class ItemDateComparator implements Comparator {
      
    @Override
    public final int compare(Object lhs, Object rhs) {
    	FileRecord lItem = (FileRecord)lhs;
    	FileRecord rItem = (FileRecord)rhs;
        if(lItem.getSize() > rItem.getSize()){
          return -1;
        } else if(lItem.getSize() == rItem.getSize()){
          return 0;
        } else{ 
          return 1;
        }
    }
}

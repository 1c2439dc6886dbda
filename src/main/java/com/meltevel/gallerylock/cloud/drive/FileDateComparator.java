/*
 * Orders Drive File objects by creation time, earliest first, for sorting listings. Example: files
 * created at 1000 and 2000 ms compare as -1, so the 1000 file comes first.
 */
package com.meltevel.gallerylock.cloud.drive;

import com.google.api.services.drive.model.File;

import java.util.Comparator;

public final class FileDateComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        File file1 = (File) obj1;
        File file2 = (File) obj2;
        if (file1.getCreatedDate().getValue() > file2.getCreatedDate().getValue()) {
            return 1;
        } else if (file1.getCreatedDate().getValue() == file2.getCreatedDate().getValue()) {
            return 0;
        } else {
            return -1;
        }
    }
}

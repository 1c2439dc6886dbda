/*
 * Groups CloudFile objects into ParcelableLists keyed by folder name. The map is guarded by this
 * object's lock in getFolder, addFile and removeFolder.
 */
package com.meltevel.gallerylock.cloud;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class FolderMap {

    // The scans of the albums, each on its own thread, fill it at the same time.
    private HashMap<String, ParcelableList> folders = new HashMap<String, ParcelableList>();

    public synchronized ParcelableList getFolder(String name) {
        return folders.get(name);
    }

    /**
     * Creates a list named after the folder on first use, so getFolder returns null only for a
     * folder that never got a file or was removed. Example: adding two files to A yields one list
     * A of size 2.
     */
    public synchronized void addFile(String folderName, CloudFile file) {
        if (folders.containsKey(folderName)) {
            ParcelableList list = folders.get(folderName);
            list.addItem(file);
            folders.put(folderName, list);
        } else {
            ParcelableList list = new ParcelableList();
            list.setName(folderName);
            list.addItem(file);
            folders.put(folderName, list);
        }
    }

    public synchronized void removeFolder(String name) {
        folders.remove(name);
    }

    @Override
    public String toString() {
        // Builds a debug line per folder: its key followed by each file's folder name.
        Set keys = folders.keySet();
        StringBuffer sb = new StringBuffer();
        String key = "";
        Iterator iter = keys.iterator();
        while(iter.hasNext()){
        	key = (String)iter.next();

        	ParcelableList item = folders.get(key);

            sb.append("folderName [" + key + "]");
            for (int j = 0; j < item.size(); j++) {
                sb.append("," + ((CloudFile)item.getItem(j)).getFolderName());
            }
        }
        
        return sb.toString();
    }
}

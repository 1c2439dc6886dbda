/*
 * Counts progress steps per name, storing each count under the key progress in a small map of its
 * own. incrementProgress updates under the counts lock and then reads the value back;
 * removeProgress resets a name.
 */
package com.meltevel.gallerylock.cloud;

import java.util.HashMap;

public final class ProgressCounter {

    public HashMap<String, HashMap> counts = new HashMap<String, HashMap>();

    public int getProgress(String name) {
        HashMap hm = null;
        int progress = 0;
        hm = counts.get(name);
        if (null != hm && hm.containsKey("progress")) {
            progress = ((Integer)hm.get("progress")).intValue();
        }
        
        return progress;
    }

    /**
     * A name with no entry starts at 0, so the first call returns 1 and a second returns 2.
     */
    public int incrementProgress(String name) {
        int progress = 0;
        synchronized (counts) {
            HashMap hm = counts.get(name);
            if (null != hm) {
                if (hm.containsKey("progress")) {
                    progress = ((Integer)hm.get("progress")).intValue();
                }
            } else {
                hm = new HashMap();
            }
            
            progress++;
            hm.put("progress", Integer.valueOf(progress));
            counts.put(name, hm);
        }
        
        progress = getProgress(name);
        
        return progress;
    }

    /**
     * After removal, the next increment starts again from 1.
     */
    public void removeProgress(String name) {
        if (counts.containsKey(name)) {
            counts.remove(name);
        }
    }
}

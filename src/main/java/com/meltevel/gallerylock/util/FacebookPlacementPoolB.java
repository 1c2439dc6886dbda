/*
 * Rotates a second fixed set of placement ids, each with a 20-second cooldown. A static map,
 * shared by every call, holds when each id was last returned. It is built on the first call with
 * every id at 0, so each id is available at once.
 */
package com.meltevel.gallerylock.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class FacebookPlacementPoolB {
    private static Map<String, Long> lastShownTimes = null;

    public static String nextPlacementId() {
        if (lastShownTimes == null) {
            lastShownTimes = new HashMap();
            for (String id : "YOUR_FB_PLACEMENT_ID_B1,YOUR_FB_PLACEMENT_ID_B2,YOUR_FB_PLACEMENT_ID_B3,YOUR_FB_PLACEMENT_ID_B4,YOUR_FB_PLACEMENT_ID_B5,YOUR_FB_PLACEMENT_ID_B6,YOUR_FB_PLACEMENT_ID_B7,YOUR_FB_PLACEMENT_ID_B8".split(",")) {
                lastShownTimes.put(id, Long.valueOf(0));
                Log.i("medialock", "Facebook placement init:" + id);
            }
        }
        Map<String, Long> sorted_map = new TreeMap(new LongValueComparator(lastShownTimes));
        sorted_map.putAll(lastShownTimes);
        for (Map.Entry<String, Long> entry : sorted_map.entrySet()) {
            String key = entry.getKey();
            // Candidates follow LongValueComparator order, and the first whose stamp is over 20000
            // ms old is taken. A stamp of 50000 clears once the clock passes 70000.
            if (entry.getValue().longValue() + 20000 < System.currentTimeMillis()) {
                Log.i("medialock", "====>Facebook placement id:" + key);
                lastShownTimes.put(key, Long.valueOf(System.currentTimeMillis()));
                return key;
            }
        }
        // Callers get null until some id's cooldown has expired.
        return null;
    }
}

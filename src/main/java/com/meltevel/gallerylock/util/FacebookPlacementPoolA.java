/*
 * Hands out placement ids in rotation, each with a 20-second cooldown, and records when each id
 * was last returned in a static map that every call shares. The map is filled lazily with every id
 * at time 0, so all ids start eligible.
 */
package com.meltevel.gallerylock.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class FacebookPlacementPoolA {
    private static Map<String, Long> lastShownTimes = null;

    public static String nextPlacementId() {
        if (lastShownTimes == null) {
            lastShownTimes = new HashMap();
            for (String id : "YOUR_FB_PLACEMENT_ID_A1,YOUR_FB_PLACEMENT_ID_A2,YOUR_FB_PLACEMENT_ID_A3,YOUR_FB_PLACEMENT_ID_A4,YOUR_FB_PLACEMENT_ID_A5,YOUR_FB_PLACEMENT_ID_A6,YOUR_FB_PLACEMENT_ID_A7,YOUR_FB_PLACEMENT_ID_A8".split(",")) {
                lastShownTimes.put(id, Long.valueOf(0));
                Log.i("medialock", "Facebook placement init:" + id);
            }
        }
        Map<String, Long> sorted_map = new TreeMap(new LongValueComparator(lastShownTimes));
        sorted_map.putAll(lastShownTimes);
        for (Map.Entry<String, Long> entry : sorted_map.entrySet()) {
            String key = entry.getKey();
            // Entries are tried in LongValueComparator order, and the first one that passes is
            // stamped and returned. For example, an id stamped at 100000 passes once the clock
            // exceeds 120000.
            if (entry.getValue().longValue() + 20000 < System.currentTimeMillis()) {
                Log.i("medialock", "====>Facebook placement id:" + key);
                lastShownTimes.put(key, Long.valueOf(System.currentTimeMillis()));
                return key;
            }
        }
        // Null when every id was returned within the last 20 seconds.
        return null;
    }
}

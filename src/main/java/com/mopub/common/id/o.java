/*
 * Static helpers: a thread-safe sequential id generator over an AtomicLong, a lower-case hex SHA-1
 * of a string's UTF-8 bytes, and a test for whether two ints share any set bit.
 */
package com.mopub.common.id;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;

public final class o {
    /**
     * Starts at 1, so the first id handed out is 1.
     */
    private static final AtomicLong a = new AtomicLong(1L);

    // Returns the next unique id; the counter wraps back to 1 before reaching Long.MAX_VALUE.
    public static long a() {
        // The compare-and-set loop retries when another thread changes the counter between get and
        // set, and returns the value before the increment. From 9223372036854775806 the next value
        // would exceed the limit, so it resets to 1.
        while (true) {
            long current = a.get();
            long next = current + 1L;
            if(next > 9223372036854775806L) {
                next = 1L;
            }

            if(a.compareAndSet(current, next)) {
                return current;
            }
        }
    }

    // Lower-case hex SHA-1 of the UTF-8 bytes, or an empty string on failure.
    public static String a(String modelInfo) {
        String result = "";
        StringBuilder builder = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] data = modelInfo.getBytes("UTF-8");
            digest.update(data, 0, data.length);
            byte[] buf = digest.digest();
            int length = buf.length;
            for(int i = 0; i < length; ++i) {
                // A SHA-1 digest is 20 bytes, so the result is 40 hex characters. Any exception,
                // including a null input, returns "" because result is assigned only after the
                // loop.
                builder.append(String.format("%02X", buf[i]));
            }

            result = builder.toString().toLowerCase();
        }
        catch(Exception ex) {
            return result;
        }

        return result;
    }
    
    public static boolean a(int value, int flagBit) {
        // True when any bit overlaps: value 6 with flagBit 2 gives true, while flagBit 0 always
        // gives false.
        return (value & flagBit) != 0 ? true : false;
    }
}

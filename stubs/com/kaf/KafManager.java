// Stand-in for the KT KAF licence SDK's KafManager: initialization always fails (-1), so the licence is refused.
package com.kaf;

import android.content.Context;

public final class KafManager {

    private static final int INIT_FAILED = -1;

    private static KafManager instance;

    private KafManager() {
    }

    public static synchronized KafManager getInstance() {
        if (instance == null) {
            instance = new KafManager();
        }
        return instance;
    }

    public int Initialize(Context context, int mode) throws IllegalAccessException, GeneralException {
        return INIT_FAILED;
    }
}

// Stand-in for the old Dropbox SDK's Android session (obfuscated name a): the v1 API is retired, so it never links.
package com.dropbox.client2.android;

import com.dropbox.client2.b.g;
import com.dropbox.client2.b.h;
import com.dropbox.client2.b.j;

public class a {

    public a(h appKeys, j accessType) {
    }

    public a(h appKeys, j accessType, g accessToken) {
    }

    public boolean isLinked() {
        return false;
    }
}

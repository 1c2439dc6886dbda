// Stand-in for the old Dropbox SDK's access token pair (obfuscated name g).
package com.dropbox.client2.b;

public class g {

    public g(String key, String secret) {
    }
}

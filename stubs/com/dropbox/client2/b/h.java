// Stand-in for the old Dropbox SDK's app key pair (obfuscated name h).
package com.dropbox.client2.b;

public class h {

    public h(String key, String secret) {
    }
}

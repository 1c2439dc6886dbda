// Stand-in for the old Dropbox SDK's checked API exception (obfuscated name com.dropbox.client2.a.a).
package com.dropbox.client2.a;

public class a extends Exception {

    private static final long serialVersionUID = 1L;
}

// Stand-in for the Google Play licensing callback (obfuscated name h): a() allow, b() deny.
package com.android.vending.licensing;

public interface h {

    void a();

    void b();
}

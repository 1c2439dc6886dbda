// Stand-in for the Samsung Zirconia licence listener (obfuscated name b): a() licence valid, b() licence invalid.
package com.samsung.zirconia;

public interface b {

    void a();

    void b();
}

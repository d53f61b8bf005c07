// Stand-in for the shrinker-named Compose Key factory: a key from its native key code.
package com.google.android.gms.internal.measurement;

public final class J1_2 {
    public static long a(int nativeKeyCode) {
        return ((long) nativeKeyCode) << 32;
    }
}

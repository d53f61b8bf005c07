// Stand-in for a shrinker-named Play services measurement flag supplier (plain: reads nothing).
package com.google.android.gms.internal.measurement;

public final class Z3_2 {
    public static void a() {
    }
}

// Stand-in for the shrinker-named Play services measurement init options (flag, time, task, bundle).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class X_2 {
    public final long b;
    public final boolean c;
    public final Bundle d;
    public final Object e;

    public X_2(long b, boolean c, Bundle d, Object e) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}

// Stand-in for the measurement library's shrinker-named flag set Y3: one long flag, 0.
package com.google.android.gms.internal.measurement;

public final class Y3 {
  public static final u3_2 b = new u3_2(0L);
}

// Stand-in for the measurement library's shrinker-named flag set o3_2: the flags called, at their
// plain defaults (0, empty).
package com.google.android.gms.internal.measurement;

public final class o3_2 {
  public static final u3_2 q0 = new u3_2(0L), S = new u3_2(0L), g0 = new u3_2(0L), B = new u3_2(0L), m0 = new u3_2(0L);
  public static final u3_2 a0 = new u3_2("");
}

// Stand-in for the measurement library's shrinker-named supplier holder W3_2, plain (holds nothing).
package com.google.android.gms.internal.measurement;

public final class W3_2 {
  public static final m3_2 b = new m3_2(null);
}

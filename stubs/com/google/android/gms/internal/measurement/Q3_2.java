// Stand-in for the measurement library's shrinker-named flags holder Q3_2: its instance b supplies
// (a.a) the flags object R3_2.
package com.google.android.gms.internal.measurement;

public final class Q3_2 {
  public static final Q3_2 b = new Q3_2();
  public final m3_2 a = new m3_2(new R3_2());
}

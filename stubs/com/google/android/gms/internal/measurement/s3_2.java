// Stand-in for the measurement library's shrinker-named flags holder s3_2: its instance b supplies
// (a.a) the flags object t3_2.
package com.google.android.gms.internal.measurement;

public final class s3_2 {
  public static final s3_2 b = new s3_2();
  public final m3_2 a = new m3_2(new t3_2());
}

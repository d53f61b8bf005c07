// Stand-in for the measurement library's shrinker-named flag set S3_2: one boolean flag, off.
package com.google.android.gms.internal.measurement;

public final class S3_2 {
  public static final u3_2 a = new u3_2(false);
}

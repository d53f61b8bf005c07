// Stand-in for the measurement library's shrinker-named flag u3_2 (also the flag type of o3_2, S3_2
// and Y3): b() gives the flag's value, here its default; b is a boolean flag, off.
package com.google.android.gms.internal.measurement;

public final class u3_2 {
  public static final u3_2 b = new u3_2(false);
  private final Object value;

  public u3_2(Object value) {
    this.value = value;
  }

  public Object b() {
    return value;
  }
}

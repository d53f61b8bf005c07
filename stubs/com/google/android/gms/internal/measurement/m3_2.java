// Stand-in for the measurement library's shrinker-named supplier m3_2: holds one value (a) and
// hands it out (get); b is the flags' shared supplier, plain (it holds nothing).
package com.google.android.gms.internal.measurement;

public final class m3_2 {
  public static final m3_2 b = new m3_2(null);
  public final Object a;

  public m3_2(Object a) {
    this.a = a;
  }

  public Object get() {
    return a;
  }
}

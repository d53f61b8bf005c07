// Stand-in for a shrinker-named class of Google's measurement library: something with a name.
package com.google.android.gms.internal.measurement;

public abstract class x_2 {
  public abstract String getName();
}

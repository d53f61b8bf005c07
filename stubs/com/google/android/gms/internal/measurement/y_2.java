// Stand-in for a shrinker-named Play services binder proxy: the members legacy/text/LegacyTextDelegate use.
package com.google.android.gms.internal.measurement;

public class y_2 {
  public android.os.Parcel H() { return null; }
  public android.os.Parcel I(int code, android.os.Parcel data) { return null; }
  public void J(int code, android.os.Parcel data) {}
}

// Stand-in for a shrinker-named merged class (a consent log payload): the members app/consent/ConsentStore use.
package com.google.android.gms.internal.measurement;

public class c_2 {
  public Object b;
  public Object c;
  public Object d;

  public c_2(android.content.Context context, int kind) {}
}

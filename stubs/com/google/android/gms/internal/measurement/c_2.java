// Stand-in for a shrinker-named merged class: a consent log payload (the fields app/consent/ConsentStore reads,
// the constructor onetrust/support/OneTrustHelper calls), also the item a banner lifecycle observer is made for.
package com.google.android.gms.internal.measurement;

public class c_2 {
  public Object b;
  public Object c;
  public Object d;

  public c_2(android.content.Context context, int kind) {}
}

// Stand-in for the shrinker-named merged class com.google.android.gms.internal.measurement.P1_2, as a type only.
package com.google.android.gms.internal.measurement;

public class P1_2 {}

// Stand-in for the measurement library's shrinker-named flags object t3_2, as a type only.
package com.google.android.gms.internal.measurement;

public final class t3_2 {}

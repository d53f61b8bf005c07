// Stand-in for OneTrust's GPP bit encoder under its shrinker name: the members onetrust/support/OneTrustHelper use.
package com.lansano.otpublishers.headless.gpp;

public final class b_2 {
  public static String a(int value, int bits) { return null; }
}

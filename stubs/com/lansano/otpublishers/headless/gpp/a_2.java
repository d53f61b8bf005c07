// Stand-in for OneTrust's GPP string encoder under its shrinker name: the members onetrust/support/OneTrustHelper use.
package com.lansano.otpublishers.headless.gpp;

public final class a_2 {
  public static String a(String bits) { return null; }
}

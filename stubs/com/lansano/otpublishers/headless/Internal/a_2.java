// Stand-in for the consent SDK's shrinker-named string helper a_2: m() is true for a null or empty value;
// b() (a date parse) and o() (whether an IAB type is 2.2) are plain.
package com.lansano.otpublishers.headless.Internal;

public final class a_2 {
  private a_2() {}

  public static boolean m(String value) {
    return value == null || value.isEmpty();
  }

  public static java.util.Date b(String value) {
    return null;
  }

  public static boolean o(String value) {
    return false;
  }
}

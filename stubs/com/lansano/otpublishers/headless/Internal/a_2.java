// Stand-in for the consent SDK's shrinker-named string helper a_2: m() is true for a null or empty value.
package com.lansano.otpublishers.headless.Internal;

public final class a_2 {
  private a_2() {}

  public static boolean m(String value) {
    return value == null || value.isEmpty();
  }
}

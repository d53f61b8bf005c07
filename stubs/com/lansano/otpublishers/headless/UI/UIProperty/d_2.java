// Stand-in for the consent SDK's shrinker-named property d_2: two strings; b() reads c.
package com.lansano.otpublishers.headless.UI.UIProperty;

public class d_2 {
  public String b, c;

  public String b() {
    return c;
  }
}

// Stand-in for the consent SDK's shrinker-named property c_2: plain string fields and its button i.
package com.lansano.otpublishers.headless.UI.UIProperty;

public class c_2 {
  public String a, b, c, d, e;
  public b_2 i = new b_2();
}

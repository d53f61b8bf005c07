// Stand-in for the consent SDK's shrinker-named property e_2: an accent colour, three text styles and a link.
package com.lansano.otpublishers.headless.UI.UIProperty;

import styling.TextStyle;

public class e_2 {
  public String b;
  public TextStyle c = new TextStyle(), e = new TextStyle(), g = new TextStyle();
  public d_2 n = new d_2();
}

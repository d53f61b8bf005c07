// Stand-in for the consent SDK's shrinker-named property f_2: strings, text styles and three sections.
package com.lansano.otpublishers.headless.UI.UIProperty;

import app.compose.SearchBarStyle;
import styling.TextStyle;

public class f_2 {
  public String a, c, d, f;
  public TextStyle g = new TextStyle(), h = new TextStyle(), i = new TextStyle(), j = new TextStyle();
  public SearchBarStyle m = new SearchBarStyle(), n = new SearchBarStyle(), o = new SearchBarStyle();
}

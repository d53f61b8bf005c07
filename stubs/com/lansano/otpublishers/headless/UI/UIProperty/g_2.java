// Stand-in for the consent SDK's shrinker-named property g_2: strings, text styles, sections,
// buttons, a footer and a link of one group's styling.
package com.lansano.otpublishers.headless.UI.UIProperty;

import app.compose.SearchBarStyle;
import styling.TextStyle;

public class g_2 {
  public String a, b, c, d, h, i, M, N, O;
  public Object j, k, l;
  public TextStyle o = new TextStyle(), p = new TextStyle(), q = new TextStyle(), r = new TextStyle(),
      s = new TextStyle(), t = new TextStyle(), u = new TextStyle(), v = new TextStyle(), w = new TextStyle(),
      x = new TextStyle(), y = new TextStyle(), z = new TextStyle();
  public SearchBarStyle H = new SearchBarStyle(), I = new SearchBarStyle(), J = new SearchBarStyle();
  public b_2 A = new b_2(), B = new b_2(), C = new b_2();
  public c_2 D = new c_2();
  public d_2 E = new d_2();
}

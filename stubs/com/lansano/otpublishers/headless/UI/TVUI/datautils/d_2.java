// Stand-in for a shrinker-named OneTrust class (a keyed store writer): the members legacy/text/LegacyTextDelegate use.
package com.lansano.otpublishers.headless.UI.TVUI.datautils;

public class d_2 {
  public Object a;
  public Object b;
  public Object c;
  public Object g;
}

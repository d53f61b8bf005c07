// Stand-in for a shrinker-named OneTrust class (a keyed store writer): the fields its callers read.
package com.lansano.otpublishers.headless.UI.TVUI.datautils;

public class d_2 {
  public Object a;
  public Object b;
  public Object c;
  public Object d;
  public Object e;
  public Object f;
  public Object g;
}

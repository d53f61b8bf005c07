// Stand-in for the consent SDK's shrinker-named button property b_2: plain fields of its styling
// values (colours, border width and radius, texts, font d); a() reads j and c() reads f.
package com.lansano.otpublishers.headless.UI.UIProperty;

public class b_2 {
  public Object c;
  public d_2 d = new d_2();
  public String e, f, g, h, i, j, k;

  public String a() {
    return j;
  }

  public String c() {
    return f;
  }
}

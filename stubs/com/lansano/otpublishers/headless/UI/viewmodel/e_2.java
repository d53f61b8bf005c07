// Stand-in for OneTrust's view model under its shrinker name: the members onetrust/support/OneTrustHelper use.
package com.lansano.otpublishers.headless.UI.viewmodel;

public class e_2 {
  public String d;
  public void d() {}
}

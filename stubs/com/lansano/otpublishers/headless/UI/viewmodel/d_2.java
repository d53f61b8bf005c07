// Stand-in for OneTrust's view model under its shrinker name: the members onetrust/support/OneTrustHelper use.
package com.lansano.otpublishers.headless.UI.viewmodel;

public class d_2 {
  public String j;
  public void b() {}
}

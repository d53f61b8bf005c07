// Stand-in for OneTrust's SDK list fragment under its shrinker name: the members onetrust/support/OneTrustHelper uses.
package com.lansano.otpublishers.headless.UI.fragment;

public class r_2 {
  public C_2.ViewModelHolder b;
}

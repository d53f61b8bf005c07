// Stand-in for OneTrust's vendor list fragment under its shrinker name: the members app/dispatch/DispatchHolder uses.
package com.lansano.otpublishers.headless.UI.fragment;

public class C_2 {
  public static Object N;

  public ViewModelHolder b;

  /** The fragment's lazily created view model. */
  public static class ViewModelHolder {
    public Object getValue() {
      return null;
    }
  }
}

// Stand-in for OneTrust's multi-profile helper (shrinker name): the members legacy/text/LegacyTextDelegate uses.
package com.lansano.otpublishers.headless.Internal.profile;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
  public Store a;

  public a_2(Context context) {}

  public void i(String profileId) {}

  public static class Store {
    public SharedPreferences d() {
      return null;
    }
  }
}

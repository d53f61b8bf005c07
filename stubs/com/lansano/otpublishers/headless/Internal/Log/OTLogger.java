// Stand-in for OneTrust's OTLogger under its shrinker member name: logs through android.util.Log.
package com.lansano.otpublishers.headless.Internal.Log;

import android.util.Log;

public final class OTLogger {
  public static void c(String tag, int priority, String message) {
    Log.println(priority, tag, message);
  }
}

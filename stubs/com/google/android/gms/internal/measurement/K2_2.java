// Stand-in for the shrunk class K2_2 (merged helpers that the consent SDK calls): error log lines,
// an int written to and a boolean read from preferences; and u(), which closes an AutoCloseable (app/lifecycle/CloseableRegistry).
package com.google.android.gms.internal.measurement;

import android.content.SharedPreferences;
import android.util.Log;

public final class K2_2 {
  private K2_2() {}

  public static void x(String message, Throwable error, String tag, int priority) {
    Log.println(priority, tag, message + error.getMessage());
  }

  public static void v(String message, Exception error, String tag, int priority) {
    Log.println(priority, tag, message + ": " + error.getMessage());
  }

  public static void t(SharedPreferences preferences, String key, int value) {
    preferences.edit().putInt(key, value).apply();
  }

  public static boolean A(boolean defaultValue, SharedPreferences preferences, String key) {
    return preferences.getBoolean(key, defaultValue);
  }

  public static void u(AutoCloseable closeable) throws Exception {
    closeable.close();
  }
}

package util;

import android.util.Log;

/** String helpers for the app's logging. */
public final class Strings {
  private Strings() {}

  /** Logs the message followed by the id, at debug level under the tag. */
  public static void logWithId(int id, String message, String tag) {
    Log.d(tag, message + id);
  }
}

// Stand-in for the renamed library logger (CameraX's Logger) that app/audio/DispatchRunnable and app/media/ObjectHolder call.
package app.config;

import android.util.Log;

public final class AppLogger {
  public static void debug(String tag, String message) {
    Log.d(tag, message);
  }

  public static void warn(String tag, String message) {
    Log.w(tag, message);
  }
}

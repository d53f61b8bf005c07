// Stand-in for the renamed library logger (CameraX's Logger) that app/audio/DispatchRunnable calls.
package app.config;

import android.util.Log;

public final class AppLogger {
  public static void warn(String tag, String message) {
    Log.w(tag, message);
  }
}

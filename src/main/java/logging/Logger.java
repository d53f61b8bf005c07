package logging;

import android.util.Log;

/**
 * The app's logger on android.util.Log: tag-style static calls for the app's own code and a
 * DEFAULT instance with a fixed tag for the libraries that keep a logger.
 */
public final class Logger {
  public static final Logger DEFAULT = new Logger("Logger");

  private final String tag;

  private Logger(String tag) {
    this.tag = tag;
  }

  public static void v(String tag, String message) {
    Log.v(tag, message);
  }

  public static void warn(String tag, String message) {
    Log.w(tag, message);
  }

  /** Logs, at verbose level, the place it was called from. */
  public static void trace() {
    Log.v(DEFAULT.tag, String.valueOf(new Throwable().getStackTrace()[1]));
  }

  public static void warning(String message) {
    Log.w(DEFAULT.tag, message);
  }

  public void debug(String message) {
    Log.d(tag, message);
  }

  public void warn(String message, Throwable error) {
    Log.w(tag, message, error);
  }
}

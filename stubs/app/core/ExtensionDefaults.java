// Stand-in for a renamed library class (a logger at one level): writes to android.util.Log under tag "FA".
// The members app/media/ObjectHolder and app/measurement/ActionRunnable use, which name the same calls
// differently (log/logMessage, logValue/logWithArg, logValues/logWithTwoArgs), and error(...) that
// app/core/ServiceEventListener calls.
package app.core;

import android.util.Log;

public class ExtensionDefaults {
  private final int priority;

  public ExtensionDefaults(int priority) {
    this.priority = priority;
  }

  public void logMessage(String message) {
    Log.println(priority, "FA", message);
  }

  public void logWithArg(Object arg, String message) {
    logMessage(message + ", " + arg);
  }

  public void logWithTwoArgs(Object arg, Object arg2, String message) {
    logMessage(message + ", " + arg + ", " + arg2);
  }

  public void logWithThreeArgs(String message, Object arg, Object arg2, Object arg3) {
    logMessage(message + ", " + arg + ", " + arg2 + ", " + arg3);
  }

  public void log(String message) {
    logMessage(message);
  }

  public void logValue(Object value, String message) {
    logWithArg(value, message);
  }

  public void logValues(Object first, Object second, String message) {
    logWithTwoArgs(first, second, message);
  }

  public void error(Object value, String message) {
    logWithArg(value, message);
  }
}

// Stand-in for a renamed library class: the members app/core/TaskHandler use.
package app.parcel;

public final class ErrorLogger {
  public static void log(Throwable error, StringBuilder message, String tag, int priority) {}
}

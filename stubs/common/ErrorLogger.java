// Stand-in for a renamed library class (OneTrust's error logger): the members onetrust/support/OneTrustHelper use.
package common;

public final class ErrorLogger {
  public static void log(String message, Throwable error, String tag, int priority) {}
}

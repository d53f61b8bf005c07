// Stand-in for a renamed library class (CameraX's Logger): the members app/dispatch/DispatchHolder use.
package util;

public final class Logger {
  public static void d(String tag, String message) {}
}

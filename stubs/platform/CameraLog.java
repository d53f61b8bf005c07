// Stand-in for a renamed library class (CameraX's Logger): the members app/consent/ConsentStore use.
package platform;

public final class CameraLog {
  public static void debug(String tag, String message) {}
  public static void warn(String tag, String message) {}
  public static void error(String tag, String message, Throwable error) {}
}

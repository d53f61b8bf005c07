// Stand-in for a renamed library class (Media3's Log and Assertions): the members its callers use.
package util;

public final class Checks {
  public static void warn(String tag, String message) {}
  public static void checkNotNull(Object value) {}
  public static void checkNotNull(Object value, String message) {}
}

// Stand-in for a renamed library class (Fresco's FLog): the members app/media/ObjectHolder use.
package logging;

public final class Logs {
  public static void warn(Class cls, String format, Object[] args) {}
  public static void verbose(int value, Class cls, String format) {}
}

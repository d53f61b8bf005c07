// Stand-in for a renamed library class: the members app/consent/ConsentStore use.
package support;

public final class FlagLogger {
  public static void log(String message, int priority, String tag, boolean flag) {}
}

// Stand-in for a renamed library class (Media3's Log): the members app/dispatch/DispatchHolder use.
package logging;

public final class MediaLog {
  public static void error(String tag, String message, Throwable error) {}
}

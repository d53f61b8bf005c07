// Stand-in for a renamed library class (Fresco's FLog): the members app/core/TaskHandler use.
package imagelog;

public final class ImageLog {
  public static void error(String tag, String message, Throwable error) {}
}

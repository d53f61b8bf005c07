// Stand-in for a renamed library class (Crashlytics' CommonUtils): the members app/core/TaskHandler use.
package crashutil;

public final class Closeables {
  public static void closeQuietly(java.io.Closeable closeable, String message) {}
}

// Stand-in for a renamed library class: the members app/ui/data/SurfaceListener use.
package app.io;

public final class Streams {
  public static void closeQuietly(java.io.Closeable closeable) {}
}

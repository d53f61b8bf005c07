// Stand-in for a renamed library class (HandlerCompat): the members app/media/ObjectHolder use.
package app.config;

public final class HandlerFactory {
  public static android.os.Handler create(android.os.Looper looper) { return null; }
}

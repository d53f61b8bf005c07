// Stand-in for a renamed library class (CameraX's Threads): the members app/media/ObjectHolder use.
package app.config;

public final class MainThreadProvider {
  public static boolean isMainThread() { return false; }
}

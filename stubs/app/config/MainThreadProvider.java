// Stand-in for a renamed library class (CameraX's Threads): the members its callers use.
package app.config;

public final class MainThreadProvider {
  public static void checkMainThread() {}
  public static boolean isMainThread() { return false; }
}

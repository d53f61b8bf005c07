// Stand-in for a renamed library class (CameraX extensions' version): the members app/media/ObjectHolder use.
package extversion;

public final class ExtensionsVersion {
  public static boolean isAtLeast(VersionLevel level) { return false; }
  public static boolean isAtMost(VersionLevel level) { return false; }
  public static ExtensionsVersion getInstance() { return null; }
  public boolean isSupported() { return false; }
}

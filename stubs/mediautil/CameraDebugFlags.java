// Stand-in for a renamed library class (a flag holder): the members app/media/ObjectHolder use.
package mediautil;

public final class CameraDebugFlags {
  public static int flags;
}

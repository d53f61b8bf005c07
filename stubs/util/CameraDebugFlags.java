// Stand-in for a renamed library class (a debug flag holder) that DispatchRunnable kind 0 reads.
package util;

public final class CameraDebugFlags {
  public static int value;
}

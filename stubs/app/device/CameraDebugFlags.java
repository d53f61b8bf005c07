// Stand-in for a renamed library class (a flag holder): the members app/ui/data/RunnableTask use.
package app.device;

public final class CameraDebugFlags {
  public static int level;
}

// Stand-in for a renamed library class (CameraX's capture manager), which DispatchRunnable kind 1 only hands on.
package camera;

public class CaptureManager {}

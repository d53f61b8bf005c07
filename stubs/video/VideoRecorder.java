// Stand-in for a renamed library class (CameraX's video recorder): what DispatchRunnable kind 4 uses.
package video;

public abstract class VideoRecorder {
  public boolean silenced;

  public abstract void onSilenceChanged();
}

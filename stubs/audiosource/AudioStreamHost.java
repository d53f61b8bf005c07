// Stand-in for a renamed library class (CameraX's audio source): what DispatchRunnable kind 5 uses.
package audiosource;

public abstract class AudioStreamHost {
  public boolean enabled;
  public StreamState state;

  public abstract void restart();
}

// Stand-in for a renamed library enum (CameraX's audio source states): the one DispatchRunnable kind 5 checks.
package audiosource;

public enum StreamState {
  STARTED
}

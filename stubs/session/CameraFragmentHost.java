// Stand-in for a renamed library class (Media3 player piece): only the state that DispatchRunnable kind 0 reads.
package session;

public class CameraFragmentHost {
  public CameraSessionState state;
}

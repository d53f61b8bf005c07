// Stand-in for a renamed library class (Media3 player state): the flag and the listeners that DispatchRunnable kind 0 uses, the session
// host app/audio/StateRunnable dispatches through.
package session;

public class CameraSessionState {
  public boolean enabledFlag;
  public Listeners listeners;
  public app.ui.data.CameraSessionHost sessionHost;

  /** The player's listener set: sends an event of a type to each listener. */
  public interface Listeners {
    void send(int eventType, Object event);
  }
}

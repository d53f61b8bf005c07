// Stand-in for a renamed library class (Media3's analytics collector): the members app/audio/StateRunnable uses.
package app.ui.data;

public class CameraSessionHost {
  public CameraSessionToken currentToken() {
    return null;
  }

  public void dispatch(CameraSessionToken token, int eventType, Object action) {}
}

// Stand-in for a renamed library class (a capture result holder): the members app/core/TaskHandler use.
package capture;

public class ActionHolderWrapper extends androidx.camera.core.impl.A_2 {
  public Object value;
  public void resolve() {}
}

// Stand-in for a renamed library class: the members onetrust/support/OneTrustHelper use.
package overlay;

public class OverlayController {
  public void updateState(int state) {}
}

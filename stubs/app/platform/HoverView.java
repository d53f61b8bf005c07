// Stand-in for a renamed library class (Compose's AndroidComposeView hover state): the members app/ui/data/SurfaceListener use.
package app.platform;

public class HoverView {
  public boolean hoverExitPending;
  public android.view.MotionEvent previousMotionEvent;
  public void sendHoverExit(android.view.MotionEvent event) {}
}

// Stand-in for a renamed library class (Media3's time bar): the members app/ui/data/SurfaceListener use.
package app.ui.listeners;

public class TimeBarView {
  public static Object tempValues;
  public void redraw() {}
}

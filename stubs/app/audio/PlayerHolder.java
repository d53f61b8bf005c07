// Stand-in for a renamed library class: the members app/ui/data/SurfaceListener use.
package app.audio;

public class PlayerHolder {
  public boolean timeoutReached;
  public app.consent.ConnectionBinder binder;
}

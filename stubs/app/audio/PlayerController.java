// Stand-in for a renamed library class (a player idle timer): the members app/ui/data/SurfaceListener use.
package app.audio;

public class PlayerController {
  public long idleMillis;
  public app.dispatch.DispatchHolder holder;
}

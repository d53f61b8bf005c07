// Stand-in for a renamed library class: the members app/ui/data/SurfaceListener use.
package app.dispatch3;

public class Releasable {
  public void release(Object eventDispatcher) {}
}

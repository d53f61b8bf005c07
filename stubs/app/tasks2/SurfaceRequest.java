// Stand-in for a renamed library class: the members app/ui/data/SurfaceListener use.
package app.tasks2;

public class SurfaceRequest {
  public void close() {}
}

// Stand-in for a renamed library class: the members app/ui/data/SurfaceListener use.
package app.resources;

public class ResourceCloser {
  public void close() {}
}

// Stand-in for a renamed library class: the members app/dispatch/DispatchHolder use.
package camera;

public class CloseableImage {
  public void close() {}
}

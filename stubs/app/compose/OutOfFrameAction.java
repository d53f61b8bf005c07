// Stand-in for a renamed library interface: the members app/ui/data/SurfaceListener use.
package app.compose;

public interface OutOfFrameAction {
  void invoke();
}

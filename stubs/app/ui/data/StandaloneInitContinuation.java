// Stand-in for a renamed library class (an analytics message sender): the members app/ui/data/SurfaceListener uses.
package app.ui.data;

public class StandaloneInitContinuation {
  public Dispatcher dispatcher;

  public Object obtain() {
    return null;
  }

  public void enqueue(Object message, int type, Object callback) {}

  public static class Dispatcher {
    public void stop() {}
  }
}

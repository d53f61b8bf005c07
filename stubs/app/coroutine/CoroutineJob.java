// Stand-in for a renamed library class (a coroutine Job): the members app/ui/data/SurfaceListener use.
package app.coroutine;

public class CoroutineJob {
  public void cancel(Object cause) {}
}

// Stand-in for a renamed library class (a merged executor): the members app/ui/data/SurfaceListener use.
package app.inline;

public class InlineExecutor implements java.util.concurrent.Executor {
  public InlineExecutor(int kind) {}
  public void execute(Runnable command) {}
}

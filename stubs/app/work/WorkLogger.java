// Stand-in for a renamed library class (WorkManager's Logger): the members app/ui/data/SurfaceListener use.
package app.work;

public class WorkLogger {
  public int level;
  public static WorkLogger get() { return null; }
  public void error(String tag, String message) {}
  public void debug(String tag, String message) {}
}

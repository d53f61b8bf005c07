// Stand-in for a renamed library class (a merged Callable): the members app/core/TaskHandler use.
package crashutil;

public class SettingsCallable implements java.util.concurrent.Callable {
  public SettingsCallable(int kind, Object owner) {}
  public Object call() { return null; }
}

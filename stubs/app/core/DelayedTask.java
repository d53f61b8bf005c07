// Stand-in for a renamed library class (measurement's delayed task): the members app/core/TaskHandler use.
package app.core;

public class DelayedTask {
  public DelayedTask(Object owner, Object service, int kind) {}
  public void schedule(long delayMs) {}
}

// Stand-in for the merged library class unbuilt/app/core/TaskHandler.kt: the target DispatchRunnable kind 4 reads.
package app.core;

public class TaskHandler {
  public Object target;
}

// Stand-in for a renamed library class (Play Tasks' TaskCompletionSource): the members app/core/TaskHandler use.
package tasks;

public class TaskCompletionSource {
  public void setResult(Object result) {}
}

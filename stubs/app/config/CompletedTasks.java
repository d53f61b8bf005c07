// Stand-in for a renamed library class (Play Tasks' Tasks): the members app/core/TaskHandler use.
package app.config;

public final class CompletedTasks {
  public static tasks.Task of(Object result) { return null; }
}

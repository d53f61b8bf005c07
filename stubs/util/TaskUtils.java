// Stand-in for a renamed library class (Play Tasks' Tasks): the members app/dispatch/DispatchHolder use.
package util;

public final class TaskUtils {
  public static tasks.Task forResult(Object result) { return null; }
}

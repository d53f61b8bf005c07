// Stand-in for a renamed library class (Play Tasks' Tasks): the members onetrust/support/OneTrustHelper use.
package taskutil;

public final class TaskUtils {
  public static tasks.Task forResult(Object result) { return null; }
  public static tasks.Task whenAll(java.util.List tasks) { return null; }
}

// Stand-in for a renamed library class (kotlinx.coroutines' launch): the members app/consent/ConsentStore use.
package coroutines;

public final class Launcher {
  public static Object launch(TaskScope scope, Object context, Object start, Object block, int mask) { return null; }
}

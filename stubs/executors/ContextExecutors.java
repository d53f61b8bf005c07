// Stand-in for a renamed library class (ContextCompat's executors): the members app/media/ObjectHolder use.
package executors;

public final class ContextExecutors {
  public static java.util.concurrent.Executor mainExecutor(android.content.Context context) { return null; }
}

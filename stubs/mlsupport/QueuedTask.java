// Stand-in for a renamed library class (a queued runnable and its executor): the members legacy/text/LegacyTextDelegate use.
package mlsupport;

public class QueuedTask {
  public Runnable runnable;
  public java.util.concurrent.Executor executor;
  public QueuedTask(Runnable runnable, java.util.concurrent.Executor executor) {}
}

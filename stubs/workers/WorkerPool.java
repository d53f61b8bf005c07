// Stand-in for a renamed library class (Crashlytics' workers): the members legacy/text/LegacyTextDelegate use.
package workers;

public class WorkerPool {
  public java.util.concurrent.ExecutorService diskWriter;
}

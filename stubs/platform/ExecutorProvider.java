// Stand-in for a renamed library class (CameraX's CameraXExecutors): the members app/consent/ConsentStore use.
package platform;

public final class ExecutorProvider {
  public static java.util.concurrent.ScheduledExecutorService mainThread() { return null; }
}

// Stand-in for a renamed library class (CameraX's executors): the members app/capture/CaptureNode use.
package app.config;

public final class ExecutorProvider {
  public static java.util.concurrent.Executor mainExecutor() { return null; }
}

// Stand-in for a renamed library class (CameraX's Futures): wrap and nonCancelling hand the future back;
// addCallback registers nothing.
package futures;

import future.internal.ListenableFuture;

public final class FutureUtils {
  public static void addCallback(Object future, Object callback, java.util.concurrent.Executor executor) {}

  public static Object nonCancelling(Object future) {
    return future;
  }

  public static ListenableFuture wrap(ListenableFuture future) {
    return future;
  }
}

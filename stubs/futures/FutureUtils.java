// Stand-in for a renamed library class (CameraX's FutureChain.from): the future itself.
package futures;

import future.internal.ListenableFuture;

public final class FutureUtils {
  public static ListenableFuture wrap(ListenableFuture future) {
    return future;
  }
}

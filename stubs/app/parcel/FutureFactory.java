// Stand-in for a renamed library class (CameraX's CallbackToFutureAdapter), not in this build.
package app.parcel;

import future.internal.ListenableFuture;

public final class FutureFactory {
  public static ListenableFuture create(Object resolver) {
    throw new UnsupportedOperationException("CameraX is not in this build");
  }
}
